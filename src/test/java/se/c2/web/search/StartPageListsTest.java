/*
 * Checks the start-page lists against a reset database: LastUploadSearch and MostDownloadedSearch,
 * each run with the Engine of a logged-in user, and the HTML written by the ThumbnailAssetList
 * tag. id() finds a seeded asset by its file-name value in field 119. counts() builds the ordered
 * asset-to-count map that results are compared with. The editor test inserts one asset by SQL and
 * restricts two nodes, so that asset is the only one the editor sees.
 */
package se.c2.web.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import se.c2.AirportContext;
import se.c2.TestSupport;
import se.c2.business.entity.asset.Asset;
import se.c2.business.selection.SelectionResultSet;
import se.c2.data.access.StatementBundle;
import se.c2.engine.Engine;
import se.c2.web.tags.ThumbnailAssetList;

class StartPageListsTest {

	@BeforeEach
	void setUp() {
		TestSupport.resetDatabase();
	}

	@Test
	void adminSeesEverySeededAssetNewestAndMostDownloadedFirst() {
		Engine admin = engine("admin");
		// The keys are compared as a list, so the newest-first order is checked: manual, harbour,
		// logo.
		assertEquals(List.of(id("manual.png"), id("harbour.png"), id("logo.png")),
				new ArrayList<String>(new LastUploadSearch().getLastUploadSearch(admin).keySet()));
		// The entries are compared as lists, so both the string counts and the descending order by
		// count are checked.
		assertEquals(new ArrayList<Object>(counts("harbour.png", "3", "logo.png", "2", "manual.png", "1").entrySet()),
				new ArrayList<Object>(new MostDownloadedSearch().getMostDownloadedAssets(admin).entrySet()));
	}

	@Test
	void editorMissesTheAssetOutsideItsRootAndTheOnesUnderItsRestrictedNodes() {
		// A banner straight in Images (node 2, the editor's root), beside Logos (3) and Photos (4).
		for (String sql : new String[] { "INSERT INTO Asset DEFAULT VALUES",
				"INSERT INTO AssetCFCollection (assetId) SELECT MAX(assetId) FROM Asset",
				"INSERT INTO assetfreecfvalue (collectionId, customFieldId, value) SELECT MAX(collectionId), 119, 'banner.png' FROM AssetCFCollection",
				"INSERT INTO assetdatecfvalue (collectionId, customFieldId, value) SELECT MAX(collectionId), 92, TIMESTAMP '2024-04-01 08:00:00' FROM AssetCFCollection",
				"INSERT INTO fileReference (assetId, format, path) SELECT MAX(assetId), 10, '/images/assets/logo.png' FROM Asset",
				"INSERT INTO AssetNode (nodeId, dataId) SELECT 2, MAX(assetId) FROM Asset",
				"INSERT INTO downloadInformation (assetId, login) SELECT MAX(assetId), 'editor' FROM Asset" }) {
			// Each statement picks up the row the one before it inserted through MAX(assetId) or
			// MAX(collectionId), so they must run in this order.
			AirportContext.context().getBroker().executeUpdate(new StatementBundle(sql));
		}
		// Restricting nodes 3 and 4 leaves the banner in node 2 visible to the editor.
		AirportContext.context().getFolderManager().updateRestrictedNodes(
				AirportContext.context().getRoleManager().getRoleInstance("editor").getId(), new String[] { "3", "4" });
		Engine editor = engine("editor");
		assertEquals(List.of(id("banner.png")), new ArrayList<String>(new LastUploadSearch().getLastUploadSearch(editor).keySet()));
		// The single downloadInformation row inserted above gives the count "1".
		assertEquals(counts("banner.png", "1"), new MostDownloadedSearch().getMostDownloadedAssets(editor));
	}

	@Test
	void tagWritesARowPerAssetWithTheListFieldsEscaped() throws Exception {
		// Values bind in order: the new title first, then the old value to match.
		StatementBundle title = new StatementBundle("UPDATE assetfreecfvalue SET value=? WHERE customFieldId=100 AND value=?");
		title.addValue("Dusk <b> & \"sea\"");
		title.addValue("Harbour at dusk");
		AirportContext.context().getBroker().executeUpdate(title);
		MockHttpServletRequest request = TestSupport.loggedIn("admin");
		MockHttpServletResponse response = new MockHttpServletResponse();
		ThumbnailAssetList tag = new ThumbnailAssetList();
		tag.setPageContext(new MockPageContext(new MockServletContext(), request, response));
		// Only the keys of counts are used here; the counts themselves are not passed to the tag.
		tag.setAssets(new SelectionResultSet(counts("harbour.png", "3", "logo.png", "2").keySet()));
		tag.setListName("mostDownloaded");
		tag.doStartTag();

		String html = response.getContentAsString();
		// Splitting gives n + 1 parts for n row openings, so this asserts exactly two rows.
		assertEquals(2, html.split("<TR valign=").length - 1);
		assertTrue(html.contains("File name:&nbsp;"), html);
		assertTrue(html.contains("Uploaded:&nbsp;"), html);
		// <, >, & and the double quote must come out as entities.
		assertTrue(html.contains("Dusk &lt;b&gt; &amp; &quot;sea&quot;"), html);
		// The thumbnail link points at DocumentInspectorControl with the path /id/thumb_f9.
		assertTrue(html.contains("DocumentInspectorControl/" + id("logo.png") + "/thumb_f9"), html);
		assertTrue(html.contains("Asset Id:&nbsp;"), html);
	}

	private static Engine engine(String login) {
		// Each search is given the Engine that logging in puts into the session under "engine".
		return (Engine) TestSupport.loggedIn(login).getSession().getAttribute("engine");
	}

	/** The id of the seeded asset with that file name. */
	private static String id(String fileName) {
		// Field 119 holds file names; get(0) takes the first matching id.
		return TestSupport.column("SELECT c.assetId FROM AssetCFCollection c, assetfreecfvalue v"
				+ " WHERE v.collectionId=c.collectionId AND v.customFieldId=119 AND v.value=?", "assetId", fileName).get(0);
	}

	/** Assets (by file name) with their download counts, in order. */
	private static Map<Asset, String> counts(String... namesAndCounts) {
		Map<Asset, String> counts = new LinkedHashMap<Asset, String>();
		// Arguments come in name and count pairs; an odd count would index past the end at i + 1.
		for (int i = 0; i < namesAndCounts.length; i += 2) {
			counts.put(new Asset(Integer.parseInt(id(namesAndCounts[i]))), namesAndCounts[i + 1]);
		}
		return counts;
	}
}
