/*
 * Drives the role assets-access Struts actions through one mock HTTP session, logged in as admin,
 * against a freshly reset database. The main test runs the five actions in order: select role,
 * load the folder tree, choose a root folder, summarise the filter, then process. It then reloads
 * the tree and filter to check what was stored, and checks that a second role in the same session
 * gets an empty filter. Other tests cover the tree's order and markers, the error path for a role
 * without a root folder, restricted nodes set through SelectPermissions and ConfirmPermissions,
 * and how AssetsAccessUtil.getAssetFilter turns posted cf_ parameters into criteria.
 */
package se.c2.web.role.assetsaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import se.c2.AirportContext;
import se.c2.TestSupport;
import se.c2.business.customfield.CustomField;
import se.c2.business.entity.user.role.Role;
import se.c2.business.permissions.AssetPermissionFacade;
import se.c2.business.search.CustomFieldCriteria;
import se.c2.web.permissionFolder.NodeFolder;
import se.c2.web.role.assetsaccess.actions.AssetsAccess;
import se.c2.web.role.assetsaccess.actions.AssetsAccessSummary;
import se.c2.web.role.assetsaccess.actions.AssetsFilter;
import se.c2.web.role.assetsaccess.actions.ConfirmPermissions;
import se.c2.web.role.assetsaccess.actions.ProcessAssetsAccess;
import se.c2.web.role.assetsaccess.actions.SelectPermissions;
import se.c2.web.role.assetsaccess.actions.SelectRole;
import se.c2.web.role.assetsaccess.forms.AssetsFilterForm;
import se.c2.web.role.assetsaccess.util.AssetsAccessUtil;
import se.c2.web.role.assetsaccess.util.FolderTreeUtil;

class AssetsAccessTest {

	/**
	 * run replaces this with the next request of the same session, so attributes read after a call
	 * come from the action just run, while session attributes carry over between steps.
	 */
	private MockHttpServletRequest request;

	@BeforeEach
	void setUp() {
		// The tests write folder roots and restricted nodes, so each one starts again from the
		// seeded data.
		TestSupport.resetDatabase();
		request = TestSupport.loggedIn("admin");
	}

	/** Runs the action in the next request of the session, with the parameters (name, value, ...). */
	private String run(org.apache.struts.action.Action action, AssetsFilterForm form, String... parameters) throws Exception {
		request = TestSupport.next(request, parameters);
		// Only the returned forward's name is compared, so the two JSP paths are never checked.
		return TestSupport.run(action, TestSupport.mapping("success", "/ok.jsp", "error", "/error.jsp"), form, request).getName();
	}

	private Object session(String name) {
		return request.getSession().getAttribute(name);
	}

	private static Role role(String name) {
		return AirportContext.context().getRoleManager().getRoleInstance(name);
	}

	@Test
	void theFiveStepsStoreTheChosenRootFolderAndFilter() throws Exception {
		assertEquals("success", run(new SelectRole(), null));
		assertEquals("success", run(new AssetsAccess(), null, "roleName", "editor"));
		assertEquals("success", run(new AssetsFilter(), null, "rootFolder", "folder_5"));
		AssetsFilterForm form = new AssetsFilterForm();
		form.setFilterName("Manuals");
		// cf_101 is posted empty, so it gets no filter entry; cf_92 carries its operation in
		// cf_92_op.
		assertEquals("success", run(new AssetsAccessSummary(), form, "cf_100", "Guide", "cf_101", "", "cf_92", "2024-01-31", "cf_92_op", "<"));
		// After processing, roleSelected must be gone from the session.
		assertEquals("success", run(new ProcessAssetsAccess(), null));
		assertNull(session("roleSelected"));

		// The posted "folder_5" becomes root folder id 5 for the editor.
		assertEquals(5, AirportContext.context().getRoleManager().getFolderRoot(role("editor").getId()));
		run(new AssetsAccess(), null, "roleName", "editor");
		for (Object row : (List<?>) session("foldersAccess")) {
			FolderTreeUtil folder = (FolderTreeUtil) row;
			// The folder name is the failure message, so a failure shows which row was marked
			// wrongly.
			assertEquals(folder.getFolder().getId() == 5, folder.isFolderSelected(), folder.getFolder().getName());
		}
		run(new AssetsFilter(), null, "rootFolder", "folder_5");
		assertEquals("Manuals", session("filterName"));
		Map<?, ?> filter = (Map<?, ?>) session("filter");
		// The keys are compared as a list, so the stored map must iterate 92 before 100, not
		// merely contain both.
		assertEquals(Arrays.asList(92, 100), new ArrayList<>(filter.keySet()));
		CustomFieldCriteria date = (CustomFieldCriteria) filter.get(92);
		assertEquals("<", date.getOperation());
		assertEquals(List.of("2024-01-31"), date.getValues());
		// A text field posted without an operation gets LIKE.
		assertEquals("LIKE", ((CustomFieldCriteria) filter.get(100)).getOperation());

		// Another role in the same session gets its own filter, not the editor's.
		run(new AssetsAccess(), null, "roleName", "admin");
		run(new AssetsFilter(), null, "rootFolder", "folder_1");
		assertNull(session("filterName"));
		// A role without a filter gets an empty map, not null.
		assertEquals(Map.of(), session("filter"));
	}

	@Test
	void assetsAccessSortsEachLevelByNameAndMarksTheRoleRoot() throws Exception {
		run(new AssetsAccess(), null, "roleName", "editor");
		List<String> rows = new ArrayList<>();
		for (Object row : (List<?>) session("foldersAccess")) {
			FolderTreeUtil folder = (FolderTreeUtil) row;
			// Each row becomes name, level and status; only the role's root has the status
			// "checked", so "Images2checked" is Images at level 2, marked.
			rows.add(folder.getFolder().getName() + folder.getLevel() + folder.getFolderStatus());
		}
		// Levels start at 1 here. Names are ascending within each level (Documents before Images,
		// Logos before Photos), and each folder's children follow it directly.
		assertEquals(List.of("Root1", "Documents2", "Manuals3", "Images2checked", "Logos3", "Photos3"), rows);
	}

	@Test
	void aRoleWithoutRootFolderGetsTheExceptionsText() throws Exception {
		// viewer has no root folder in the seeded data, so the error forward is taken and the
		// message lands in errorMsg.
		assertEquals("error", run(new AssetsAccess(), null, "roleName", "viewer"));
		assertEquals("The role has no root folder for its assets yet.", request.getAttribute("errorMsg"));
	}

	@Test
	void confirmPermissionsStoresTheCheckedFolders() throws Exception {
		int editor = role("editor").getId();
		// Node 3 is restricted first, so the Logos row below reads true.
		AirportContext.context().getFolderManager().updateRestrictedNodes(editor, new String[] { "3" });
		assertEquals("success", run(new SelectPermissions(), null, "roleName", "editor"));
		// The list starts at the editor's root, Images, at level 0.
		assertEquals(List.of("Images0false", "Logos1true", "Photos1false"), rows(request.getAttribute("folderRows")));

		// The node is posted once as "menu_4" and once as a bare "2". Both forms are stored as
		// ids, ascending, and the earlier 3 is no longer there.
		assertEquals("success", run(new ConfirmPermissions(), null, "menus", "menu_4", "menus", "2"));
		assertEquals(List.of(2, 4), AirportContext.context().getFolderManager().getRestrictedNodes(editor));
	}

	@Test
	void aRoleWithoutAccessFirstGetsTheWholeTree() throws Exception {
		// For a role with no root, SelectPermissions sets root 1 and then lists the whole tree.
		assertEquals("success", run(new SelectPermissions(), null, "roleName", "viewer"));
		assertEquals(1, AirportContext.context().getRoleManager().getFolderRoot(role("viewer").getId()));
		// This list is not sorted by name: Images comes before Documents at level 1.
		assertEquals(List.of("Root0false", "Images1false", "Logos2false", "Photos2false", "Documents1false", "Manuals2false"),
				rows(request.getAttribute("folderRows")));
	}

	/**
	 * Encodes each NodeFolder as name, level and restricted flag, e.g. "Logos1true".
	 */
	private static List<String> rows(Object folders) {
		List<String> rows = new ArrayList<>();
		for (Object row : (List<?>) folders) {
			NodeFolder folder = (NodeFolder) row;
			rows.add(folder.getName() + folder.getLevel() + folder.isRestricted());
		}
		return rows;
	}

	@Test
	void aDateTakesItsOperationFromTheLastValueAndOnlyWithADate() throws Exception {
		List<CustomField> date = List.of(new CustomField(92, "Upload date", "Date", "Date"));
		CustomFieldCriteria criteria = AssetsAccessUtil.getAssetFilter(date,
				TestSupport.next(request, "cf_92", "2024-01-31", "cf_92_op", ">")).get(92);
		assertEquals(List.of("2024-01-31"), criteria.getValues());
		assertEquals(">", criteria.getOperation());
		// An empty date yields no entry at all, even with an operation posted.
		assertEquals(Map.of(), AssetsAccessUtil.getAssetFilter(date, TestSupport.next(request, "cf_92", "", "cf_92_op", ">")));
		// A Date-typed field with a text input posts its operation as the last of its values.
		criteria = AssetsAccessUtil.getAssetFilter(List.of(new CustomField(93, "Shot", "Date", "Text")),
				TestSupport.next(request, "cf_93", "2024-01-31", "cf_93", "2024-02-29", "cf_93", "<")).get(93);
		// Of the three cf_93 values only the first date is kept: the trailing "<" becomes the
		// operation and 2024-02-29 is not among the values.
		assertEquals(List.of("2024-01-31"), criteria.getValues());
		assertEquals("<", criteria.getOperation());
	}

	@Test
	void aNumberIsAFilterOnlyWhenGivenWithTheDefaultOperation() throws Exception {
		List<CustomField> number = List.of(new CustomField(101, "Pages", "Number", "Number"));
		// A number posted without an operation gets "=".
		CustomFieldCriteria criteria = AssetsAccessUtil.getAssetFilter(number, TestSupport.next(request, "cf_101", "12")).get(101);
		assertEquals(List.of("12"), criteria.getValues());
		assertEquals("=", criteria.getOperation());
		// An empty number yields no entry.
		assertEquals(Map.of(), AssetsAccessUtil.getAssetFilter(number, TestSupport.next(request, "cf_101", "")));
	}
}
