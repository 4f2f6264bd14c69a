package se.c2.web.role.actions;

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
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

/**
 * Role administration home. According to current role
 * displays an appropriate description of possible operations.
 * */
public class RoleHome extends EngineAction {
	/**
	 * Properties files for role administration texts and role GUI texts.
	 */
	public static final String ROLE_ADMINISTRATION_PROPERTIES_FILE = "RoleAdministration";
	public static final String GUI_ROLEADMIN_PROPERTIES_FILE = "GUI_Role";

    /**
     * Processes this action.
     *
     * @param mapping The <code>ActionMapping</code> used to select this instance
     * @param form The <code>ActionForm</code> (if any)
     * @param request The <code>HttpServletRequest</code>
     * @param response The <code>HttpServletResponse</code>
     * @throws ServletException if a servlet exception occurs
     * @throws java.io.IOException if an I/O exception occurs
     *
     * @return <ul>
     * 				<li>source - the "success" forward</li> 
	 *			<li>package - se.c2.web.role.actions</li>
	 *			<li>elements processed from request - none</li>
	 *			<li>attributes setted to session - none</li>
	 *			<li>attributes setted to request - homeMsg</li>
	 *			<li>attributes deleted from session - newRoleStep1,actionsChecked,cf4ActionsChecked,
	 *												editRoleStep1,editActionsChecked,editCF4ActionsChecked,
	 *												adminRolesCol,customFields,roleAccess</li> 
	 *			<li>business methods invoked - 
	 *					<ul><li>AirportContext.context().getRoleManager().getRoleInstance(engine.getRole())</li>
	 *						<li>RM.getString(propertiesName, key)</li>
	 *					</ul>	
	 *			</li>
	 *			<li>
	 *				<table border="1">
	 *					<tr><th>Properties name</th><th>Keys</th></tr>
	 *					<tr><td>RoleAdministration</td><td>roleHomeExp.DEFAULT<br>roleHomeExp. + role name</td></tr>
	 *				</table>
	 *			</li>		
	 *			</ul>
	 *
     * */

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// role is null when the current role has no instance, and then the default text is used.
		Role role = AirportContext.context().getRoleManager().getRoleInstance(engine.getRole());

        // Get expandable help content
        String homeMsg;
        // The default applies unless a role-specific text is found and not empty.
        homeMsg = RM.getString(ROLE_ADMINISTRATION_PROPERTIES_FILE, "roleHomeExp.DEFAULT");              

        if (role != null) {

        	// The key is "roleHomeExp." plus the role name, e.g. role "admin" reads
        	// "roleHomeExp.admin".
        	String msg = RM.getString(ROLE_ADMINISTRATION_PROPERTIES_FILE, "roleHomeExp." + role.getName());
        	if (msg != null && !msg.isEmpty()) {
        		homeMsg = msg;
        	}

        }
        
        // Clears every new-role and edit-role attribute, so reentering starts fresh. Otherwise
        // later steps would merge new checkboxes into the selections left in these session maps.
        HttpSession httpSession = request.getSession();
        httpSession.removeAttribute("newRoleStep1");
        httpSession.removeAttribute("actionsChecked");
        httpSession.removeAttribute("cf4ActionsChecked");
        httpSession.removeAttribute("editRoleStep1");
        httpSession.removeAttribute("editActionsChecked");
        httpSession.removeAttribute("editCF4ActionsChecked");
        httpSession.removeAttribute("adminRolesCol");
        httpSession.removeAttribute("customFields");
        httpSession.removeAttribute("roleAccess");

	    request.setAttribute("homeMsg", homeMsg);
	
	        return mapping.findForward("success");
	}
}
