/*
 * Authenticates by comparing the posted password with the user's password. On success it stores a
 * new Engine under "engine", the attribute that EngineAction looks for.
 */
package se.c2.web.login;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.User;
import se.c2.business.entity.user.UserFacade;
import se.c2.engine.Engine;
import se.c2.util.resources.RM;
import se.c2.web.actions.AnonymousAction;

/**
 * Checks login and password against the users and keeps a new engine in the session.
 */
public class LoginAction extends AnonymousAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String login = request.getParameter("login");
		User user = login == null ? null : UserFacade.getUser(login);
		// An unknown login and a wrong password lead to the same error forward. A missing password
		// parameter never matches, because equals(null) is false.
		if (user == null || !user.getPassword().equals(request.getParameter("password"))) {
			request.setAttribute("errorMsg", RM.getString("GUI_Error", "loginError"));
			return mapping.findForward("error");
		}
		// The engine's session carries this request's HTTP session id.
		Engine engine = new Engine(new Session(user, request.getSession().getId()));
		request.getSession().setAttribute("engine", engine);
		return mapping.findForward("success");
	}
}
