/*
 * Handles the back step of the wizard by merging the actions checked on the current page into the
 * session's actionsChecked map, which ProcessNewRole later turns into the role's actions.
 */
package se.c2.web.role.actions.create;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.web.actions.EngineAction;

public class RoleActionBack extends EngineAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		HttpSession httpSession = request.getSession();
		setActionCheckedToSession(httpSession, request);
		request.setAttribute("propFile", "RoleAdministration");
		return mapping.findForward("success");
	}

	protected void setActionCheckedToSession(HttpSession httpSession, HttpServletRequest request) {

		// Null on the first back step; ChangeRoleActions.getActionsChecked receives it together
		// with the request, and its result replaces the stored map.
		Map<String, String> previousActions = (Map<String, String>) httpSession.getAttribute("actionsChecked");

		Map<String, String> actionsChecked = ChangeRoleActions.getActionsChecked(request, previousActions);
		httpSession.setAttribute("actionsChecked", actionsChecked);

	}

}
