/*
 * Prepares a step of the new-role wizard that shows the actions of one category (basic,
 * administration or other). process picks the category from the ActionName parameter or a
 * configured default. It builds a map from each parent action to its sub-actions, plus a label
 * map, and caches both in the session under keys suffixed by the category, so each category is
 * built once per session. It then marks the chosen category's button and saves all request
 * parameters as newRoleStep1, which ProcessNewRole later reads for the role name, labels and
 * descriptions.
 */
package se.c2.web.role.actions.create;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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

import se.c2.business.entity.permissions.Action;
import se.c2.business.util.RequestParametersConvertor;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

public class NewRoleActions extends EngineAction {

	/**
	 * These category names are compared case-insensitively in setButtonsCategoryStatus, and BASIC
	 * is also the last-resort default category.
	 */
	public static final String BASIC = "basic";
	public static final String ADMIN = "administration";
	public static final String OTHER = "other";

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		try {
			HttpSession httpSession = request.getSession();
			String defaultActionCat = request.getParameter("ActionName");
			if (defaultActionCat == null)
				defaultActionCat = RM.getString("RoleAdministration", "defaultActionCat", BASIC);

			request.setAttribute("defaultActionCat", defaultActionCat);

			// getting actions and sub actions for the given(defaultActions)
			// category
			if (httpSession.getAttribute("acAndSubAc" + defaultActionCat) == null) {
				List<String> parentActions = getActionForCategory(defaultActionCat);
				Map<String, List<Action>> actionsAndSubActions = getSubActionForActions(parentActions);
				// A null map means the category had no configured actions, so nothing is cached
				// and the next request tries again.
				if (actionsAndSubActions != null) {
					httpSession.setAttribute("acAndSubAc" + defaultActionCat, actionsAndSubActions);
					// getting action labels for actions and sub actions for the
					// given(defaultActions) category
					if (httpSession.getAttribute("actionLabel" + defaultActionCat) == null) {
						Map<String, String> actionsLabels = getActionLabels(actionsAndSubActions);
						if (actionsLabels != null) {
							httpSession.setAttribute("actionLabel" + defaultActionCat, actionsLabels);
						}
					}
				}
			}
			// Runs on every request, cached or not, so the buttons always reflect the current
			// category.
			setButtonsCategoryStatus(defaultActionCat, request);
			// Overwrites newRoleStep1 with this request's parameters each time the page is shown.
			setParametersToSession(request);
			request.setAttribute("propFile", "RoleAdministration");

		} catch (Exception e) {
			// Errors are only printed, and the success forward is still returned, possibly without
			// cached actions.
			e.printStackTrace();
		}
		return mapping.findForward("success");
	}

	/**
	 * gets list of action for category
	 * 
	 * @param category
	 */
	private List<String> getActionForCategory(String category) {

		List<String> actions = null;

		if (category != null && !category.isEmpty()) {
			// Reads the category's actions as a comma-separated value keyed by the category name,
			// so "a,b" yields ["a", "b"] with no trimming of spaces. It is wrapped in an ArrayList
			// so the list can be modified. A null or empty category returns null.
			actions = new ArrayList<String>(Arrays.asList(RM.getString("RoleAdministration", category).split(",")));
		}
		return actions;
	}

	// gets all sub actions for the given(defaultActions) category and hashmap
	// with action name as key and list of its action as value
	private Map<String, List<Action>> getSubActionForActions(List<String> actions) {

		Map<String, List<Action>> subActionsByAction = null;
		if (actions != null && !actions.isEmpty()) {
			subActionsByAction = new HashMap<String, List<Action>>();
			for (String parentAction : actions) {
				try {
					// A failure for one parent is printed, and only that parent is left out of the
					// map.
					List<Action> subActions = Action.getSubActions(parentAction);
					if (subActions != null && !subActions.isEmpty())
						subActionsByAction.put(parentAction, subActions);
					else if (subActions.isEmpty()) {
						// When an action has no sub-actions, the parent action itself becomes its
						// single entry, so each resolved parent still appears in the map.
						subActions = new ArrayList<Action>();
						subActions.add(Action.getAction(parentAction));
						subActionsByAction.put(parentAction, subActions);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return subActionsByAction;
	}

	// gets action labels from custom rm properties file to use on jsp

	public static Map<String, String> getActionLabels(Map<String, List<Action>> actions) {
		// Keys cover both parent and sub-action names. A name missing from the properties maps to
		// an empty string, and a name repeated across parents keeps the same label.
		Map<String, String> labels = new HashMap<String, String>();

		for (Map.Entry<String, List<Action>> entry : actions.entrySet()) {
			labels.put(entry.getKey(), RM.getString("RoleAdministration", entry.getKey(), ""));
			for (Action action : entry.getValue()) {
				labels.put(action.getActionName(), RM.getString("RoleAdministration", action.getActionName(), ""));
			}
		}
		return labels;
	}

	/**
	 * sets Buttons category according to the button clicked
	 * 
	 * @param category
	 * @param request
	 */
	private void setButtonsCategoryStatus(String category, HttpServletRequest request) {
		// The chosen category's button is disabled and the other two are enabled; any category
		// other than basic or administration is treated as other.
		if (category.equalsIgnoreCase(BASIC)) {
			request.setAttribute("basicStatus", "disabled");
			request.setAttribute("adminStatus", "enabled");
			request.setAttribute("otherStatus", "enabled");
		}

		else if (category.equalsIgnoreCase(ADMIN)) {
			request.setAttribute("basicStatus", "enabled");
			request.setAttribute("adminStatus", "disabled");
			request.setAttribute("otherStatus", "enabled");
		} else {
			request.setAttribute("basicStatus", "enabled");
			request.setAttribute("adminStatus", "enabled");
			request.setAttribute("otherStatus", "disabled");
		}
	}

	/**
	 * set Parameters to session
	 * 
	 * @param request
	 */

	protected void setParametersToSession(HttpServletRequest request) {
		Map<String, String> newRoleStep1 = RequestParametersConvertor.loadAllParametersAsStrings(request);
		request.getSession().setAttribute("newRoleStep1", newRoleStep1);

	}

}
