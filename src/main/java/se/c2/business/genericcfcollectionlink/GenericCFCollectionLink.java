package se.c2.business.genericcfcollectionlink;

import se.c2.business.customfieldvalue.CustomFieldValueCollection;

/**
 * The link between an entity and its collection of custom-field values.
 */
public abstract class GenericCFCollectionLink {

	protected int collectionId;
	private final CustomFieldValueCollection customFieldValues = new CustomFieldValueCollection();

	public CustomFieldValueCollection getCustomFieldValues() {
		return customFieldValues;
	}

	/** Stores the collection with exactly its values. */
	public abstract void save();
}
