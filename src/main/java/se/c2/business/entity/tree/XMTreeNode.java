/*
 * A node of the folder tree that Swing's TreeNode interface can walk. Fathers and children are
 * linked only through the package-private addChild. isLeaf depends only on whether the node has
 * children, while getAllowsChildren depends only on whether an asset is attached, so the two are
 * independent.
 */
package se.c2.business.entity.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import se.c2.business.entity.asset.Asset;

/**
 * A node of the folder tree (NodeTable); a leaf node may stand for an asset.
 */
public class XMTreeNode implements TreeNode, NestedTreeNode {

	private final int id;
	private final String name;
	private final String type;
	/**
	 * Null for the top node, or for a node never passed to addChild.
	 */
	private XMTreeNode father;
	private final List<XMTreeNode> children = new ArrayList<XMTreeNode>();
	private Asset leaf;

	public XMTreeNode(int id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	/**
	 * Sets the link both ways, so getParent and the child list agree.
	 */
	void addChild(XMTreeNode child) {
		child.father = this;
		children.add(child);
	}

	@Override
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	/** The id of the father node, or 0 for the top node. */
	public int getFatherId() {
		return father == null ? 0 : father.id;
	}

	public void setLeaf(Asset asset) {
		this.leaf = asset;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return children.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return children.size();
	}

	@Override
	public TreeNode getParent() {
		return father;
	}

	@Override
	public int getIndex(TreeNode node) {
		return children.indexOf(node);
	}

	@Override
	public boolean getAllowsChildren() {
		// Becomes false once an asset is attached, whether or not the node has children.
		return leaf == null;
	}

	@Override
	public boolean isLeaf() {
		return children.isEmpty();
	}

	@Override
	public Enumeration<? extends TreeNode> children() {
		return Collections.enumeration(children);
	}
}
