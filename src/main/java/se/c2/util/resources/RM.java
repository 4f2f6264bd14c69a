/*
 * Resolves texts from the database and the classpath, and holds per-thread request context. Every
 * getString overload ends in the four-argument form. That form may query the Property table twice,
 * then falls back to a cached properties file and finally to the default. Client, language and
 * session id live in ThreadLocals, which the actions set at the start of each request.
 */
package se.c2.util.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import se.c2.AirportContext;
import se.c2.business.util.ServletFacade;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * Resource manager. A text is looked up first as a stored property (file + "." + key) in the
 * language asked for, then in language "system", then in resources/&lt;file&gt;.properties. The
 * client, language and session id are kept for the request's thread.
 */
public class RM {

	public static final String SYSTEM = "system";

	private static final Map<String, Properties> FILES = new ConcurrentHashMap<String, Properties>();
	private static final ThreadLocal<String> CLIENT = new ThreadLocal<String>();
	private static final ThreadLocal<String> LANGUAGE = new ThreadLocal<String>();
	private static final ThreadLocal<String> SESSION_ID = new ThreadLocal<String>();

	public static String getString(String file, String key) {
		return getString(file, key, "");
	}

	public static String getString(String file, String key, String defaultValue) {
		return getString(file, key, defaultValue, getLanguage());
	}

	public static String getString(String file, String key, String defaultValue, String language) {
		String value = getStoredProperty(file + "." + key, language);
		// Asking for the system language directly skips the second lookup, so it costs one query
		// instead of two.
		if (value == null && !SYSTEM.equals(language)) {
			value = getStoredProperty(file + "." + key, SYSTEM);
		}
		if (value == null) {
			value = getFile(file).getProperty(key);
		}
		if (value == null) {
			value = defaultValue;
		}
		// A null default still gives an empty string, so callers never receive null.
		return value == null ? "" : value;
	}

	private static String getStoredProperty(String propKey, String language) {
		StatementBundle query = new StatementBundle("SELECT propValue FROM Property WHERE propKey=? AND propLanguage=?");
		query.addValue(propKey);
		query.addValue(language);
		RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query);
		return rows.hasNext() ? (String) rows.getElement("propValue") : null;
	}

	private static Properties getFile(String file) {
		// Each file is loaded once per name. A missing resource caches an empty Properties, so
		// later misses skip the classpath.
		return FILES.computeIfAbsent(file, name -> {
			Properties properties = new Properties();
			try (InputStream in = RM.class.getResourceAsStream("/resources/" + name + ".properties")) {
				if (in != null) {
					// Read through a UTF-8 reader, whereas Properties.load on a raw stream would
					// assume ISO-8859-1.
					properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read resource " + name, e);
			}
			return properties;
		});
	}

	/** Registers the client for this thread, in the first language of Settings. */
	public static void register(String client) {
		CLIENT.set(client);
		// Removing the language matters on reused threads; otherwise a previous request's language
		// would carry over.
		LANGUAGE.remove();
	}

	public static void register(String client, String language) {
		CLIENT.set(client);
		LANGUAGE.set(language);
	}

	public static String getClientName() {
		return CLIENT.get();
	}

	public static String getLanguage() {
		// An unset language gives the first Settings language, or system when there is none. It is
		// recomputed on each call rather than stored. Settings is read with the system language
		// passed explicitly, which keeps that read from recursing back into this method.
		if (LANGUAGE.get() == null) {
			List<String> languages = ServletFacade.getLanguages();
			return languages.isEmpty() ? SYSTEM : languages.get(0);
		}
		return LANGUAGE.get();
	}

	public static void setSessionId(String sessionId) {
		SESSION_ID.set(sessionId);
	}

	public static String getSessionId() {
		return SESSION_ID.get();
	}
}
