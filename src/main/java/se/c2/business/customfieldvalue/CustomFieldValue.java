/*
 * Pairs a custom-field id with its text value; CustomFieldValueCollection keys values by this id,
 * keeping one a field.
 */
package se.c2.business.customfieldvalue;

/**
 * The value of one custom field.
 */
public class CustomFieldValue {

	private final Integer customFieldId;
	private final String value;

	public CustomFieldValue(Integer customFieldId, String value) {
		this.customFieldId = customFieldId;
		this.value = value;
	}

	public Integer getCustomFieldId() {
		return customFieldId;
	}

	public String getValue() {
		return value;
	}
}
