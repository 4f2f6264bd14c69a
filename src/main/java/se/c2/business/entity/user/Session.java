package se.c2.business.entity.user;

/**
 * A logged-in user's session; the one of the request's thread is the current one.
 */
public class Session {

	private static final ThreadLocal<Session> CURRENT = new ThreadLocal<Session>();

	private final User user;
	private final String sessionId;

	public Session(User user, String sessionId) {
		this.user = user;
		this.sessionId = sessionId;
	}

	public static Session getSession() {
		return CURRENT.get();
	}

	public static void setSession(Session session) {
		CURRENT.set(session);
	}

	public User getUser() {
		return user;
	}

	public String getSessionId() {
		return sessionId;
	}
}
