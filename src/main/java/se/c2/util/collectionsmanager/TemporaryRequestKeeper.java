package se.c2.util.collectionsmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the parameters of a request for a later request of the same session.
 */
public class TemporaryRequestKeeper {

	private static final Map<String, Map<String, String[]>> KEPT = new ConcurrentHashMap<String, Map<String, String[]>>();

	public static void put(String sessionId, Map<String, String[]> parameters) {
		KEPT.put(sessionId, parameters);
	}

	/** The parameters kept for the session id, or null. */
	public static Map<String, String[]> get(String sessionId) {
		return KEPT.get(sessionId);
	}
}
