package se.c2.business.entity.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import se.c2.AirportContext;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * Builds the folder tree of NodeTable, whose nodes nest by their leftSet and rigthSet.
 */
public class TreeModelFactory {

	/** The tree of that type; its root is the top XMTreeNode. */
	public static TreeModel getTreeModel(String type) {
		List<XMTreeNode> nodes = getAllDescendants(topNodeId(), type);
		return new DefaultTreeModel(nodes.isEmpty() ? null : nodes.get(0));
	}

	/**
	 * The node and every node under it, in nested-set order (each father before its children),
	 * linked to their fathers.
	 */
	public static List<XMTreeNode> getAllDescendants(int id, String type) {
		StatementBundle query = new StatementBundle("SELECT NT1.nodeId, NT1.name, NT1.rigthSet FROM NodeTable NT1, NodeTable NT2"
				+ " WHERE NT1.leftSet BETWEEN NT2.leftSet AND NT2.rigthSet AND NT2.nodeId=? ORDER BY NT1.leftSet");
		query.addValue(id);
		List<XMTreeNode> nodes = new ArrayList<XMTreeNode>();
		List<XMTreeNode> open = new ArrayList<XMTreeNode>();
		List<Integer> openRight = new ArrayList<Integer>();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			XMTreeNode node = new XMTreeNode(((Number) rows.getElement("nodeId")).intValue(), (String) rows.getElement("name"), type);
			int right = ((Number) rows.getElement("rigthSet")).intValue();
			// Close the nodes that end before this one starts; the last open one is its father.
			while (!open.isEmpty() && openRight.get(openRight.size() - 1) < right) {
				open.remove(open.size() - 1);
				openRight.remove(openRight.size() - 1);
			}
			if (!open.isEmpty()) {
				open.get(open.size() - 1).addChild(node);
			}
			open.add(node);
			openRight.add(right);
			nodes.add(node);
		}
		return nodes;
	}

	/** A new node of that name and type, not stored in the tree. */
	public static XMTreeNode createInstance(String name, String type) {
		return new XMTreeNode(0, name, type);
	}

	private static int topNodeId() {
		RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(
				new StatementBundle("SELECT nodeId FROM NodeTable ORDER BY leftSet"));
		return rows.hasNext() ? ((Number) rows.getElement("nodeId")).intValue() : 0;
	}
}
