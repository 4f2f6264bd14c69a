package se.c2.business.upload;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.c2.AirportContext;
import se.c2.business.entity.asset.Asset;
import se.c2.business.entity.user.UserFacade;
import se.c2.business.results.AssetSet;
import se.c2.business.util.BusinessConstants;
import se.c2.data.access.StatementBundle;
import se.c2.web.uploadselection.FileInfo;

/**
 * Inserts marked uploaded files as assets, one after the other.
 */
public class SyncFileUploadControl {

	private final AssetSet assetSet = new AssetSet();

	/**
	 * Makes each marked file an asset: its file name and upload date, the stored file in its format
	 * and its place in the root folder of the user's role.
	 * @return the names of the files that could not be inserted (missing ones)
	 */
	public List<String> filesInsertion(String login, List<FileInfo> files, Map<String, String[]> parameters) {
		List<String> filesWithProblems = new ArrayList<String>();
		int rootFolder = AirportContext.context().getRoleManager().getFolderRoot(UserFacade.getUser(login).getDefaultRole().getId());
		for (FileInfo file : files) {
			if (!file.getFile().isFile()) {
				filesWithProblems.add(file.getFileName());
				continue;
			}
			Asset asset = new Asset(AirportContext.context().getBroker().executeInsert(new StatementBundle("INSERT INTO Asset DEFAULT VALUES")));
			asset.setCustomFieldValue(BusinessConstants.FILE_NAME, file.getFile().getName());
			asset.setCustomFieldValue(BusinessConstants.UPLOAD_DATE, new Timestamp(System.currentTimeMillis()).toString());
			asset.saveAllCustomFields();
			AirportContext.context().getAssetManager().addFileReference(asset.getAssetId(), file.getFormat(), file.getFile().getPath());
			StatementBundle node = new StatementBundle("INSERT INTO AssetNode (nodeId, dataId) VALUES (?, ?)");
			node.addValue(rootFolder);
			node.addValue(asset.getAssetId());
			AirportContext.context().getBroker().executeUpdate(node);
			assetSet.add(asset);
		}
		return filesWithProblems;
	}

	/** The assets inserted so far. */
	public AssetSet getAssetSet() {
		return assetSet;
	}
}
