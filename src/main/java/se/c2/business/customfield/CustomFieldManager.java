package se.c2.business.customfield;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.c2.AirportContext;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * Reads the custom fields of the CustomField table.
 */
public class CustomFieldManager {

	/** The names of those custom fields by their id; unknown ids are left out. */
	public Map<Integer, String> getCustomFieldLabels(List<Integer> customFieldIds) {
		Map<Integer, String> labels = new HashMap<Integer, String>();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(
				new StatementBundle("SELECT customFieldId, name FROM CustomField")); rows.hasNext(); rows.next()) {
			Integer id = ((Number) rows.getElement("customFieldId")).intValue();
			if (customFieldIds.contains(id)) {
				labels.put(id, (String) rows.getElement("name"));
			}
		}
		return labels;
	}
}
