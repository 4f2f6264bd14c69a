/*
 * Merges the custom-field checkboxes posted with the current request into the edit wizard's
 * session map editCF4ActionsChecked, reusing the page flow of the edit custom-fields step it
 * extends.
 */
package se.c2.web.role.actions.edit;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.web.role.actions.create.ChangeRoleActions;

public class ChangeEditActionsCFields extends EditCustomFieldsForActions {

	private static final Logger logger = LoggerFactory.getLogger(ChangeEditActionsCFields.class.getName());
	
	@Override
	protected void updateCustomFieldsForActions(HttpServletRequest request) {
		HttpSession httpSession = request.getSession();
		Map<String, String> previousCF = (Map)httpSession.getAttribute("editCF4ActionsChecked");
		// The map stored so far is passed in so the helper can combine it with this request; a
		// null result leaves the stored map untouched.
		Map<String,String> customFieldsActions = ChangeRoleActions.getCustomFieldForActionsChecked(request, previousCF);
		if (customFieldsActions != null) {
			httpSession.setAttribute("editCF4ActionsChecked", customFieldsActions);
		}
	}	
}
