/*
 * Saves the edited role at the end of the wizard. process reads step-one data and checked actions
 * from the session, updates the role's actions, writes its names and descriptions, stores the
 * per-action custom fields for ASSET and ORDER actions and saves the role-access choice as a
 * property; it then clears the wizard's session attributes and shows a confirmation. A
 * RoleException from the update forwards to errorRole, while any other failure, including a
 * missing RoleName, sets an alert message and still forwards to success.
 */
package se.c2.web.role.actions.edit;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.AirportContext;
import se.c2.business.customfield.CustomField;
import se.c2.business.customfield.CustomFieldCollection;
import se.c2.business.entity.permissions.Action;
import se.c2.business.entity.user.role.Role;
import se.c2.business.permissions.PermissionsFacade;
import se.c2.exceptions.user.RoleException;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;
import se.c2.web.role.actions.create.ChangeRoleActions;
import se.c2.web.role.actions.create.ProcessNewRole;

public class ProcessEditRole extends EngineAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		try {
			HttpSession httpSession = request.getSession();
			Map<String, String> editRoleStep1 = (Map<String, String>) httpSession.getAttribute("editRoleStep1");
			Map<String, String> actionsChecked = (Map) httpSession.getAttribute("editActionsChecked");
			List<Action> actions = ProcessNewRole.getActions(actionsChecked);
			String name = request.getParameter("RoleName");

            request.setAttribute("propFile", "RoleAdministration");
            
            if(name != null) {
            	try {
                    Role role = AirportContext.context().getRoleManager().getRoleInstance(name);
                    AirportContext.context().getRoleManager().updateRole(role, actions);

                    ProcessNewRole.setDataToProperties(editRoleStep1);
                    
                    // get custom fields of actions either from session either from form
                    Map<String, String> customFieldsActions = (Map<String, String>) httpSession.getAttribute("customFields");
                    // A customFields map already in the session is used as is; otherwise the edit
                    // selection is merged with this request and cached under customFields.
                    if (customFieldsActions == null) {
                     	Map<String, String> customFields = (Map)httpSession.getAttribute("editCF4ActionsChecked");
                     	customFieldsActions 
                     	  = ChangeRoleActions.getCustomFieldForActionsChecked(request, customFields);
                     	httpSession.setAttribute("customFields", customFieldsActions);
                    }
                    
					updateCustomFieldsForActions(role, customFieldsActions);

            	} catch(RoleException re) {
        	    	// The exception's code is the key into the Exceptions resources for the
        	    	// message shown.
        	    	request.setAttribute("errorMsg", RM.getString("Exceptions", re.getCode()));
        			return mapping.findForward("errorRole");
                }
            } else {
                // Without a name no role is updated, so no role access is stored either.
                throw new RoleException("roleNotFound");
            }
            
            //set role access
            String[] roleSelected = request.getParameterValues("role");
            // One selected value is saved as is and several are joined with commas, e.g. A and B
            // become A,B; the property key carries the role name.
            AirportContext.context().getPropertyManager().saveOrUpdateProperty(roleSelected!=null && roleSelected.length == 1 ? (
        			roleSelected[0]):StringUtils.join(roleSelected, ","), "RoleAdministration.roleAccess_" + name, "RoleAdministration", "system");

			// The wizard attributes are removed only after a successful save, so a failed attempt
			// keeps the user's selections.
			httpSession.removeAttribute("editRoleStep1");
			httpSession.removeAttribute("editActionsChecked");
			httpSession.removeAttribute("editCF4ActionsChecked");
			httpSession.removeAttribute("adminRolesCol");
			httpSession.removeAttribute("customFields");            
			httpSession.removeAttribute("roleAccess");
            request.setAttribute("imageKey", "infoIcon");
            request.setAttribute("message", RM.getString("GUI_Role", "editRoleConfirmPageMsg"));
		}
		catch (Exception e) {
            request.setAttribute("imageKey", "alertIcon");
            request.setAttribute("message", RM.getString("GUI_Role", "errorConfirmPageMsg"));
			e.printStackTrace();
		}
		return mapping.findForward("success");
	}

	/**
	 * Applies the selection twice, first with the ASSET actions and fields, then with the ORDER
	 * ones; when ORDER has no field collection, null is passed and setCustomFields writes nothing
	 * for those actions.
	 */
	private void updateCustomFieldsForActions(Role role, Map<String, String> customFieldsForActions) throws SQLException {
		// set custom field for ASSET actions
        List<String> configActions = PermissionsFacade.getAvailableActions(PermissionsFacade.ASSET);
        List<CustomField> configCF = PermissionsFacade.getAvailableCFs(PermissionsFacade.ASSET).getCustomFields();
        setCustomFields(role, customFieldsForActions, configActions, configCF);

        //set custom field for ORDER actions
        configActions = PermissionsFacade.getAvailableActions(PermissionsFacade.ORDER);
        CustomFieldCollection ccf = PermissionsFacade.getAvailableCFs(PermissionsFacade.ORDER);
        if (ccf != null) {
        	configCF =ccf.getCustomFields();
        }
        else {
            configCF = null;
        }
        setCustomFields(role, customFieldsForActions, configActions, configCF);
	}

	/**
	 * For each action, collects the ids of configured fields whose key action@id is marked checked
	 * and writes that list once per configured language; an action with no checked field still
	 * gets an empty list written.
	 */
	private static void setCustomFields(Role role, Map<String, String> customFieldsForActions, List<String> configActions,
			List<CustomField> configCF) throws NumberFormatException, SQLException {

		String cfId  = "";
		String value = "";
		for (String action : configActions) {        	
            List<Integer> cfIds = new ArrayList<Integer>();
            if (configCF != null) {
                for (CustomField customField : configCF) {
                	// custom field for action is checked
	                cfId = customField.getIdStr();
	                value = customFieldsForActions.get(action+"@"+cfId);
	                // Only the exact value checked counts; a missing key or any other value leaves
	                // the field out.
	                if ("checked".equals(value)) {
	                	cfIds.add(Integer.valueOf(cfId));
	                }
	            }
                // languageIndex is used as a count: with 2 the loop writes for language2 and then
                // language1; a non-numeric value throws NumberFormatException.
                int languageCount = Integer.valueOf(RM.getString("Settings", "languageIndex"));
	            while (languageCount > 0) {
        			String language = RM.getString("Settings", "language" + languageCount);
			        PermissionsFacade.updatesCollection( role, action, cfIds, language);
			        languageCount--;
	            }
	        }
		}
	}

}
