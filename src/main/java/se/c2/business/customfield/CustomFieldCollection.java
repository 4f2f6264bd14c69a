package se.c2.business.customfield;

import java.util.ArrayList;
import java.util.List;

import se.c2.AirportContext;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * A list of custom fields.
 */
public class CustomFieldCollection {

	private final List<CustomField> customFields = new ArrayList<CustomField>();

	/** The custom fields of a query on the CustomField table, in its order. */
	public static CustomFieldCollection load(StatementBundle query) {
		CustomFieldCollection collection = new CustomFieldCollection();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			collection.customFields.add(new CustomField(((Number) rows.getElement("customFieldId")).intValue(),
					(String) rows.getElement("name"), (String) rows.getElement("type"), (String) rows.getElement("implementedBy")));
		}
		return collection;
	}

	public List<CustomField> getCustomFields() {
		return customFields;
	}
}
