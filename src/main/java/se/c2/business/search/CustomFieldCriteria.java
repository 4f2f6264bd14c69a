package se.c2.business.search;

import java.util.List;

/**
 * A criterion on one custom field: its values and the operation that compares them.
 */
public class CustomFieldCriteria {

	private final int customFieldId;
	private final List<String> values;
	private final String operation;

	public CustomFieldCriteria(int customFieldId, List<String> values, String operation) {
		this.customFieldId = customFieldId;
		this.values = values;
		this.operation = operation;
	}

	public int getCustomFieldId() {
		return customFieldId;
	}

	public List<String> getValues() {
		return values;
	}

	public String getOperation() {
		return operation;
	}
}
