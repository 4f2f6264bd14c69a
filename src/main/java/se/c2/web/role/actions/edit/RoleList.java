/*
 * Lists roles for the edit-role page: it picks a role type from the roleType parameter, stores the
 * matching roles plus the guest role in the session as adminRolesCol, and sets the page's link
 * texts. Any failure forwards to fatalError with a localized error message.
 */
package se.c2.web.role.actions.edit;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.AirportContext;
import se.c2.business.entity.user.role.Role;
import se.c2.business.entity.user.role.RoleCollection;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

public class RoleList extends EngineAction
{
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
	{
		try {
            HttpSession httpSession = request.getSession();

            // A missing roleType becomes empty and matches neither name, so all roles are listed.
            String roleTypeString = request.getParameter("roleType")!=null?request.getParameter("roleType"):"";
            int roleType = RoleCollection.ALL;
            // Matching ignores case, so Recipe or RECIPE selects the recipe type; any other value
            // lists all roles.
            if (roleTypeString.equalsIgnoreCase("recipe"))
            	roleType = RoleCollection.RECIPE;
            else if (roleTypeString.equalsIgnoreCase("text"))
            	roleType = RoleCollection.TEXT;            	
            RoleCollection roles = RoleCollection.getInstance(roleType);
            // With no collection for the type, adminRolesCol is not set and keeps whatever value
            // it already had.
            if (roles!=null) {
            	List<Role> roleList = roles.getRoles();
            	// The guest role is added after the typed roles, so the page offers it whatever
            	// type was chosen.
            	roleList.add(AirportContext.context().getRoleManager().getRoleInstance(Role.GUEST));
                httpSession.setAttribute("adminRolesCol", roleList);
            }
            
            String editRoleMsg = RM.getString("RoleAdministration", "editRoleMsg");
            String statusText = RM.getString("RoleAdministration", "editLinkStatusText");

            request.setAttribute("linkStatus", statusText);
            request.setAttribute("editRoleMsg", editRoleMsg);
            request.setAttribute("propFile", "RoleAdministration");
            
            // Removes actionsChecked, a key distinct from the edit wizard's editActionsChecked, so
            // no selection stored under it is left in the session.
            httpSession.removeAttribute("actionsChecked");
        }
        catch (Exception e) {
            e.printStackTrace();
            request.setAttribute("errorMsg", RM.getString("Error", "errorMessage"));
            return mapping.findForward("fatalError");
        }
        
        return mapping.findForward("success");
	}
	
}
