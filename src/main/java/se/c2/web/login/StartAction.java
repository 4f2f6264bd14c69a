package se.c2.web.login;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.web.actions.EngineAction;

/**
 * The start page of a logged-in user.
 */
public class StartAction extends EngineAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		request.setAttribute("userName", engine.getUserName());
		return mapping.findForward("success");
	}
}
