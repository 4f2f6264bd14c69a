package se.c2.business.messaging;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.business.entity.asset.Asset;
import se.c2.business.entity.user.Session;
import se.c2.business.upload.SyncFileUploadControl;
import se.c2.business.upload.UploadFacade;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.web.upload.ThreadPoolManager;

/**
 * Tasks that run after an upload on the shared thread pool.
 */
public class MessagingFacade {

	private static final Logger logger = LoggerFactory.getLogger(MessagingFacade.class);

	/** The format of the small image that the asset lists show as thumb_f9. */
	private static final int THUMBNAIL_FORMAT = 9;

	private static final int THUMBNAIL_SIZE = 100;

	/**
	 * Queues, for each asset the control inserted, the making of its thumbnail in
	 * &lt;UploadDirectory&gt;/&lt;login&gt;/thumb_f9.
	 */
	public static void sendThumbnailTask(SyncFileUploadControl sfuc, Session session, Map<String, String[]> parameters) {
		File folder = new File(UploadFacade.getUserFolder(session.getUser().getLogin()), "thumb_f9");
		for (Asset asset : sfuc.getAssetSet()) {
			int assetId = asset.getAssetId();
			ThreadPoolManager.getExecutor().submit(() -> makeThumbnail(assetId, folder));
		}
	}

	/** Scales the asset's original (format 10) to at most 100 pixels a side; a file that is no image gets none. */
	private static void makeThumbnail(int assetId, File folder) {
		try {
			StatementBundle query = new StatementBundle("SELECT path FROM fileReference WHERE assetId=? AND format=10");
			query.addValue(assetId);
			RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query);
			BufferedImage image = rows.hasNext() ? ImageIO.read(new File((String) rows.getElement("path"))) : null;
			if (image == null) {
				return;
			}
			double scale = Math.min(1.0, (double) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight()));
			BufferedImage thumbnail = new BufferedImage(Math.max(1, (int) (image.getWidth() * scale)),
					Math.max(1, (int) (image.getHeight() * scale)), BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = thumbnail.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics.drawImage(image, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), null);
			graphics.dispose();
			folder.mkdirs();
			File file = new File(folder, assetId + ".png");
			ImageIO.write(thumbnail, "png", file);
			AirportContext.context().getAssetManager().addFileReference(assetId, THUMBNAIL_FORMAT, file.getPath());
		} catch (IOException | RuntimeException e) {
			logger.error("Thumbnail of asset " + assetId + " failed.", e);
		}
	}
}
