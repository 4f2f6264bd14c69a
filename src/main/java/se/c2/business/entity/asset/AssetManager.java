package se.c2.business.entity.asset;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.data.access.StatementBundle;
import se.c2.exceptions.login.ChangePasswordException;
import se.c2.exceptions.publication.FatalPublicationException;
import se.c2.exceptions.user.UserException;

/**
 * Stores and removes assets with their custom fields, files, folders and downloads.
 */
public class AssetManager {

	private static final Logger logger = LoggerFactory.getLogger(AssetManager.class);

	/** The asset of that id; its custom fields are read when first asked for. */
	public Asset getAsset(int assetId) {
		return new Asset(assetId);
	}

	/** Records the stored file of an asset in a format (10 the original). */
	public void addFileReference(int assetId, int format, String path) {
		StatementBundle insert = new StatementBundle("INSERT INTO fileReference (assetId, format, path) VALUES (?, ?, ?)");
		insert.addValue(assetId);
		insert.addValue(format);
		insert.addValue(path);
		AirportContext.context().getBroker().executeUpdate(insert);
	}

	/**
	 * The confirmed removal of assets: every row of each asset goes; the stored files stay. Nothing
	 * is removed when not confirmed.
	 */
	public void deleteAssetCollectionConfirmation(boolean confirmed, List<Integer> assetIds, String login)
			throws UserException, ChangePasswordException, FatalPublicationException {
		if (!confirmed) {
			return;
		}
		for (Integer assetId : assetIds) {
			for (String sql : new String[] {
					"DELETE FROM assetfreecfvalue WHERE collectionId IN (SELECT collectionId FROM AssetCFCollection WHERE assetId=?)",
					"DELETE FROM assetdatecfvalue WHERE collectionId IN (SELECT collectionId FROM AssetCFCollection WHERE assetId=?)",
					"DELETE FROM AssetCFCollection WHERE assetId=?", "DELETE FROM fileReference WHERE assetId=?",
					"DELETE FROM AssetNode WHERE dataId=?", "DELETE FROM downloadInformation WHERE assetId=?",
					"DELETE FROM Asset WHERE assetId=?" }) {
				StatementBundle delete = new StatementBundle(sql);
				delete.addValue(assetId);
				AirportContext.context().getBroker().executeUpdate(delete);
			}
			logger.info("Asset " + assetId + " removed by " + login);
		}
	}
}
