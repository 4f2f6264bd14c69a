package se.c2.business.entity.folder;

import java.util.ArrayList;
import java.util.List;

import se.c2.AirportContext;
import se.c2.business.entity.tree.TreeModelFactory;
import se.c2.business.entity.tree.XMTreeNode;
import se.c2.data.access.Broker;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.web.permissionFolder.NodeFolder;

/**
 * The folders of the tree that a role may not see (RestrictedNode).
 */
public class FolderManager {

	public List<Integer> getRestrictedNodes(int roleId) {
		StatementBundle query = new StatementBundle("SELECT nodeId FROM RestrictedNode WHERE roleId=? ORDER BY nodeId");
		query.addValue(roleId);
		List<Integer> nodes = new ArrayList<Integer>();
		for (RowSet rows = broker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			nodes.add(((Number) rows.getElement("nodeId")).intValue());
		}
		return nodes;
	}

	/** Replaces the role's restricted nodes with these node ids; null leaves it none. */
	public void updateRestrictedNodes(int roleId, String[] nodeIds) {
		StatementBundle delete = new StatementBundle("DELETE FROM RestrictedNode WHERE roleId=?");
		delete.addValue(roleId);
		broker().executeUpdate(delete);
		if (nodeIds != null) {
			for (String nodeId : nodeIds) {
				StatementBundle insert = new StatementBundle("INSERT INTO RestrictedNode (roleId, nodeId) VALUES (?, ?)");
				insert.addValue(roleId);
				insert.addValue(Integer.valueOf(nodeId));
				broker().executeUpdate(insert);
			}
		}
	}

	/** The ids of the role's restricted nodes that lie under the root folder. */
	public List<String> getRestrictedChildNodes(int roleId, int rootFolder) {
		StatementBundle query = new StatementBundle("SELECT RN.nodeId FROM RestrictedNode RN, NodeTable NT1, NodeTable NT2"
				+ " WHERE RN.roleId=? AND RN.nodeId=NT1.nodeId AND NT1.leftSet BETWEEN NT2.leftSet AND NT2.rigthSet"
				+ " AND NT2.nodeId=? ORDER BY RN.nodeId");
		query.addValue(roleId);
		query.addValue(rootFolder);
		List<String> nodes = new ArrayList<String>();
		for (RowSet rows = broker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			nodes.add(rows.getElement("nodeId").toString());
		}
		return nodes;
	}

	private static Broker broker() {
		return AirportContext.context().getBroker();
	}

	/** The folder and every folder under it, in tree order; empty when there is no such folder. */
	public List<NodeFolder> getFolder(int rootFolder) {
		List<NodeFolder> folders = new ArrayList<NodeFolder>();
		for (XMTreeNode node : TreeModelFactory.getAllDescendants(rootFolder, "Asset")) {
			folders.add(new NodeFolder(node.getId(), node.getName(), node.getFatherId()));
		}
		return folders;
	}
}
