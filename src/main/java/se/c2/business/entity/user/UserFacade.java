package se.c2.business.entity.user;

import se.c2.AirportContext;

/**
 * User operations of the web layer.
 */
public class UserFacade {

	public static User getUser(String login) {
		return AirportContext.context().getUserManager().getUser(login);
	}
}
