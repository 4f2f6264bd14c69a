package se.c2.business.customfield;

import java.util.Arrays;

import se.c2.business.customfieldvalue.CustomFieldValue;
import se.c2.business.genericcfcollectionlink.AssetCFCollectionLink;
import se.c2.business.util.BusinessConstants;

/**
 * The internal fields of an asset, set by the upload alone: its upload date and file name.
 */
public class InternalFieldManager {

	/** Puts the stored values of the internal fields back over any other value the collection got. */
	public void updateInternalField(AssetCFCollectionLink collection) {
		AssetCFCollectionLink stored = AssetCFCollectionLink.load(collection.getAssetId(),
				Arrays.asList(BusinessConstants.UPLOAD_DATE, BusinessConstants.FILE_NAME));
		for (CustomFieldValue value : stored.getCustomFieldValues().getValues()) {
			collection.getCustomFieldValues().setCustomFieldValue(value);
		}
	}
}
