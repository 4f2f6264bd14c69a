package se.c2.web.util;

import se.c2.business.entity.permissions.Action;
import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.User;
import se.c2.business.entity.user.role.Role;
import se.c2.util.resources.RM;

/**
 * Rights to pages: the WebRightsMap resource maps a page to the action a role must hold for it.
 */
public class WebRightsMap {

	/** Whether the current user's role holds the action that the page is mapped to. */
	public static boolean hasRightTo(String page) {
		Session session = Session.getSession();
		Action action = Action.getAction(RM.getString("WebRightsMap", page));
		if (session == null || action == null) {
			return false;
		}
		Role role = session.getUser().getDefaultRole();
		return role != null && role.getActionCollection().contains(action);
	}

	/** Whether the user holds the administrator role of Settings. */
	public static boolean isAdministrator(User user) {
		return user.getRoles().getRoles().contains(new Role(0, RM.getString("Settings", "AdministratorRole")));
	}
}
