/*
 * Prepares the role selection list. It loads every role and drops the roles named in the
 * comma-separated UserFamilySupport parentRoles setting. It turns the childRoles setting into a
 * lookup map so the page can mark roles already chosen. Results go only into request attributes,
 * along with row style names and column labels for the view.
 */
package se.c2.web.role.actions.contentProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.business.entity.user.role.Role;
import se.c2.business.entity.user.role.RoleCollection;
import se.c2.exceptions.user.FatalRoleException;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

public class RoleSelectionContentProviderList extends EngineAction
{

	private static final Logger logger = LoggerFactory.getLogger(RoleSelectionContentProviderList.class.getName());

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
	    engine.getSession();
		RoleCollection roles = RoleCollection.getInstance(RoleCollection.ALL);
		List<Role> roleList = roles.getRoles();
	
		String[] colors = {"subActionBgColor", "actionHeaderBgColor"};
	    request.setAttribute("color", colors);
	    request.setAttribute("roleLabel", RM.getString("RoleAdministration", "roleLabel"));
	    request.setAttribute("roleName", RM.getString("RoleAdministration", "roleName"));
	    
	    String childRoles = RM.getString("UserFamilySupport", "childRoles", "", "system");
	    String parentRoles = RM.getString("UserFamilySupport", "parentRoles", "", "system");
	    Role role;
	    Map<String, String> childRolesMap = new HashMap<String, String>();
	    if (roleList != null && !roleList.isEmpty())
	    {
	    	// Parent roles are filtered only when there are roles to filter. Each name is resolved
	    	// to a Role, and List.remove drops the first element equal to it, so a role with no
	    	// equal entry leaves the list unchanged.
	    	if (parentRoles != null && !parentRoles.isEmpty())
            {
	    		String [] parentRolesArray = parentRoles.split(",");
            	for (String parentRole : parentRolesArray) {
            		//In case the role does not exists in DB
            		try {
	    				// A name with no role in the database throws FatalRoleException. It is
	    				// logged at debug level and the remaining names are still processed.
	    				role = AirportContext.context().getRoleManager().getRoleInstance(parentRole);
	
	    				roleList.remove(role);
            		} catch (FatalRoleException fatalRoleException) {
            			logger.debug("Role is not exist: " + parentRole);
            		}
				}
            }
	
	    }
	    if (childRoles != null && !childRoles.isEmpty())
	    {
           // Each key is also its own value so the view can test membership by name: "A,B" gives
           // {A=A, B=B}. Splitting does not trim, so "A, B" yields the key " B".
           String [] childRolesArray = childRoles.split(",");
           	for (String childRole : childRolesArray) {
           		childRolesMap.put(childRole, childRole);
			}
           	request.setAttribute("childRoles", childRolesMap);
	    }
	    else
	    {
	        // Under the servlet API, setting null removes the attribute, so the view finds no
	        // childRoles when the setting is empty.
	        request.setAttribute("childRoles", null);
	    }
	    // A list left empty after filtering is exposed as absent rather than as an empty list.
	    if (roleList != null && !roleList.isEmpty())
	    {
	   		request.setAttribute("adminRolesCol", roleList);
	    } else {
	    	request.setAttribute("adminRolesCol", null);
	    }
	
	    return mapping.findForward("success");
	}
}
