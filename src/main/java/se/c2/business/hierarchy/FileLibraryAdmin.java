package se.c2.business.hierarchy;

import java.util.LinkedList;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeNode;

import se.c2.AirportContext;
import se.c2.business.entity.tree.TreeModelFactory;
import se.c2.business.entity.tree.XMTreeNode;
import se.c2.business.entity.user.role.Role;

/**
 * The folder tree of assets as a role sees it, from the root folder stored for the role.
 */
public class FileLibraryAdmin {

	private final Role role;

	public FileLibraryAdmin(Role role) {
		this.role = role;
	}

	/**
	 * The path from the top of the asset tree to the role's root folder.
	 * @throws HierarchyException when the role has no root folder in the tree
	 */
	public TreePath getRoleRoot() throws HierarchyException {
		int rootFolder = AirportContext.context().getRoleManager().getFolderRoot(role.getId());
		TreeNode node = find((TreeNode) TreeModelFactory.getTreeModel("Asset").getRoot(), rootFolder);
		if (node != null) {
			LinkedList<TreeNode> path = new LinkedList<TreeNode>();
			for (TreeNode step = node; step != null; step = step.getParent()) {
				path.addFirst(step);
			}
			return new TreePath(path.toArray());
		}
		throw new HierarchyException(HierarchyException.NO_ROLE_ROOT, "No root folder for the role " + role.getName());
	}

	/** The node of that id at or under the given node, or null. */
	private static TreeNode find(TreeNode node, int id) {
		if (node == null || ((XMTreeNode) node).getId() == id) {
			return node;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			TreeNode found = find(node.getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
