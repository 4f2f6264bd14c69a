package se.c2.business.entity.tree.dbimp;

import se.c2.business.entity.tree.XMTreeNode;

/**
 * A copy of the name of a tree node, with the node it was taken from.
 */
public class OffLineTreeNode {

	private final XMTreeNode treeNode;
	private final String name;

	public OffLineTreeNode(XMTreeNode treeNode) {
		this.treeNode = treeNode;
		this.name = treeNode.getName();
	}

	public String getName() {
		return name;
	}

	public XMTreeNode getTreeNode() {
		return treeNode;
	}
}
