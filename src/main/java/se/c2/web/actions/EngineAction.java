/*
 * A template for requests of a logged-in user, keyed on the "engine" attribute that login stores
 * in the HTTP session. execute checks for that attribute and sets the thread's session, client and
 * session id. It then injects members and calls process with the engine field set.
 */
package se.c2.web.actions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.business.entity.user.Session;
import se.c2.engine.Engine;
import se.c2.util.resources.RM;
import se.c2.web.AirportServletConfig;

/**
 * An action of a logged-in user: without an engine in the session it returns the global forward
 * "login"; otherwise it makes the user's session the current one and calls process.
 */
public abstract class EngineAction extends Action {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	protected Engine engine;

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		HttpSession httpSession = request.getSession();
		Engine sessionEngine = (Engine) httpSession.getAttribute("engine");
		// This return means process never runs without an engine. request.getSession() creates a
		// fresh HTTP session when none exists, so an expired session also ends here.
		if (sessionEngine == null) {
			return mapping.findForward("login");
		}
		Session.setSession(sessionEngine.getSession());
		// As in AnonymousAction, the language is reset to the first Settings language.
		RM.register(AnonymousAction.getClientName(request));
		RM.setSessionId(httpSession.getId());
		AirportServletConfig.injector().injectMembers(this);
		engine = sessionEngine;
		return process(mapping, form, request, response);
	}

	public abstract ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception;
}
