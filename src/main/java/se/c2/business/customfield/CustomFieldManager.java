package se.c2.business.customfield;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.c2.AirportContext;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * Custom fields as the application works on them.
 */
public class CustomFieldManager {

	/** The operation a criterion on a field of that type takes unless one is chosen: LIKE for Text, else =. */
	public static String getDefaultOperation(String type) {
		return "Text".equals(type) ? "LIKE" : "=";
	}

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
