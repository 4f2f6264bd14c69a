package se.c2.web.role.actions;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.business.entity.user.role.Role;
import se.c2.business.entity.user.role.RoleCollection;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;
import se.c2.web.role.actions.create.ChangeRoleActions;

/**
 * Prepares the role list, custom-field selection and role-access selection for a step of the
 * new-role or edit-role flow.
 */
public class RoleAccess extends EngineAction {

	private static final Logger logger = LoggerFactory.getLogger(RoleAccess.class.getName());
	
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
     *			<li>elements processed from request - RoleName, nextAction, backAction</li>
     *			<li>attributes setted to session - roleAccess, adminRolesCol, customFields</li>
     *			<li>attributes setted to request - roleName,roleLabel,color,headerMsg,stepMessage,backAction,nextAction </li>
     *			<li>attributes deleted from session - none</li> 
     *			<li>business methods invoked - 
     *					<ul><li>RoleCollection.getInstance(type)</li>
     *						<li>ChangeRoleActions.getCustomFieldForActionsChecked(request, previousData)</li>
     *						<li>RM.getString(propertiesName, key, defaults)</li>
     *					</ul>	
     *			</li>
     *			<li>
     *				<table border="1">
     *					<tr><th>Properties name</th><th>Keys</th></tr>
     *					<tr><td>RoleAdministration</td><td>roleLabel<br>roleName<br>roleAccess_ + role name</td></tr>
     *					<tr><td>GUI_Role</td><td>newRole.header1<br>editRole.header1</td></tr>
     *					<tr><td>FormHeader</td><td>NewRoleSubTitle.4</td></tr>
     *				</table>
     *			</li>		
     *			</ul>
     *
     * */
	@SuppressWarnings("unchecked")
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException  
	{	
		HttpSession httpSession = request.getSession();
		engine.getSession();
	
		String roleName = request.getParameter("RoleName");
		RoleCollection roles = RoleCollection.getInstance(RoleCollection.ALL);
	    
	    String [] colors = {"subActionBgColor", "actionHeaderBgColor"};
	    request.setAttribute("color", colors);
	    request.setAttribute("roleLabel", RM.getString("RoleAdministration", "roleLabel"));
	    request.setAttribute("roleName", RM.getString("RoleAdministration", "roleName"));
	    
	    String nextAction = request.getParameter("nextAction");
	    Map<String, String> customFields;
	    // nextAction is required. Only "processNewRole.do" selects the new-role session key and
	    // header; any other value is treated as editing.
	    if (nextAction.equals("processNewRole.do")) {
	    	customFields = (Map<String, String>) httpSession.getAttribute("cf4ActionsChecked");
	    	request.setAttribute("headerMsg", RM.getString("GUI_Role", "newRole.header1"));
	    } else {
			customFields = (Map<String, String>) httpSession.getAttribute("editCF4ActionsChecked");
			request.setAttribute("headerMsg", RM.getString("GUI_Role", "editRole.header1"));
	    }
	    List<Role> roleList = roles.getRoles();
   		httpSession.setAttribute("adminRolesCol", roleList);
	    // This merges the nameN/statusN pairs of this request into the stored selection. When
	    // customFields is not null, the same map is changed and then also stored as
	    // "customFields".
	    Map<String, String> customFieldsActions = ChangeRoleActions.getCustomFieldForActionsChecked(request, customFields);
        httpSession.setAttribute("customFields", customFieldsActions);
    	String childRoles;
	    Map<String, String> childRolesMap;
	    // The access selection is seeded from properties only once, so a value already in the
	    // session, for example one built from submitted role checkboxes, is kept.
	    if (httpSession.getAttribute("roleAccess") == null)
        {
            // The key is "roleAccess_" plus the role name. The value is a comma-separated list,
            // e.g. "a,b" gives {a=a, b=b}. Parts are not trimmed.
            childRoles = RM.getString("RoleAdministration", "roleAccess" + "_" + roleName, "", "system");
            childRolesMap = new HashMap<String, String>();
            if (childRoles != null && !childRoles.isEmpty())
            {
            	String [] childRolesArray = childRoles.split(",");
            	for (String childRole : childRolesArray) {
					// Key and value are the same name, so membership can be tested by role name.
					childRolesMap.put(childRole, childRole);
				}
            	httpSession.setAttribute("roleAccess", childRolesMap);
            }
            else
            {
                // Setting a session attribute to null removes it.
                httpSession.setAttribute("roleAccess", null);
            }
        }
	    request.setAttribute("backAction", request.getParameter("backAction"));
	    request.setAttribute("nextAction", request.getParameter("nextAction"));

	    request.setAttribute("stepMessage", RM.getString("FormHeader", "NewRoleSubTitle.4"));
	
	    return mapping.findForward("success");
	}

}
