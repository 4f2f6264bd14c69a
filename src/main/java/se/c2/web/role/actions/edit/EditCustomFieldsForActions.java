/*
 * Prepares the edit wizard's page for custom fields per action. process stores the posted action
 * checks, picks a category (DefaultCat, else a configured default falling back to ASSET), loads
 * that category's fields, actions and button states, then seeds the checked fields from the stored
 * role once per wizard before updateCustomFieldsForActions runs. All state is kept in session
 * attributes shared with the other edit steps; an exception is printed and the page still forwards
 * to success.
 */
package se.c2.web.role.actions.edit;

import com.google.common.base.Strings;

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

import se.c2.AirportContext;
import se.c2.business.customfield.CustomField;
import se.c2.business.customfield.CustomFieldCollection;
import se.c2.business.entity.user.role.Role;
import se.c2.business.permissions.PermissionsFacade;
import se.c2.util.resources.RM;
import se.c2.web.role.actions.create.CustomFieldsForActions;

public class EditCustomFieldsForActions extends CustomFieldsForActions {

	private static final Logger logger = LoggerFactory.getLogger(EditCustomFieldsForActions.class.getName());
	
	
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		try {
			HttpSession httpSession = request.getSession();
			updateActionsChecked(httpSession, request, "editActionsChecked");
            String defaultCat = request.getParameter("DefaultCat");
            if (Strings.isNullOrEmpty(defaultCat)) {
                defaultCat = RM.getString("RoleAdministration", "defaultCFActionCat", PermissionsFacade.ASSET);
            }

            logger.debug(" defaultCat = " + defaultCat);
            setConfigurablesCustomFieldsForActions(httpSession, defaultCat);
            setConfigurableActions(httpSession, defaultCat);
            setButtonsCategoryStatus(defaultCat, request);

            // Seeding runs before updateCustomFieldsForActions so that an override reading
            // editCF4ActionsChecked already finds the role's stored selection on the first visit.
            setCustomFieldForActionsChecked(httpSession, request);
            updateCustomFieldsForActions(request);
            
            setRoleAccessToSession(httpSession, request);
            
		}
		catch (Exception e) {
			e.printStackTrace();
		}


		return mapping.findForward("success");
	}
    

	/**
	 * The initial selection is built only when the session has none, so later visits in the same
	 * wizard keep the user's edits; without a RoleName parameter an empty map is stored, which
	 * still counts as seeded.
	 */
	private void setCustomFieldForActionsChecked(HttpSession httpSession, HttpServletRequest request) {
		Map<String, String> results   = new HashMap<String, String>();
		//Set checked CF for actions only when these form data is not exist
		if (httpSession.getAttribute("editCF4ActionsChecked") == null) {
			String roleName = request.getParameter("RoleName");
			if (roleName != null) {
				Role role = AirportContext.context().getRoleManager().getRoleInstance(roleName);
				List<String> actions = PermissionsFacade.getAvailableActions(PermissionsFacade.ASSET);
		        addCustomFieldsChecked(results, role, actions);
				logger.debug(" 1 ASSET CFS results= "+results);

				actions = PermissionsFacade.getAvailableActions(PermissionsFacade.ORDER);
		        addCustomFieldsChecked(results, role, actions);
			}	
			logger.debug(" 2  ASSET + ORDER CFS results  = "+results);
			httpSession.setAttribute("editCF4ActionsChecked", results);
		}	
	}
	
	/**
	 * Adds one entry per custom field attached to the role for each action, keyed action@fieldId
	 * with value checked, e.g. action A with field id 7 gives A@7; actions with no field
	 * collection add nothing.
	 */
	private void addCustomFieldsChecked(Map<String, String> results, Role role, List<String> actions) {
 		for (String action : actions) {
			CustomFieldCollection cfc = PermissionsFacade.getCustomFields(role, action);
			if (cfc != null) {
				for (CustomField cf : cfc.getCustomFields()) {
					results.put(action+"@"+cf.getIdStr(), "checked");
				} 
			}
		}
	}
	
}
