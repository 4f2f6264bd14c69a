package se.c2.business.entity.user;

import java.util.Arrays;
import java.util.List;

import se.c2.AirportContext;
import se.c2.util.resources.RM;

/**
 * User operations of the web layer.
 */
public class UserFacade {

	public static User getUser(String login) {
		return AirportContext.context().getUserManager().getUser(login);
	}

	/**
	 * The roles that the session user's default role may grant: the comma-separated RoleAdministration
	 * roleAccess_&lt;role&gt;, or null when it is empty.
	 */
	public List<String> getRolesAccess(Session session) {
		String role = session.getUser().getDefaultRole().getName();
		String roles = RM.getString("RoleAdministration", "roleAccess_" + role, "", "system");
		return roles.isEmpty() ? null : Arrays.asList(roles.split(","));
	}
}
