/*
 * Final step of the new-role wizard: creates the role from the actions checked earlier and stores
 * its labels, descriptions, custom-field limits and role access. process reads the session maps
 * newRoleStep1 and actionsChecked, falling back to the current request, and saves the role. It
 * then attaches per-action custom-field collections for the asset and order permission areas,
 * writes per-language label and description properties, and saves the roles allowed to access it.
 * On success it clears the wizard's session attributes and refreshes roleCol; the outcome is
 * reported through imageKey and message on the success forward.
 */
package se.c2.web.role.actions.create;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.business.customfield.CustomField;
import se.c2.business.customfield.CustomFieldCollection;
import se.c2.business.entity.permissions.Action;
import se.c2.business.entity.property.Property;
import se.c2.business.entity.user.role.Role;
import se.c2.business.entity.user.role.RoleCollection;
import se.c2.business.entity.user.role.RoleManager;
import se.c2.business.permissions.PermissionsFacade;
import se.c2.business.util.ServletFacade;
import se.c2.exceptions.user.RoleException;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

public class ProcessNewRole extends EngineAction {

	private static final Logger logger = LoggerFactory.getLogger(ProcessNewRole.class.getName());

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		try {
			HttpSession httpSession = request.getSession();
			// Set by NewRoleActions.setParametersToSession; if it is absent, the get below throws
			// and the outer catch shows the error message.
			Map<String, String> newRoleStep1 = (Map<String, String>) httpSession.getAttribute("newRoleStep1");
			Map<String, String> actionsChecked = (Map<String, String>) httpSession.getAttribute("actionsChecked");

			if (actionsChecked == null) {
				// No actions were stored by a back step, so the checked actions are read straight
				// from this request.
				actionsChecked = ChangeRoleActions.getActionsChecked(request, new HashMap<String, String>());
			}
			List<Action> actions = getActions(actionsChecked);

			// defaultName is the role name, and it keys the role and every property written below.
			String name = newRoleStep1.get("defaultName");

			request.setAttribute("propFile", "RoleAdministration");

			// new Role creation
			if (name != null) {
				try {

					// The role must be saved first because the custom-field collections below are
					// created against the returned Role.
					Role newRole = RoleManager.saveRoleCollection(actions, name);

					Map<String, String> customFieldsActions = (Map<String, String>) httpSession.getAttribute("customFields");
					// Custom-field choices are reused from the session if an earlier call already
					// computed them; otherwise they are built from this request and the
					// cf4ActionsChecked map, then cached.
					if (customFieldsActions == null) {
						Map<String, String> customFields = (Map<String, String>) httpSession.getAttribute("cf4ActionsChecked");
						customFieldsActions = ChangeRoleActions.getCustomFieldForActionsChecked(request, customFields);
						httpSession.setAttribute("customFields", customFieldsActions);
					}
					logger.debug(" customFieldsActions= " + customFieldsActions);
					updateCustomFieldsForActions(newRole, customFieldsActions);

					setDataToPropertiesNew(newRoleStep1);

					httpSession.removeAttribute("actionsChecked");

					// Refreshes the session's role list so it includes the new role.
					httpSession.setAttribute("roleCol", RoleCollection.getInstance(RoleCollection.ALL).getRoles());

				}

				catch (RoleException re) {
					// Role errors become a message keyed by their code and go to the error
					// forward, which skips role access and the session cleanup below.
					request.setAttribute("errorMsg", RM.getString("Exceptions", re.getCode()));
					return mapping.findForward("error");
				}

			} else {
				// Without a name no role is created, so no role access is stored either.
				throw new RoleException("roleNotFound");
			}

			// A single selected role is stored as is, and several are joined with commas, so ["a",
			// "b"] becomes "a,b"; with none selected, join gives null.
			String[] roles = request.getParameterValues("role");
			AirportContext.context().getPropertyManager()
					.saveOrUpdateProperty(
							roles != null && roles.length == 1 ? roles[0] : StringUtils.join(roles, ","),
							"RoleAdministration.roleAccess_" + name, "RoleAdministration", "system");

			// remove session condition values

			httpSession.removeAttribute("newRoleStep1");
			// These removals run only on the full success path, so the next wizard run starts with
			// empty state.
			httpSession.removeAttribute("actionsChecked");
			httpSession.removeAttribute("cf4ActionsChecked");
			httpSession.removeAttribute("adminRolesCol");
			httpSession.removeAttribute("customFields");
			httpSession.removeAttribute("roleAccess");
			request.setAttribute("imageKey", "infoIcon");
			request.setAttribute("message", RM.getString("GUI_Role", "newRoleConfirmPageMsg"));
		} catch (Exception e) {
			// Any other failure still uses the success forward, but with the alert icon and the
			// error message.
			request.setAttribute("imageKey", "alertIcon");
			request.setAttribute("message", RM.getString("GUI_Role", "errorConfirmPageMsg"));
			e.printStackTrace();
		}
		return mapping.findForward("success");
	}

	/**
	 * 
	 * updates the custom fields for action
	 * 
	 * @param newRole
	 * @param customFieldsForActions
	 * @throws NumberFormatException
	 * @throws SQLException
	 */
	private static void updateCustomFieldsForActions(Role newRole, Map<String, String> customFieldsForActions) throws NumberFormatException, SQLException {

		// The asset area is handled first, then the order area; an area whose custom-field
		// collection is null is skipped.
		List<String> configActions = PermissionsFacade.getAvailableActions(PermissionsFacade.ASSET);
		CustomFieldCollection configCFCol = PermissionsFacade.getAvailableCFs(PermissionsFacade.ASSET);
		List<CustomField> configCF = null;

		if (configCFCol != null) {
			configCF = configCFCol.getCustomFields();
			setCustomFields(newRole, customFieldsForActions, configActions, configCF);
		}

		configActions = PermissionsFacade.getAvailableActions(PermissionsFacade.ORDER);
		configCFCol = PermissionsFacade.getAvailableCFs(PermissionsFacade.ORDER);

		if (configCFCol != null) {
			configCF = configCFCol.getCustomFields();
			setCustomFields(newRole, customFieldsForActions, configActions, configCF);
		}

	}

	/**
	 * For each configured action, collects the ids of custom fields marked "checked" under the key
	 * action@id, then creates a collection for the role, action and current language. For example,
	 * key "view@12" = "checked" adds 12. A collection is created for every action, even when no
	 * field was checked.
	 */
	private static void setCustomFields(Role newRole, Map<String, String> customFieldsForActions, List<String> configActions, List<CustomField> configCF)
			throws NumberFormatException, SQLException {
		List<Integer> cfIds;
		String cfId;
		String value = "";

		for (String action : configActions) {
			cfIds = new ArrayList<Integer>();
			for (CustomField cf : configCF) {
				cfId = cf.getIdStr();
				value = customFieldsForActions.get(action + '@' + cfId);
				if ("checked".equals(value)) {
					// An id that is not numeric throws NumberFormatException, which stops the
					// remaining actions.
					cfIds.add(Integer.valueOf(cfId));
				}
			}
			RoleManager.createCollection(newRole, action, cfIds, RM.getLanguage());
		}
	}

	/**
	 * Only the map's keys matter: each is resolved to an Action and unknown names are dropped, so
	 * the order follows the map's iteration.
	 */
	public static List<Action> getActions(Map<String, String> actionsChecked) {

		List<Action> actions = new ArrayList<Action>();

		if (actionsChecked != null) {
			Action action;

			for (String key : actionsChecked.keySet()) {
				action = Action.getAction(key);
				if (action != null) {
					actions.add(action);
				}
			}
		}
		return actions;
	}

	/**
	 * sets role label and discription to custom rm properties file
	 * 
	 * @param data
	 */
	public static void setDataToProperties(Map<String, String> data) {

		// Writes the label and description for each supported language through updateProperty; a
		// language with no roleLabel or roleDescription entry is skipped for that property.
		List<String> langs = ServletFacade.getLanguages();

		String label = "";
		String description = "";
		String name = data.get("defaultName");
		Property labelProperty;
		Property descriptionProperty;
		for (String language : langs) {
			label = data.get("roleLabel" + language);
			description = data.get("roleDescription" + language);

			// get label
			if (label != null) {
				// The label key is RoleAdministration.<name> and the description key is
				// RoleAdministration.description_<name>, both under the RoleAdministration
				// function.
				labelProperty = new Property("RoleAdministration." + name);
				labelProperty.setPropValue(label);
				labelProperty.setPropFunction("RoleAdministration");
				labelProperty.setPropLanguage(language);
				AirportContext.context().getPropertyManager().updateProperty(labelProperty);
			}
			// get description
			if (description != null) {

				descriptionProperty = new Property("RoleAdministration.description_" + name);
				descriptionProperty.setPropValue(description);
				descriptionProperty.setPropFunction("RoleAdministration");
				descriptionProperty.setPropLanguage(language);
				AirportContext.context().getPropertyManager().updateProperty(descriptionProperty);

			}
		}
	}

	/**
	 * Same as setDataToProperties but calls saveProperty instead of updateProperty; this is the
	 * one process uses when a role is created.
	 */
	public static void setDataToPropertiesNew(Map<String, String> data) {

		List<String> langs = ServletFacade.getLanguages();

		String label = "";
		String description = "";
		String name = data.get("defaultName");
		Property labelProperty;
		Property descriptionProperty;
		for (String language : langs) {
			label = data.get("roleLabel" + language);
			description = data.get("roleDescription" + language);

			// get label
			if (label != null) {
				labelProperty = new Property("RoleAdministration." + name);
				labelProperty.setPropValue(label);
				labelProperty.setPropFunction("RoleAdministration");
				labelProperty.setPropLanguage(language);
				AirportContext.context().getPropertyManager().saveProperty(labelProperty);
			}
			// get description
			if (description != null) {

				descriptionProperty = new Property("RoleAdministration.description_" + name);
				descriptionProperty.setPropValue(description);
				descriptionProperty.setPropFunction("RoleAdministration");
				descriptionProperty.setPropLanguage(language);
				AirportContext.context().getPropertyManager().saveProperty(descriptionProperty);
			}
		}
	}

}
