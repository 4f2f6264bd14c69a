package se.c2.business.entity.asset;

import java.util.List;

import se.c2.business.customfieldvalue.CustomFieldValue;
import se.c2.business.genericcfcollectionlink.AssetCFCollectionLink;
import se.c2.business.genericcfcollectionlink.GenericCFCollectionLink;

/**
 * An asset of the archive. Assets are equal by id.
 */
public class Asset {

	private final int assetId;

	/** The asset's custom-field values, read from the database when first asked for. */
	private GenericCFCollectionLink customFields;

	public Asset(int assetId) {
		this.assetId = assetId;
	}

	public int getAssetId() {
		return assetId;
	}

	public GenericCFCollectionLink getCustomFieldCollectionLink() {
		if (customFields == null) {
			customFields = AssetCFCollectionLink.load(assetId, null);
		}
		return customFields;
	}

	public void setCustomFields(GenericCFCollectionLink customFields) {
		this.customFields = customFields;
	}

	/** Sets the value of a field, to be stored by saveAllCustomFields. */
	public void setCustomFieldValue(int customFieldId, String value) {
		getCustomFieldCollectionLink().getCustomFieldValues().setCustomFieldValue(new CustomFieldValue(customFieldId, value));
	}

	public void saveAllCustomFields() {
		getCustomFieldCollectionLink().save();
	}

	/** Reads the asset's values of those fields (all when null or empty) from the database. */
	public void loadCustomFields(List<Integer> customFieldIds) {
		customFields = AssetCFCollectionLink.load(assetId, customFieldIds);
	}

	/** The value of the field as text for a list, or null when the asset has none. */
	public String getCustomFieldValueForList(Integer customFieldId) {
		CustomFieldValue value = getCustomFieldCollectionLink().getCustomFieldValues().getCustomFieldValue(customFieldId);
		return value == null ? null : value.getValue();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Asset && assetId == ((Asset) other).assetId;
	}

	@Override
	public int hashCode() {
		return assetId;
	}
}
