package se.c2.engine;

import se.c2.business.entity.user.Session;

/**
 * The logged-in user's engine, kept in the HTTP session as "engine".
 */
public class Engine {

	private final Session session;

	public Engine(Session session) {
		this.session = session;
	}

	/** The name of the user's default role. */
	public String getRole() {
		return session.getUser().getDefaultRole().getName();
	}

	public String getUserName() {
		return session.getUser().getLogin();
	}

	public Session getSession() {
		return session;
	}
}
