/*
 * A template for requests without a login: execute prepares per-thread context, then hands off to
 * the subclass's process. Session, client and session id are set before injection and process run,
 * so the code they call sees this request's context.
 */
package se.c2.web.actions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.business.entity.user.Session;
import se.c2.util.resources.RM;
import se.c2.web.AirportServletConfig;
import se.c2.web.util.Utilities;

/**
 * An action that needs no login.
 */
public abstract class AnonymousAction extends Action {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Session.setSession(null);
		// Registering without a language resets it, so texts use the first Settings language.
		RM.register(getClientName(request));
		RM.setSessionId(request.getSession().getId());
		AirportServletConfig.injector().injectMembers(this);
		return process(mapping, form, request, response);
	}

	/**
	 * Package-visible so that EngineAction derives the client name the same way, from the webapp's
	 * real path.
	 */
	static String getClientName(HttpServletRequest request) {
		return Utilities.getClientName(request.getServletContext().getRealPath(""));
	}

	public abstract ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception;
}
