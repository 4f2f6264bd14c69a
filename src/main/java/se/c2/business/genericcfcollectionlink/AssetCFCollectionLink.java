/*
 * Loads and stores the custom-field values of one asset. load fills a new link from the asset's
 * collection row and its values in both value tables. save creates that row while the inherited
 * collectionId is still 0. It then deletes every stored value and reinserts the ones in memory,
 * routing each by whether its CustomField type is Date.
 */
package se.c2.business.genericcfcollectionlink;

import java.util.ArrayList;
import java.util.List;

import se.c2.AirportContext;
import se.c2.business.customfieldvalue.CustomFieldValue;
import se.c2.data.access.Broker;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * The custom-field collection of an asset (AssetCFCollection): Date fields keep their values in
 * assetdatecfvalue, the others in assetfreecfvalue.
 */
public class AssetCFCollectionLink extends GenericCFCollectionLink {

	private final int assetId;

	public AssetCFCollectionLink(int assetId) {
		this.assetId = assetId;
	}

	public int getAssetId() {
		return assetId;
	}

	/** The stored collection of the asset with the values of those fields (all when null or empty). */
	public static AssetCFCollectionLink load(int assetId, List<Integer> customFieldIds) {
		// The LEFT JOIN yields a row even when the collection has no values, with customFieldId
		// null. Date values are cast to text so both tables fit one value column.
		StatementBundle query = new StatementBundle("SELECT c.collectionId, v.customFieldId, v.value FROM AssetCFCollection c LEFT JOIN"
				+ " (SELECT collectionId, customFieldId, value FROM assetfreecfvalue UNION ALL"
				+ " SELECT collectionId, customFieldId, CAST(value AS VARCHAR) FROM assetdatecfvalue) v"
				+ " ON v.collectionId=c.collectionId WHERE c.assetId=?");
		query.addValue(assetId);
		AssetCFCollectionLink link = new AssetCFCollectionLink(assetId);
		for (RowSet rows = broker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			// Set from each row. When the asset has no collection row the loop never runs and this
			// stays 0, which makes save insert one.
			link.collectionId = ((Number) rows.getElement("collectionId")).intValue();
			Number customFieldId = (Number) rows.getElement("customFieldId");
			// With customFieldIds [3], a row for field 5 is skipped, while a null or empty list
			// keeps every field. A null id marks the join's empty row.
			if (customFieldId != null && (customFieldIds == null || customFieldIds.isEmpty()
					|| customFieldIds.contains(customFieldId.intValue()))) {
				link.getCustomFieldValues().setCustomFieldValue(
						new CustomFieldValue(customFieldId.intValue(), (String) rows.getElement("value")));
			}
		}
		return link;
	}

	/** Creates the collection when the asset has none yet, then replaces its stored values. */
	@Override
	public void save() {
		if (collectionId == 0) {
			StatementBundle insert = new StatementBundle("INSERT INTO AssetCFCollection (assetId) VALUES (?)");
			insert.addValue(assetId);
			collectionId = broker().executeInsert(insert);
		}
		// Both tables are cleared before inserting, so the stored values end up exactly those in
		// memory, whichever table held them before.
		for (String table : new String[] { "assetfreecfvalue", "assetdatecfvalue" }) {
			StatementBundle delete = new StatementBundle("DELETE FROM " + table + " WHERE collectionId=?");
			delete.addValue(collectionId);
			broker().executeUpdate(delete);
		}
		List<Integer> dateFields = new ArrayList<Integer>();
		for (RowSet rows = broker().executeRetrieveQuery(new StatementBundle("SELECT customFieldId FROM CustomField WHERE type='Date'"));
				rows.hasNext(); rows.next()) {
			dateFields.add(((Number) rows.getElement("customFieldId")).intValue());
		}
		for (CustomFieldValue value : getCustomFieldValues().getValues()) {
			String table = dateFields.contains(value.getCustomFieldId()) ? "assetdatecfvalue" : "assetfreecfvalue";
			StatementBundle insert = new StatementBundle("INSERT INTO " + table + " (collectionId, customFieldId, value) VALUES (?, ?, ?)");
			insert.addValue(collectionId);
			insert.addValue(value.getCustomFieldId());
			insert.addValue(value.getValue());
			broker().executeUpdate(insert);
		}
	}

	private static Broker broker() {
		return AirportContext.context().getBroker();
	}
}
