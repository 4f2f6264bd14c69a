package se.c2.business.customfieldvalue;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of a custom-field collection, at most one a field.
 */
public class CustomFieldValueCollection {

	private final Map<Integer, CustomFieldValue> values = new LinkedHashMap<Integer, CustomFieldValue>();

	/** Sets the value, replacing any value of the same field. */
	public void setCustomFieldValue(CustomFieldValue value) {
		values.put(value.getCustomFieldId(), value);
	}

	/** The value of that field, or null. */
	public CustomFieldValue getCustomFieldValue(Integer customFieldId) {
		return values.get(customFieldId);
	}

	public Collection<CustomFieldValue> getValues() {
		return values.values();
	}
}
