/*
 * Records in the session which actions and which per-action custom fields the user has checked on
 * the edit wizard's actions page, using the edit wizard's attribute names while the create
 * wizard's parsing helpers do the work.
 */
package se.c2.web.role.actions.edit;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import se.c2.web.role.actions.create.ChangeRoleActions;

public class ChangeEditRoleActions extends ChangeRoleActions {
	@Override
	protected void setParametersToSession(HttpServletRequest request) {
		HttpSession httpSession = request.getSession();
		Map<String, String> previousActions = (Map) httpSession.getAttribute("editActionsChecked");
		Map<String, String> actionsChecked = getActionsChecked(request, previousActions);
		
		httpSession.setAttribute("editActionsChecked", actionsChecked);
		// save checked CF for actions to session to show correctly checked CF 
		Map<String, String> previousCF =  (Map)httpSession.getAttribute("editCF4ActionsChecked");
		Map<String, String>  customFieldsActions 
			= getCustomFieldForActionsChecked(request, previousCF);
		// A null or empty result keeps the earlier custom-field selection, whereas the action map
		// above is always replaced.
		if (customFieldsActions != null && !customFieldsActions.isEmpty()) {
			httpSession.setAttribute("editCF4ActionsChecked", customFieldsActions);
		}
	}

}
