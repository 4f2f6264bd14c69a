/*
 * Keeps one shared instance that owns a single JDBC connection, wrapped in a Broker, and one of
 * each manager. On its first call, context() opens the connection with the values from the
 * Settings resource and stores the instance. It then creates the schema and seed data when the
 * Property table is missing. Every later call returns that same instance, and synchronization lets
 * only one thread build it.
 */
package se.c2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

import se.c2.business.customfield.CustomFieldManager;
import se.c2.business.customfield.InternalFieldManager;
import se.c2.business.entity.asset.AssetManager;
import se.c2.business.entity.distributionlists.DistributionListManager;
import se.c2.business.entity.folder.FolderManager;
import se.c2.business.entity.property.PropertyManager;
import se.c2.business.entity.user.UserManager;
import se.c2.business.entity.user.anonymoususer.AnonymousUserManager;
import se.c2.business.entity.user.role.RoleManager;
import se.c2.data.access.Broker;

/**
 * The application's context: the database of Settings and the managers that work on it.
 */
public class AirportContext {

	/**
	 * Set as soon as the connection opens, before createDatabase runs.
	 */
	private static AirportContext context;

	/**
	 * This one connection is shared by every caller of getBroker.
	 */
	private final Broker broker;
	/**
	 * Each manager is built once, together with the context, and the same object is returned by
	 * its getter on every call.
	 */
	private final RoleManager roleManager = new RoleManager();
	private final UserManager userManager = new UserManager();
	private final PropertyManager propertyManager = new PropertyManager();
	private final FolderManager folderManager = new FolderManager();
	private final DistributionListManager distributionListManager = new DistributionListManager();
	private final AnonymousUserManager anonymousUserManager = new AnonymousUserManager();
	private final CustomFieldManager customFieldManager = new CustomFieldManager();
	private final AssetManager assetManager = new AssetManager();
	private final InternalFieldManager internalFieldManager = new InternalFieldManager();

	private AirportContext(Broker broker) {
		this.broker = broker;
	}

	public static synchronized AirportContext context() {
		if (context == null) {
			// The system property airport.db.url, when given, overrides the Settings URL.
			String url = System.getProperty("airport.db.url", settings().getProperty("DatabaseUrl"));
			try {
				// The user and password always come from the Settings file, even when the URL
				// comes from the system property.
				Connection connection = DriverManager.getConnection(url, settings().getProperty("DatabaseUser"),
						settings().getProperty("DatabasePassword"));
				context = new AirportContext(new Broker(connection));
			} catch (SQLException e) {
				throw new IllegalStateException("Cannot open the database " + url, e);
			}
			// Runs only when the instance is first built, so later calls skip the table check.
			context.createDatabase();
		}
		return context;
	}

	/** Runs sql/schema.sql and sql/data.sql when the tables are missing. */
	public void createDatabase() {
		// Only the Property table is checked: if it exists, neither script runs, even when other
		// tables are missing.
		if (!broker.tableExists("Property")) {
			// The schema runs before the data because the data script fills the tables that the
			// schema creates.
			runScript("/sql/schema.sql");
			runScript("/sql/data.sql");
		}
	}

	private void runScript(String resource) {
		// Try-with-resources closes both the stream and the statement, even when a statement
		// fails.
		try (InputStream in = AirportContext.class.getResourceAsStream(resource);
				Statement statement = broker.getConnection().createStatement()) {
			// Splits at a semicolon that ends a line or the text, so "CREATE TABLE A (x
			// INT);\nINSERT ..." gives two statements, while a semicolon followed by more text on
			// the same line stays inside its statement.
			for (String sql : IOUtils.toString(in, StandardCharsets.UTF_8).split(";\\s*(\\r?\\n|$)")) {
				// A piece holding only blanks or -- comment lines is skipped; a piece that has SQL
				// is run with its comment lines still in it.
				if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
					statement.execute(sql);
				}
			}
		} catch (IOException | SQLException e) {
			throw new IllegalStateException("Cannot run " + resource, e);
		}
	}

	/** The Settings resource file, read before the database that holds stored properties is open. */
	private static Properties settings() {
		Properties settings = new Properties();
		// A new Properties object is loaded on every call, and nothing is cached.
		try (InputStream in = AirportContext.class.getResourceAsStream("/resources/Settings.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read Settings", e);
		}
		return settings;
	}

	public Broker getBroker() {
		return broker;
	}

	public RoleManager getRoleManager() {
		return roleManager;
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public PropertyManager getPropertyManager() {
		return propertyManager;
	}

	public FolderManager getFolderManager() {
		return folderManager;
	}

	public DistributionListManager getDistributionListManager() {
		return distributionListManager;
	}

	public AnonymousUserManager getAnonymousUserManager() {
		return anonymousUserManager;
	}

	public CustomFieldManager getCustomFieldManager() {
		return customFieldManager;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public InternalFieldManager getInternalFieldManager() {
		return internalFieldManager;
	}
}
