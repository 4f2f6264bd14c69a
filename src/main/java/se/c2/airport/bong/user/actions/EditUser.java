/*
 * Prepares the user edit page for the login given in the request, once the caller's right to
 * "editUserList.do" has been checked. It loads the user's data into "userParams" and builds the
 * sorted role list the editor offers. When the anonymous user table exists, it adds that login's
 * anonymous user entries. Role data goes to the session, while user data and content providers go
 * to the request. Any failure, including one raised during role setup, ends in the "fatalError"
 * forward with a localized message.
 */
package se.c2.airport.bong.user.actions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.AirportContext;
import se.c2.business.entity.permissions.Action;
import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.User;
import se.c2.business.entity.user.UserFacade;
import se.c2.business.entity.user.anonymoususer.AnonymousUser;
import se.c2.business.entity.user.role.Role;
import se.c2.business.entity.user.role.RoleCollection;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;
import se.c2.web.user.util.UserAdminUtilities;
import se.c2.web.util.WebRightsMap;

public class EditUser extends EngineAction
{
	@Override
	public ActionForward process(final ActionMapping mapping, final ActionForm form,
			final HttpServletRequest request, final HttpServletResponse response)
	throws ServletException, IOException
	{
		logger.debug("EditUser starts...");

		// Rights are checked before any lookup, so a caller without access never triggers a user
		// or role query.
		if (!WebRightsMap.hasRightTo("editUserList.do"))
		{
			return mapping.findForward("noAccess");
		}
		try
		{
			final String login = request.getParameter("login");
			final User user = UserFacade.getUser(login);
			Map<String, String> userParams = null;
			final Session session = engine.getSession();

			setRolesCollection(request, session);

			userParams = UserAdminUtilities.setUserData(user);
			request.setAttribute("userParams", userParams);

			// "anonEnabled" and "anonList" are set only when the table exists; otherwise the view
			// finds neither attribute.
			if(AirportContext.context().getAnonymousUserManager().checkTableExist())
			{
				request.setAttribute("anonEnabled", true);
				List<AnonymousUser> list = AirportContext.context().getAnonymousUserManager().retrieveUser(login);
				request.setAttribute("anonList", list);
			}

			return mapping.findForward("success");
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			final String errorMsg = RM.getString("Error", "errorMessage");
			request.setAttribute("errorMsg", errorMsg);
			return mapping.findForward("fatalError");
		}
	}

	/**
	 * Takes the role names that getRolesAccess returns for this session, or every role when that
	 * call returns null. It then sorts them and derives the content provider string and
	 * "roleSize". Exceptions are rethrown as RuntimeException so that process reaches its own
	 * catch.
	 */
	private void setRolesCollection(HttpServletRequest req, Session session)
	{
		try
		{
			final UserFacade uf = new UserFacade();

			List<Role> roles = new ArrayList<Role>();
			final List<String> strRoles = uf.getRolesAccess(session);
			logger.debug("NewUser.Action: GetRolesAccess-" + strRoles);

			if (strRoles != null)
			{
				for (String roleName : strRoles)
				{
					Role role = AirportContext.context().getRoleManager().getRoleInstance(roleName);
					roles.add(role);
				}
			}
			else
			{
				roles = RoleCollection.getInstance(RoleCollection.ALL).getRoles();
			}

			this.sortByRoleName(roles);

			req.getSession().setAttribute("roleCol", roles);

			// Collect the content provider roles that are not child roles
			String childRoles = RM.getString("UserFamilySupport", "childRoles");
			Action action = Action.getAction("ENGINE.ROLEDETAILS.CONTENTPROVIDER");
			String contentProviders = "";
			for (Role role: roles)
			{
				if(role.getActionCollection().contains(action)
						&& !Arrays.asList(childRoles.split(",")).contains(role.getName()))
				{
					// Each match adds a leading comma, so matching roles "A" and "B" give ",A,B",
					// and no match gives "". Child role names are split on commas without
					// trimming, so they must equal role names exactly.
					contentProviders += ("," + role.getName());
				}
			}

			req.setAttribute("contentProviders", contentProviders);

			// Calculate roles size
			final int roleSize = roles.size();

			// Half the role count, rounded up: 5 roles give 3, 4 give 2, and none gives 0.
			if (roleSize % 2 == 0)
			{
				req.getSession().setAttribute("roleSize", (roleSize / 2));
			}
			else
			{
				req.getSession().setAttribute("roleSize", (roleSize / 2) + 1);
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sort a list roles by Role Name.
	 * @param roles Roles collection to sort.
	 */
	private void sortByRoleName(List<Role> roles)
	{
		// Orders the roles by the localized names looked up in "RoleAdministration", not by their
		// raw names, and sorts the given list in place.
		Collections.sort(roles, new Comparator<Role>()
		{
			@Override
			public int compare(Role r1, Role r2)
			{
				return RM.getString("RoleAdministration", r1.getName()).compareTo(RM.getString("RoleAdministration", r2.getName()));
			}});
	}
}
