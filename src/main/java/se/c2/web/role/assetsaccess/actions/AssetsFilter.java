/*
 * Prepares the asset filter page for the role in the session's "roleSelected". It first records
 * which folders were chosen on the assets page, reading "foldersAccess" and writing
 * "foldersSelected". Next it loads the custom fields usable in filters into "customFields". Only
 * when no "filter" is in the session does it load the role's first saved filter and its name as
 * the default. That keeps a filter set by AssetsAccessSummary across visits until AssetsAccess
 * clears it for another role.
 */
package se.c2.web.role.assetsaccess.actions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.customfield.CustomFieldCollection;
import se.c2.business.entity.user.role.Role;
import se.c2.business.permissions.AssetPermissionFacade;
import se.c2.exceptions.user.ExpiredSessionException;
import se.c2.web.actions.EngineAction;
import se.c2.web.permissionFolder.util.FolderUtil;
import se.c2.web.role.assetsaccess.util.FolderTreeUtil;

public class AssetsFilter extends EngineAction {
	/**
	 * Displays information related to the filter, custom fields to do the filter,
	 * permission assets information to mark folders as selected 
	 */

	@Override
	public ActionForward process( ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request, 
			HttpServletResponse response ) 
					throws ServletException, IOException {

		HttpSession httpSession = request.getSession();
		
		getAssetsAccessInformation(request);
		
		httpSession.setAttribute("customFields", getCustomFieldToMakeFilters());

		Object filter = httpSession.getAttribute("filter");
		if ( filter == null ){
			Role role = (Role)httpSession.getAttribute("roleSelected");
			
			String filterName = AssetPermissionFacade.getFirstFilterName(role);
			httpSession.setAttribute("filterName", filterName);
			
			Map defaultFilter = getDefaultFilter(filterName, role);
			httpSession.setAttribute("filter", defaultFilter);
		}

		return mapping.findForward("success");
	}
	
	/**
	 * Returns a List of custom fields to make filters for the role.
	 * @return
	 */
	protected List getCustomFieldToMakeFilters(){

		CustomFieldCollection cf = AssetPermissionFacade.getCFToMakeFilters();
		if ( cf == null ){
			// A null collection becomes an empty list, so the page and AssetsAccessSummary always
			// get a list to iterate.
			return new ArrayList(0);
		}
		return cf.getCustomFields();
	}
	
	/**
	 * Returns the information related to the default filter.
	 * @param filterName
	 * @param role
	 * @return
	 * @throws ExpiredSessionException
	 */
	protected Map getDefaultFilter(String filterName ,Role role)
			throws ExpiredSessionException{
		
		return AssetPermissionFacade.getCFFilter(role, filterName);
	}
	
	/**
	 * Get the information related to the assets selected in the permission assets page.
	 * @param req
	 */
	
	protected void getAssetsAccessInformation(HttpServletRequest req){

		HttpSession httpSession = req.getSession();
		List<FolderTreeUtil> folders = (List<FolderTreeUtil>) httpSession.getAttribute("foldersAccess");
		List<FolderTreeUtil> foldersSelected = null;
		// get the folders selected
		if ( FolderUtil.enablePermissionFolderTree()){
			foldersSelected = getFoldersInformation( folders, req );
		} else {
			foldersSelected = getFoldersInformationOLD( folders, req );
		}
		httpSession.setAttribute("foldersSelected", foldersSelected);

	}

	protected List<FolderTreeUtil> getFoldersInformation(List<FolderTreeUtil> folders, HttpServletRequest req){

		List<FolderTreeUtil> foldersSelected = new ArrayList<FolderTreeUtil>();
		
		String selectedFolder = req.getParameter("rootFolder");
		for (FolderTreeUtil folder : folders) {
			int folderId = folder.getFolder().getId();

			// With rootFolder "folder_42", only folders with id 42 are selected and every other
			// folder is marked unselected.
			if ( "folder_".concat(String.valueOf(folderId)).equals(selectedFolder) ){
				// The flags are set on the objects held in the session's "foldersAccess", so they
				// stay on that list for later pages.
				folder.setFolderAsSelected();
				foldersSelected.add(folder);
			} else {
				folder.setFolderAsUnSelected();
			}
		}
		return foldersSelected;
	}
	
	protected List<FolderTreeUtil> getFoldersInformationOLD(List<FolderTreeUtil> folders, HttpServletRequest req){

		List<FolderTreeUtil> foldersSelected = new ArrayList<FolderTreeUtil>();
		
		for (FolderTreeUtil folder : folders) {
			int folderId = folder.getFolder().getId();

			String folderStatus = req.getParameter("folder_".concat(String.valueOf(folderId)));
			// A missing or empty value unselects the folder, which clears a mark left by an
			// earlier submission.
			if ( folderStatus != null && !folderStatus.isEmpty() ){
				folder.setFolderAsSelected();
				foldersSelected.add(folder);
			} else {
				folder.setFolderAsUnSelected();
			}
		}
		return foldersSelected;
	}
}
