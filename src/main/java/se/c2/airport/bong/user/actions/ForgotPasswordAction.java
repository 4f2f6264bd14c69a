/*
 * Handles a forgotten password request when no user is logged in; the single login field may hold
 * either a username or an email address. If the text matches a username, that user's password is
 * sent to the user's email. Otherwise every user with that email is looked up, and each one whose
 * airport role is set and is not a guest is mailed. Blank input, or no match on email, sets a
 * localized error and forwards to "error"; every other path forwards to "success".
 */
package se.c2.airport.bong.user.actions;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.business.entity.user.User;
import se.c2.business.entity.user.UserManager;
import se.c2.util.resources.RM;
import se.c2.web.actions.AnonymousAction;
import se.c2.web.login.forms.ForgotPwdForm;
import se.c2.web.util.Utilities;

public class ForgotPasswordAction extends AnonymousAction
{
	private static Logger logger = LoggerFactory.getLogger(ForgotPasswordAction.class);

	@Override
	public ActionForward process(final ActionMapping mapping, final ActionForm form,
			final HttpServletRequest req, final HttpServletResponse res)
	throws IOException, ServletException
	{
		logger.debug("ForgotPassword starts...");
		// Defaults to success, and only the two error branches replace it. A match made up only of
		// guest or roleless users therefore still ends here, with no mail sent.
		ActionForward result = mapping.findForward("success");

		// Runs before the error branches look up their messages through RM.
		registerThisAction(req);

		final ForgotPwdForm fp = (ForgotPwdForm)form;
		final String usernameOrEmail = fp.getLogin();

		logger.debug(". usernameOrEmail: " + usernameOrEmail);

		if(!StringUtils.isBlank(usernameOrEmail))
		{
			logger.debug("I'll see if the user typed a username ");

			final User namedUser = searchForUserName(usernameOrEmail);

			if(namedUser != null)
			{
				UserManager.sendPasswordByEmail(namedUser, namedUser.getEmail());
			}
			else
			{
				logger.debug("No user found with the given username, now searching by email");

				final List<User> users = searchForUsersWithEmail(usernameOrEmail);

				// Both null and an empty list count as no match.
				if(users != null && users.size() > 0)
				{
					logger.debug("Users found with the given email: " + users.size());
					for (final User user : users)
					{
						if(user.getAirportRole() != null && !user.getAirportRole().isGuest())
						{
							UserManager.sendPasswordByEmail(user, user.getEmail());
						}
					}
				}
				else
				{
					logger.debug("No users found with email: " + usernameOrEmail);
					req.setAttribute("errorMsg", RM.getString("GUI_Error", "forgotPwdError"));

					result = mapping.findForward("error");
				}
			}
		}
		else
		{
			logger.debug("The user didn't type anything");
			req.setAttribute("errorMsg", RM.getString("GUI_Error", "forgotPwdError"));
			result = mapping.findForward("error");
		}

		return result;
	}

	/**
	 * Registers the resources of the current client with RM.
	 */
	private void registerThisAction(HttpServletRequest req)
	{
		RM.register(Utilities.getClientName(servlet.getServletContext().getRealPath("")));
	}

	/**
	 * Exact username lookup through the user manager; a null result sends process on to the email
	 * search.
	 */
	private User searchForUserName(final String username)
	{
		return AirportContext.context().getUserManager().getUser(username);
	}

	private List<User> searchForUsersWithEmail(final String usernameOrEmail)
	{
		return UserManager.getUsersByEmail(usernameOrEmail).getUsers();
	}
}
