package se.c2.business.customfield;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads back what the input of a custom field posted. The input of field 12 is named cf_12; the
 * operation of a field that has one (a date) is named cf_12_op.
 */
public class DescriptorPanelBuilder {

	private final boolean withOperation;
	private CustomField customField;

	DescriptorPanelBuilder(boolean withOperation) {
		this.withOperation = withOperation;
	}

	public void setCustomField(CustomField customField) {
		this.customField = customField;
	}

	/**
	 * The non-empty values posted for the field, at most maxValues of them, and when the field has
	 * an operation, the operation chosen (or the default one of its type) last; null when the field
	 * posted no value.
	 */
	public List<String> getValues(int maxValues, Map<String, String[]> parameters) {
		String name = "cf_" + customField.getId();
		List<String> values = new ArrayList<String>();
		String[] posted = parameters.get(name);
		for (int i = 0; posted != null && i < posted.length && values.size() < maxValues; i++) {
			if (!posted[i].isEmpty()) {
				values.add(posted[i]);
			}
		}
		if (values.isEmpty()) {
			return null;
		}
		if (withOperation) {
			String[] operation = parameters.get(name + "_op");
			values.add(operation != null ? operation[0] : CustomFieldManager.getDefaultOperation(customField.getType()));
		}
		return values;
	}
}
