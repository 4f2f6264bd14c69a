package se.c2.web.upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.mail.internet.MimeMessage;

import org.apache.struts.action.ActionMapping;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import se.c2.AirportContext;
import se.c2.TestSupport;
import se.c2.engine.Engine;
import se.c2.web.search.LastUploadSearch;

class UploadTest {

	private static final GreenMail greenMail = new GreenMail(new ServerSetup(3625, "127.0.0.1", "smtp"));

	@TempDir
	File uploads;

	@BeforeAll
	static void startMail() {
		greenMail.start();
	}

	@AfterAll
	static void stopMail() {
		greenMail.stop();
	}

	@BeforeEach
	void setUp() throws Exception {
		TestSupport.resetDatabase();
		// Clears mail from earlier tests so waitForIncomingEmail counts only this test's messages.
		greenMail.purgeEmailFromAllMailboxes();
		// The first argument is the value, here the temporary folder's path.
		AirportContext.context().getPropertyManager().saveOrUpdateProperty(uploads.getPath(), "Settings.UploadDirectory", "Settings", "system");
		AirportContext.context().getPropertyManager().saveOrUpdateProperty("3625", "Settings.MailPort", "Settings", "system");
	}

	@Test
	void uploadStoresTheFileUnderTheUsersFolderByItsLastNameAndUploadHomeListsIt() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/upload") {
			// The mock reports a multipart type with boundary B so that the body set below is
			// parsed as a form upload.
			@Override
			public String getContentType() {
				return "multipart/form-data; boundary=B";
			}
		};
		request.setSession(TestSupport.loggedIn("admin").getSession());
		// A single part named file, with filename a.txt and content hello.
		request.setContent(("--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n\r\nhello\r\n--B--\r\n").getBytes());
		// The stored name comes from this parameter, not the part's filename. Only the last name,
		// notes.txt, is kept, so the file lands in the admin folder and not two levels above it.
		request.setParameter("fileName", "../../notes.txt");
		MockHttpServletResponse response = new MockHttpServletResponse();
		UploadServlet servlet = new UploadServlet();
		servlet.init(new MockServletConfig());
		servlet.service(request, response);
		assertEquals("notes.txt", response.getContentAsString());
		assertEquals("hello", new String(Files.readAllBytes(new File(uploads, "admin/notes.txt").toPath())));

		ActionMapping home = TestSupport.mapping("success", "/jsp/upload/uploadHome.jsp");
		request = TestSupport.next(request);
		assertEquals("success", TestSupport.run(new UploadHome(), home, null, request).getName());
		assertEquals(List.of("notes.txt"), request.getAttribute("files"));
		// A viewer is turned away with noAccess.
		assertEquals("noAccess", TestSupport.run(new UploadHome(), home, null, TestSupport.loggedIn("viewer")).getName());
	}

	@Test
	void insertMakesAnAssetInTheRootFolderAndMailsTheMissingFile() throws Exception {
		image("editor", "sunset.png");
		// ghost.png has no file on disk, so it is the one reported with problems.
		assertEquals("success", insert("editor", "fileCount", "2", "file_0", "sunset.png", "format_0", "10",
				"file_1", "ghost.png", "format_1", "10", "ActionName", "okInsert"));
		// Expects one row for the new asset: its field 119 name, node 2, and the full path in the
		// editor's folder. The join also requires a field 92 date row.
		assertEquals(List.of("sunset.png|2|" + new File(uploads, "editor/sunset.png").getPath()),
				TestSupport.column("SELECT v.value || '|' || n.nodeId || '|' || f.path AS r"
				+ " FROM fileReference f, AssetNode n, AssetCFCollection c, assetfreecfvalue v, assetdatecfvalue d WHERE f.format=10"
				+ " AND n.dataId=f.assetId AND c.assetId=f.assetId AND v.collectionId=c.collectionId AND v.customFieldId=119"
				+ " AND d.collectionId=c.collectionId AND d.customFieldId=92 AND f.assetId=(SELECT MAX(assetId) FROM Asset)", "r"));
		Engine editor = (Engine) TestSupport.loggedIn("editor").getSession().getAttribute("engine");
		assertEquals(TestSupport.column("SELECT MAX(assetId) AS m FROM Asset", "m").get(0),
				new LastUploadSearch().getLastUploadSearch(editor).keySet().iterator().next());

		// Waits up to 5000 ms for both mails.
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		for (MimeMessage mail : greenMail.getReceivedMessages()) {
			String body = GreenMailUtil.getBody(mail);
			// (?s) lets .* span lines; the body must list sunset.png as inserted and ghost.png as
			// having problems.
			assertTrue(body.matches("(?s).*Inserted files:\\s+sunset.png\\s+Files with problems:\\s+ghost.png\\s*"), body);
		}
		// Mails are checked in the order received: the editor first, then admin.
		assertEquals("editor@localhost", greenMail.getReceivedMessages()[0].getAllRecipients()[0].toString());
		assertEquals("admin@localhost", greenMail.getReceivedMessages()[1].getAllRecipients()[0].toString());
	}

	@Test
	void indexFlowInsertsTheKeptSelectionWithThePostedFieldsAndTheParentAsOwner() throws Exception {
		image("editor", "sunset.png");
		MockHttpServletRequest select = TestSupport.next(TestSupport.loggedIn("editor"), "fileCount", "1", "file_0", "sunset.png",
				"format_0", "10");
		// UploadIndex runs on the selection request; the next request in the same session then
		// inserts that selection.
		assertEquals("success", TestSupport.run(new UploadIndex(), TestSupport.mapping("success", "/index.jsp"), null, select).getName());

		// cf_119 is posted as renamed.png, yet the stored value below stays sunset.png.
		MockHttpServletRequest index = TestSupport.next(select, "ActionName", "okIndex", "cf_100", "Harbour", "cf_119", "renamed.png");
		assertEquals("success", TestSupport.run(new ProcessFileInsert(), TestSupport.mapping("success", "/start.do"), null, index).getName());
		// Field 120 holds "Administrator" even though the editor did the insert.
		assertEquals(List.of("100|Harbour", "119|sunset.png", "120|Administrator"),
				TestSupport.column("SELECT customFieldId || '|' || value AS r"
				+ " FROM assetfreecfvalue WHERE collectionId=(SELECT MAX(collectionId) FROM AssetCFCollection) ORDER BY customFieldId", "r"));
	}

	@Test
	void aRoleWithoutTheUploadRightInsertsNothing() throws Exception {
		image("viewer", "sunset.png");
		assertEquals("noAccess", insert("viewer", "fileCount", "1", "file_0", "sunset.png", "format_0", "10", "ActionName", "okInsert"));
		// The path is matched with LIKE because stored paths are full paths under the upload
		// folder.
		assertEquals(List.of("0"), TestSupport.column("SELECT COUNT(*) AS n FROM fileReference WHERE path LIKE '%sunset.png'", "n"));
	}

	@Test
	void thumbnailTaskWritesThumbF9ThatTheInspectorServes() throws Exception {
		image("admin", "sunset.png");
		insert("admin", "fileCount", "1", "file_0", "sunset.png", "format_0", "10", "ActionName", "okInsert");
		ExecutorService executor = ThreadPoolManager.getExecutor();
		executor.shutdown();
		// Shutting down and then awaiting termination lets the queued thumbnail task finish before
		// it is requested, waiting at most 10 seconds.
		assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));

		MockHttpServletRequest request = new MockHttpServletRequest("GET", "");
		// Requests /<newest asset id>/thumb_f9.
		request.setPathInfo("/" + TestSupport.column("SELECT MAX(assetId) AS m FROM Asset", "m").get(0) + "/thumb_f9");
		List<String> contentType = new ArrayList<String>();
		// Records each content type set, so the test can check it was set exactly once.
		MockHttpServletResponse response = new MockHttpServletResponse() {
			@Override
			public void setContentType(String type) {
				contentType.add(type);
			}
		};
		DocumentInspectorControl servlet = new DocumentInspectorControl();
		servlet.init(new MockServletConfig());
		servlet.service(request, response);
		// The error message is the failure text if the status is not 200.
		assertEquals(200, response.getStatus(), response.getErrorMessage());
		BufferedImage thumbnail = ImageIO.read(new ByteArrayInputStream(response.getContentAsByteArray()));
		// 400x300 comes back as 100x75, keeping the 4:3 ratio.
		assertEquals(100, thumbnail.getWidth());
		assertEquals(75, thumbnail.getHeight());
		assertEquals(List.of("image/png"), contentType);
	}

	@Test
	void threadPoolPageShowsThePoolState() throws Exception {
		ThreadPoolManager manager = new ThreadPoolManager();
		manager.init();
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpServletResponse response = new MockHttpServletResponse();
		manager.doGet(request, response);
		// The page forwards to the JSP with the pool's size limit and counters as request
		// attributes: nothing working, not running, no tasks done.
		assertEquals("/jsp/threadPool/ThreadPool.jsp", response.getForwardedUrl());
		assertEquals(5, request.getAttribute("max"));
		assertEquals(0, request.getAttribute("working"));
		assertEquals(false, request.getAttribute("isRunning"));
		assertEquals(0L, request.getAttribute("total"));
		manager.destroy();
	}

	private void image(String login, String name) throws Exception {
		// Each user has their own folder under the upload directory, created if missing.
		new File(uploads, login).mkdirs();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", new File(uploads, login + "/" + name));
	}

	private String insert(String login, String... parameters) throws Exception {
		return TestSupport.run(new ProcessFileInsert(), TestSupport.mapping("success", "/start.do"), null,
				TestSupport.next(TestSupport.loggedIn(login), parameters)).getName();
	}
}
