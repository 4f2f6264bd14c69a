/*
 * Saves folder restrictions for the role in the session's "roleSelected". The "menus" request
 * values are normalized with FolderUtil.fixNodeID and passed, with the role's id, to the folder
 * manager's updateRestrictedNodes.
 */
package se.c2.web.role.assetsaccess.actions;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.AirportContext;
import se.c2.business.entity.user.role.Role;
import se.c2.web.actions.EngineAction;
import se.c2.web.permissionFolder.util.FolderUtil;

public class ConfirmPermissions extends EngineAction {

	@Override
	public ActionForward process( ActionMapping map, 
			ActionForm form, 
			HttpServletRequest req, 
			HttpServletResponse res ) 
					throws IOException, ServletException {

		HttpSession session = req.getSession();
		Role roleSelected = (Role) session.getAttribute("roleSelected");
		
		String menus[] = getNodesWithoutMenuTags(req);
		
		AirportContext.context().getFolderManager().updateRestrictedNodes(roleSelected.getId(),menus);
		
		return map.findForward("success");
	}
	
	private String[] getNodesWithoutMenuTags(HttpServletRequest req) {
		// Null when no "menus" value was sent; the null is passed on unchanged.
		String menus[] = req.getParameterValues("menus");
		
		if(menus != null){	
			for (int i = 0; i < menus.length; i++) {
				// Each value in the array from getParameterValues is replaced in place by its
				// fixed node id.
				menus[i] = FolderUtil.fixNodeID(menus[i]);
			}
		}	
		return menus;
	}
}
