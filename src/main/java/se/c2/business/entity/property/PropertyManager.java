/*
 * Reads and writes rows of the Property table, where one key has one row per language.
 * updateProperty works as an upsert: it updates first and inserts only when no row matched. Both
 * saveOrUpdateProperty and deleteAndUpdateCSVRole store through it. The class keeps no state.
 */
package se.c2.business.entity.property;

import java.util.ArrayList;
import java.util.List;

import se.c2.AirportContext;
import se.c2.data.access.Broker;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * Stores the properties that RM reads before the resource files.
 */
public class PropertyManager {

	/** Adds the property as a new row. */
	public void saveProperty(Property prop) {
		// Makes no check for an existing row with the same key and language; updateProperty checks
		// through the update count first.
		StatementBundle insert = new StatementBundle(
				"INSERT INTO Property (propKey, propValue, propFunction, propLanguage) VALUES (?, ?, ?, ?)");
		// The values are added in the order of the column list above.
		insert.addValue(prop.getPropKey());
		insert.addValue(prop.getPropValue());
		insert.addValue(prop.getPropFunction());
		insert.addValue(prop.getPropLanguage());
		broker().executeUpdate(insert);
	}

	/** Changes the value of the property in its language, adding it when it is not stored yet. */
	public void updateProperty(Property prop) {
		StatementBundle update = new StatementBundle(
				"UPDATE Property SET propValue=?, propFunction=? WHERE propKey=? AND propLanguage=?");
		update.addValue(prop.getPropValue());
		update.addValue(prop.getPropFunction());
		update.addValue(prop.getPropKey());
		update.addValue(prop.getPropLanguage());
		// A count of 0 means no row has this key and language, so the property is inserted
		// instead.
		if (broker().executeUpdate(update) == 0) {
			saveProperty(prop);
		}
	}

	public void saveOrUpdateProperty(String value, String propKey, String function, String language) {
		Property prop = new Property(propKey);
		prop.setPropValue(value);
		prop.setPropFunction(function);
		prop.setPropLanguage(language);
		updateProperty(prop);
	}

	/** Drops one name from the comma-separated value of the property in that language. */
	public void deleteAndUpdateCSVRole(String roleName, String propKey, String language) {
		StatementBundle query = new StatementBundle(
				"SELECT propValue, propFunction FROM Property WHERE propKey=? AND propLanguage=?");
		query.addValue(propKey);
		query.addValue(language);
		RowSet rows = broker().executeRetrieveQuery(query);
		// Only the first matching row is read; when there is no row or its value is null, nothing
		// is stored.
		if (rows.hasNext() && rows.getElement("propValue") != null) {
			List<String> names = new ArrayList<String>();
			// For example, "admin,editor,guest" with roleName "editor" becomes "admin,guest". The
			// match is exact, so " editor" with a leading space is kept, and dropping the only
			// name stores an empty string.
			for (String name : ((String) rows.getElement("propValue")).split(",")) {
				if (!name.equals(roleName)) {
					names.add(name);
				}
			}
			// Writes the stored function back unchanged together with the new value.
			saveOrUpdateProperty(String.join(",", names), propKey, (String) rows.getElement("propFunction"), language);
		}
	}

	/** Deletes the property in every language and answers the deleted ones. */
	public List<Property> getAndDeletePropertyByPropKey(String propKey) {
		StatementBundle query = new StatementBundle(
				"SELECT propValue, propFunction, propLanguage FROM Property WHERE propKey=?");
		query.addValue(propKey);
		List<Property> deleted = new ArrayList<Property>();
		// Every language is read before the delete so the removed rows can be returned; the list
		// is empty when the key is not stored.
		for (RowSet rows = broker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			Property prop = new Property(propKey);
			prop.setPropValue((String) rows.getElement("propValue"));
			prop.setPropFunction((String) rows.getElement("propFunction"));
			prop.setPropLanguage((String) rows.getElement("propLanguage"));
			deleted.add(prop);
		}
		// One statement removes the key in every language.
		StatementBundle delete = new StatementBundle("DELETE FROM Property WHERE propKey=?");
		delete.addValue(propKey);
		broker().executeUpdate(delete);
		return deleted;
	}

	/**
	 * Fetched from the shared context on every use; the first use anywhere opens the database.
	 */
	private static Broker broker() {
		return AirportContext.context().getBroker();
	}
}
