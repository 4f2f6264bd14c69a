package se.c2.web.role.assetsaccess.actions;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.swing.tree.TreeModel;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.AirportContext;
import se.c2.business.entity.tree.NestedTreeNode;
import se.c2.business.entity.tree.TreeModelFactory;
import se.c2.business.entity.tree.XMTreeNode;
import se.c2.business.entity.tree.dbimp.OffLineTreeNode;
import se.c2.business.entity.user.role.Role;
import se.c2.business.hierarchy.FileLibraryAdmin;
import se.c2.business.hierarchy.HierarchyException;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;
import se.c2.web.role.assetsaccess.util.FolderTreeUtil;

/**
 * Builds the folder tree of assets for the selected role and stores it in the session.
 */
public class AssetsAccess extends EngineAction {
	/**
	 * Displays the assets made available to a Role 
	 */

	@Override
	public ActionForward process( ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request, 
			HttpServletResponse response ) 
					throws ServletException, IOException {

		HttpSession httpSession = request.getSession();

		Role roleSelected = getRoleSelected(request);
		// Kept in the session because AssetsFilter and ConfirmPermissions read "roleSelected"
		// later. The filter of an earlier role is dropped, so AssetsFilter loads this role's one.
		httpSession.setAttribute("roleSelected",roleSelected);
		httpSession.removeAttribute("filter");
		httpSession.removeAttribute("filterName");

		try {
			setAssetsAccessInformation(roleSelected, httpSession);
			return mapping.findForward("success");
		} catch (HierarchyException he){
			he.printStackTrace();
			// The error text is looked up in the "Exceptions" bundle by the exception's code. A
			// SQLException forwards to "error" without a message.
			request.setAttribute("errorMsg",RM.getString("Exceptions",he.getCode()));
			return mapping.findForward("error");
		} catch (SQLException e) {
			return mapping.findForward("error");
		}
	}

	/**
	 * Gets assests allowed to a specific role and set these permissions in a session attribute.
	 * @param role role used to get the permissions.
	 * @param httpSession
	 * @throws HierarchyException
	 * @throws java.sql.SQLException 
	 */
	
	protected void setAssetsAccessInformation( Role role, HttpSession httpSession ) 
			throws HierarchyException,java.sql.SQLException{
		
		XMTreeNode xmTree = getFolderTree();
		FileLibraryAdmin fa = new FileLibraryAdmin(role);

		List<FolderTreeUtil> folders = getFolderTree(xmTree,fa);
		// AssetsFilter reads "foldersAccess" to work out which folders were selected.
		httpSession.setAttribute("foldersAccess", folders);

	}
	
	/**
	 * Gets the role selected to edit.
	 * @param req
	 * @return
	 */
	private Role getRoleSelected(HttpServletRequest req){

		String roleName = req.getParameter("roleName");
		return AirportContext.context().getRoleManager().getRoleInstance(roleName);
	}
	
	/**
	 * Gets the whole folder tree.
	 * @return
	 */
	private XMTreeNode getFolderTree(){

		// The root of the "Asset" model is cast to XMTreeNode, so that model's root must be one.
		TreeModel tree = TreeModelFactory.getTreeModel("Asset");
		
		return (XMTreeNode) tree.getRoot();
	}
	
	/**
	 * Convert the whole folder tree into a List of FolderTreeUtil.
	 * @param xmTree
	 * @param fa
	 * @return
	 * @throws java.sql.SQLException 
	 */
	private List<FolderTreeUtil> getFolderTree(XMTreeNode xmTree, FileLibraryAdmin fa ) 
			throws java.sql.SQLException {
		
		// Id of the role's root node. Only the folder with this id is marked in the output.
		int roleRootId = ((NestedTreeNode)fa.getRoleRoot().getLastPathComponent()).getId();
		HashMap<Integer, Folder> folders = new HashMap<>();
		
		// Let's create the hierarchy of unsorted tree first
		List<XMTreeNode> nodes =  TreeModelFactory.getAllDescendants(xmTree.getId(),xmTree.getType() );
		Folder rootFolder = new Folder( new OffLineTreeNode( xmTree ) );
		rootFolder.setLevel(0);
		folders.put( xmTree.getId() ,rootFolder );
		for( XMTreeNode treeNode :  nodes ){

			// Skips the root if the descendant list includes it, so it is not added twice.
			if (treeNode.getId()!=xmTree.getId()){
				Folder folder = new Folder( new OffLineTreeNode( treeNode ) );
				Folder father =	folders.get ( treeNode.getFatherId() );
				if ( father != null ) {
					father.subFolders.add( folder );
				}
				folders.put( treeNode.getId(), folder );
			}
		}
		List<FolderTreeUtil> utilTrees = new ArrayList<>();
		// Output is depth-first and sorted. The root gets level 1, its children 2, grandchildren
		// 3.
		sortSubNodesAndSetLevelAndConvert( rootFolder,1, utilTrees, roleRootId );
		return utilTrees;
	}
	
	/**
	 * This is a recursive method used to sort the subfolders in a folder and set its correct level.
	 * During the recursion FolderTreeUtil instances are added to the utilTrees list in the correct 
	 * order and hierarchy (the resulting tree is sorted).
	 * @param parentFolder parent folder of the recursion. 
	 * @param level level of the subfolders inside folder.
	 * @param utilTrees the sorted list with the correct hierarchy.
	 * @param roleRootId Node Id used to mark the rootNode in the roleTree.
	 */
	private void sortSubNodesAndSetLevelAndConvert( Folder parentFolder, int level, List<FolderTreeUtil> utilTrees, int roleRootId ) {

		// Sorts in place by name before recursing, so each level is output in alphabetical order.
		Collections.sort( parentFolder.getSubFolders() );
		boolean isMarked = false;
		if( parentFolder.getXmTreeNode().getTreeNode().getId() == roleRootId ) {
			isMarked = true;
		}
		FolderTreeUtil folderUtil = new FolderTreeUtil( parentFolder.getXmTreeNode().getTreeNode(), Integer.valueOf(level), isMarked  );
		utilTrees.add( folderUtil );

		for( Folder folder : parentFolder.subFolders ) {
			// Folder.level stays one below the level written to FolderTreeUtil. A child of the
			// root has level 1 here and 2 in the output.
			folder.setLevel( level );
			sortSubNodesAndSetLevelAndConvert( folder, level + 1, utilTrees, roleRootId );
		}
	}
	
	/**
	 * Represent a folder in the whole folder tree and involve an OffLineTreeNode 
	 * (a copy of a subset of the XMTreeNode information) and a list of subfolders
	 * that represent the folder hierarchy.
	 */
	private class Folder implements Comparable<Folder>{
		private ArrayList<Folder> subFolders;
		private final OffLineTreeNode xmTreeNode;
		private int  level;
		
		public Folder( OffLineTreeNode  xmTreeNode ) {
			this.xmTreeNode = xmTreeNode;
			subFolders = new ArrayList<>();
			// Stays -1 until the recursion sets it.
			level = -1;
		}
		
		public ArrayList<Folder> getSubFolders() {
			return subFolders;
		}
		
		public OffLineTreeNode getXmTreeNode() {
			return xmTreeNode;
		}
		
		public int getLevel() {
			return level;
		}
		
		public void setLevel( int level ) {
			this.level = level;
		}

		@Override
		public int compareTo( Folder otherFolder ) {
			// Plain String order, which is case-sensitive: "Zeta" sorts before "alpha".
			return xmTreeNode.getName().compareTo( otherFolder.getXmTreeNode().getName() );
		}
	}
}
