/*
 * Drives the role administration pages as one browser session of admin. post chains each request
 * onto the session of the previous one, so wizard state that one step stores in the session is
 * read by the next, and it keeps the last forward's name in forward. Results are read straight
 * from the RoleAction, RoleActionCustomField, RoleCollection, Role and Users tables and from RM
 * properties. The tests cover creating, editing and removing roles, and choosing content-provider
 * roles.
 */
package se.c2.web.role.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.Action;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import se.c2.AirportContext;
import se.c2.TestSupport;
import se.c2.data.access.StatementBundle;
import se.c2.util.resources.RM;
import se.c2.web.role.actions.contentProvider.ProcessRoleSelectionContentProvider;
import se.c2.web.role.actions.contentProvider.RoleSelectionContentProviderList;
import se.c2.web.role.actions.create.ChangeActionsCustomFields;
import se.c2.web.role.actions.create.ChangeRoleActions;
import se.c2.web.role.actions.create.CustomFieldsForActions;
import se.c2.web.role.actions.create.NewRole;
import se.c2.web.role.actions.create.NewRoleActions;
import se.c2.web.role.actions.create.ProcessNewRole;
import se.c2.web.role.actions.edit.ChangeEditRoleActions;
import se.c2.web.role.actions.edit.EditCustomFieldsForActions;
import se.c2.web.role.actions.edit.EditRole;
import se.c2.web.role.actions.edit.EditRoleActions;
import se.c2.web.role.actions.edit.ProcessEditRole;
import se.c2.web.role.actions.edit.RoleList;
import se.c2.web.role.actions.remove.ConfirmRemoveRole;
import se.c2.web.role.actions.remove.ProcessRemoveRole;
import se.c2.web.role.actions.remove.RemoveRoleList;

class RoleAdministrationTest {

	/**
	 * The latest request. Replacing it with a new loggedIn request, as the home test does for
	 * viewer, starts a fresh session for the next post.
	 */
	private MockHttpServletRequest last;
	/**
	 * Overwritten by every post, so it always holds the forward of the last step only.
	 */
	private String forward;

	@BeforeEach
	void setUp() {
		TestSupport.resetDatabase();
		last = TestSupport.loggedIn("admin");
	}

	/** Runs the action in the logged-in session with the parameters (name, value, ...). */
	private MockHttpServletRequest post(Action action, String... params) throws Exception {
		last = TestSupport.next(last, params);
		// A new mapping for every step; errorRole shares the error page path, and TestSupport adds
		// the global forwards.
		forward = TestSupport.run(action, TestSupport.mapping("success", "/ok.jsp", "error", "/e.jsp", "errorRole", "/e.jsp"), null, last)
				.getName();
		return last;
	}

	private Object session(String name) {
		return last.getSession().getAttribute(name);
	}

	private static List<String> actions(String role) {
		// One sorted actionName per row, so a whole role's actions compare as an ordered list.
		return TestSupport.column("SELECT actionName AS c FROM RoleAction ra, Role r WHERE ra.roleId=r.roleId AND r.roleName=?"
				+ " ORDER BY c", "c", role);
	}

	private static List<String> fields(String role, String language) {
		// Each field comes back as action@customFieldId, e.g. "ASSET.VIEW@100", for one role and
		// language, joined with the || operator of the H2 database.
		return TestSupport.column("SELECT actionName || '@' || customFieldId AS c FROM RoleActionCustomField f, Role r"
				+ " WHERE f.roleId=r.roleId AND r.roleName=? AND language=? ORDER BY c", "c", role, language);
	}

	private static String property(String key) {
		// The system-level value of a RoleAdministration key, or "" when it is missing, so removed
		// entries compare equal to "".
		return RM.getString("RoleAdministration", key, "", RM.SYSTEM);
	}

	@Test
	void roleHomeShowsTheRoleTextAndClearsTheWizard() throws Exception {
		// Leftover wizard state, which the home page is expected to remove.
		last.getSession().setAttribute("actionsChecked", Map.of("SEARCH", "checked"));
		assertEquals(RM.getString("RoleAdministration", "roleHomeExp.admin"), post(new RoleHome()).getAttribute("homeMsg"));
		assertNull(session("actionsChecked"));
		last = TestSupport.loggedIn("viewer");
		// viewer gets the DEFAULT explanation rather than one of its own.
		assertEquals(RM.getString("RoleAdministration", "roleHomeExp.DEFAULT"), post(new RoleHome()).getAttribute("homeMsg"));
	}

	@Test
	void actionsHelpListsEveryActionOrOnlyTheAssetAndOrderOnes() throws Exception {
		List<?> all = (List<?>) post(new ActionsHelp()).getAttribute("actionsHelp");
		// Without a type, all 16 actions of the loaded data are listed.
		assertEquals(16, all.size());
		assertEquals("Simple search", ((Map<?, ?>) session("actionLabel")).get("SEARCH.SIMPLE"));
		assertEquals(List.of("ASSET.EDIT", "ASSET.VIEW", "ORDER.CREATE", "ORDER.VIEW"), post(new ActionsHelp(), "type", "asset").getAttribute("actionsHelp"));
	}

	@Test
	void newRoleWizardStoresActionsFieldsLabelsAndAccess() throws Exception {
		post(new NewRole());
		// First step: the role name, labels in en and sv, and an English description.
		post(new NewRoleActions(), "defaultName", "writer", "roleLabelen", "Writer", "roleLabelsv", "Skribent", "roleDescriptionen", "Writes");
		// status0 is posted twice and its first value, checked, decides, so SEARCH is kept;
		// UPLOAD's empty status leaves it out of the stored actions.
		post(new ChangeRoleActions(), "ActionName", "other", "action0", "SEARCH", "status0", "checked", "status0", "",
				"action1", "UPLOAD", "status1", "");
		// Adding DISTRIBUTIONLIST here gives the final actions DISTRIBUTIONLIST and SEARCH.
		post(new CustomFieldsForActions(), "action0", "DISTRIBUTIONLIST", "status0", "checked");
		// ASSET.VIEW@100 is checked and @101 is not; only @100 of these reaches the stored fields.
		post(new ChangeActionsCustomFields(), "DefaultCat", "ORDER", "name0", "ASSET.VIEW@100", "status0", "checked",
				"name1", "ASSET.VIEW@101", "status1", "");
		// RoleAccess also takes field checks, which adds ORDER.CREATE@120; nextAction names the
		// step that follows.
		post(new RoleAccess(), "RoleName", "writer", "nextAction", "processNewRole.do", "name0", "ORDER.CREATE@120", "status0", "checked");
		// The repeated role values become the roles the new role may administer, stored
		// comma-joined as roleAccess_writer.
		post(new ProcessNewRole(), "role", "editor", "role", "viewer");

		assertEquals("success", forward);
		assertEquals(List.of("DISTRIBUTIONLIST", "SEARCH"), actions("writer"));
		assertEquals(List.of("ASSET.VIEW@100", "ORDER.CREATE@120"), fields("writer", "en"));
		assertEquals("Skribent", RM.getString("RoleAdministration", "writer", "", "sv"));
		assertEquals("Writes", RM.getString("RoleAdministration", "description_writer", "", "en"));
		assertEquals("editor,viewer", property("roleAccess_writer"));
		// A successful save is expected to clear the first step's session attribute.
		assertNull(session("newRoleStep1"));
	}

	@Test
	void aTakenNameIsRefusedWithTheExceptionsText() throws Exception {
		// editor already exists, so saving must answer error with the roleExists text and leave
		// editor's actions as loaded.
		post(new NewRoleActions(), "defaultName", "editor");
		MockHttpServletRequest request = post(new ProcessNewRole());
		assertEquals("error", forward);
		assertEquals(RM.getString("Exceptions", "roleExists"), request.getAttribute("errorMsg"));
		assertEquals(List.of("DOWNLOAD", "ENGINE.ROLEDETAILS.CONTENTPROVIDER", "SEARCH", "SEARCH.SIMPLE", "UPLOAD"), actions("editor"));
	}

	/**
	 * Calls the static reader directly, with no action or session.
	 */
	@Test
	void checkboxPairsUncheckAnEarlierCheckByTheFirstValueAndStopAtAGap() {
		// the empty first status0 unchecks UPLOAD; action2 after the gap is not read
		MockHttpServletRequest request = TestSupport.next(new MockHttpServletRequest(), "action0", "UPLOAD", "status0", "",
				"status0", "checked", "action2", "DOWNLOAD", "status2", "checked");
		// Copied into a HashMap so the method gets a map that can be changed, unlike Map.of;
		// USERADMIN is not posted and stays.
		Map<String, String> earlier = new HashMap<String, String>(Map.of("UPLOAD", "checked", "USERADMIN", "checked"));
		assertEquals(Map.of("USERADMIN", "checked"), ChangeRoleActions.getActionsChecked(request, earlier));
	}

	@Test
	void editRoleWizardReplacesActionsFieldsLabelsAndAccess() throws Exception {
		// The recipe role type lists GUEST among the roles.
		assertTrue(((List<?>) post(new RoleList(), "roleType", "recipe").getSession().getAttribute("adminRolesCol")).toString().contains("GUEST"));
		post(new EditRole(), "roleName", "editor");
		// EditRole loads the stored labels of editor into the session, here its sv label "Editor".
		assertEquals("Editor", ((Map<?, ?>) session("editRoleStep1")).get("roleLabelsv"));
		post(new EditRoleActions(), "defaultName", "editor", "roleLabelen", "Chief editor", "roleLabelsv", "Redaktör");
		// The check boxes start from the stored actions, so UPLOAD starts checked; the next step
		// unchecks it.
		assertEquals("checked", ((Map<?, ?>) session("editActionsChecked")).get("UPLOAD"));
		post(new ChangeEditRoleActions(), "ActionName", "administration", "action0", "UPLOAD", "status0", "");
		// USERADMIN is added, so UPLOAD is replaced by USERADMIN in the final actions.
		post(new EditCustomFieldsForActions(), "RoleName", "editor", "action0", "USERADMIN", "status0", "checked");
		// The stored field ASSET.VIEW@100 starts checked; it is unchecked in the next step, while
		// ASSET.EDIT@119 is checked.
		assertEquals("checked", ((Map<?, ?>) session("editCF4ActionsChecked")).get("ASSET.VIEW@100"));
		post(new RoleAccess(), "RoleName", "editor", "nextAction", "processEditRole.do", "name0", "ASSET.VIEW@100", "status0", "",
				"name1", "ASSET.EDIT@119", "status1", "checked");
		// The access currently stored for editor, viewer, is shown before being replaced by admin.
		assertEquals(Map.of("viewer", "viewer"), session("roleAccess"));
		post(new ProcessEditRole(), "RoleName", "editor", "role", "admin");

		assertEquals(List.of("DOWNLOAD", "ENGINE.ROLEDETAILS.CONTENTPROVIDER", "SEARCH", "SEARCH.SIMPLE", "USERADMIN"), actions("editor"));
		assertEquals(List.of("ASSET.EDIT@119"), fields("editor", "en"));
		// The checked fields are stored for both en and sv.
		assertEquals(List.of("ASSET.EDIT@119"), fields("editor", "sv"));
		assertEquals("Redaktör", RM.getString("RoleAdministration", "editor", "", "sv"));
		assertEquals("admin", property("roleAccess_editor"));
	}

	@Test
	void changeUsersRoleMovesTheUsersAndRemovesTheRoleEverywhere() throws Exception {
		post(new RemoveRoleList());
		post(new ConfirmRemoveRole(), "roleName", "viewer");
		// newRole1 names the role that viewer's user moves to; viewer's row, actions and its place
		// in editor's access and in childRoles are then removed.
		post(new ProcessRemoveRole(), "roleName", "viewer", "action", "changeUsersRole", "newRole1", "editor");

		assertEquals(List.of("editor"), TestSupport.column("SELECT roleName AS c FROM RoleCollection WHERE login=?", "c", "viewer"));
		assertEquals(List.of(), TestSupport.column("SELECT roleId AS c FROM Role WHERE roleName=?", "c", "viewer"));
		assertEquals(List.of(), actions("viewer"));
		assertEquals("", property("roleAccess_editor"));
		assertEquals("", RM.getString("UserFamilySupport", "childRoles", "", RM.SYSTEM));
	}

	@Test
	void aMissingNewRoleKeepsTheUserAndTheRoleAndShowsTheError() throws Exception {
		post(new RemoveRoleList());
		post(new ConfirmRemoveRole(), "roleName", "viewer");
		// ghost is no role, so the error message is shown and both the user's role and the role
		// row stay.
		post(new ProcessRemoveRole(), "roleName", "viewer", "action", "changeUsersRole", "newRole1", "ghost");

		assertEquals(RM.getString("RoleAdministration", "errorChangeUserRoleAndDeleteRole"), last.getAttribute("message"));
		assertEquals(List.of("viewer"), TestSupport.column("SELECT roleName AS c FROM RoleCollection WHERE login=?", "c", "viewer"));
		assertEquals(List.of("viewer"), TestSupport.column("SELECT roleName AS c FROM Role WHERE roleName=?", "c", "viewer"));
	}

	@Test
	void removeRoleWithUsersDeletesThemWithTheirDataAndFolders() throws Exception {
		// A folder named after the user in the upload directory, expected to be gone together with
		// the user.
		File folder = new File(RM.getString("Settings", "UploadDirectory"), "editor");
		folder.mkdirs();
		post(new RemoveRoleList());
		// One user holds editor.
		assertEquals(1, post(new ConfirmRemoveRole(), "roleName", "editor").getAttribute("userSize"));
		post(new ProcessRemoveRole(), "roleName", "editor", "action", "removeRoleWithUsers");

		assertEquals(List.of(), TestSupport.column("SELECT login AS c FROM Users WHERE login=?", "c", "editor"));
		// UserExtendedData is expected to be empty afterwards, with no login filter.
		assertEquals(List.of(), TestSupport.column("SELECT login AS c FROM UserExtendedData", "c"));
		assertFalse(folder.exists());
		assertEquals(List.of(), TestSupport.column("SELECT roleId AS c FROM Role WHERE roleName=?", "c", "editor"));
		assertEquals(List.of(), TestSupport.column("SELECT roleId AS c FROM RoleActionCustomField", "c"));
		assertEquals("", property("roleAccess_editor"));
	}

	@Test
	void theLoggedInUserIsNeitherMovedNorDeletedAndTheRoleStays() throws Exception {
		// admin, the logged-in user, also holds viewer, at sortOrder 1.
		AirportContext.context().getBroker().executeUpdate(new StatementBundle("INSERT INTO RoleCollection (login, roleName, sortOrder) VALUES ('admin', 'viewer', 1)"));
		post(new RemoveRoleList());
		post(new ConfirmRemoveRole(), "roleName", "viewer");
		// One newRole value per user of viewer, both editor here: only viewer moves, and because
		// admin keeps viewer, the role stays.
		post(new ProcessRemoveRole(), "roleName", "viewer", "action", "changeUsersRole", "newRole1", "editor", "newRole2", "editor");
		assertEquals(List.of("admin", "viewer"),
				TestSupport.column("SELECT roleName AS c FROM RoleCollection WHERE login=? ORDER BY sortOrder", "c", "admin"));
		assertEquals(List.of("editor"), TestSupport.column("SELECT roleName AS c FROM RoleCollection WHERE login=?", "c", "viewer"));

		post(new ConfirmRemoveRole(), "roleName", "viewer");
		// removeRoleWithUsers also spares admin and, since admin still holds viewer, keeps the
		// role.
		post(new ProcessRemoveRole(), "roleName", "viewer", "action", "removeRoleWithUsers");
		assertEquals(List.of("admin"), TestSupport.column("SELECT login AS c FROM Users WHERE login=?", "c", "admin"));
		assertEquals(List.of("viewer"), TestSupport.column("SELECT roleName AS c FROM Role WHERE roleName=?", "c", "viewer"));
	}

	@Test
	void removeRoleWithoutUserDropsItFromTheOtherRolesAccess() throws Exception {
		// spare is created with no users, and editor's access is given viewer,spare directly.
		post(new NewRoleActions(), "defaultName", "spare", "roleLabelen", "Spare");
		post(new ProcessNewRole());
		AirportContext.context().getPropertyManager().saveOrUpdateProperty("viewer,spare", "RoleAdministration.roleAccess_editor", "RoleAdministration", RM.SYSTEM);
		post(new RemoveRoleList());
		post(new ProcessRemoveRole(), "roleName", "spare", "action", "removeRoleWithoutUser");

		assertEquals(List.of(), TestSupport.column("SELECT roleId AS c FROM Role WHERE roleName=?", "c", "spare"));
		// Only spare is dropped from editor's access, and its en label is removed too.
		assertEquals("viewer", property("roleAccess_editor"));
		assertEquals("", RM.getString("RoleAdministration", "spare", "", "en"));
	}

	@Test
	void contentProviderRolesLeaveOutParentsAndStoreTheChildren() throws Exception {
		MockHttpServletRequest request = post(new RoleSelectionContentProviderList());
		// admin is not among the expected roles; childRoles marks viewer, which is already a child
		// role in the loaded data.
		assertEquals("[editor, viewer]", request.getAttribute("adminRolesCol").toString());
		assertEquals(Map.of("viewer", "viewer"), request.getAttribute("childRoles"));
		// Both posted roles are stored comma-joined as UserFamilySupport childRoles.
		post(new ProcessRoleSelectionContentProvider(), "role", "editor", "role", "viewer");
		assertEquals("editor,viewer", RM.getString("UserFamilySupport", "childRoles", "", RM.SYSTEM));
	}
}
