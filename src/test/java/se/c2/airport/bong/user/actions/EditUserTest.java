/*
 * Checks the user edit page: what it shows of the edited user, which roles the logged-in role may
 * grant, and its noAccess and fatalError answers. edit logs in one user, asks for another through
 * the "login" parameter and keeps the forward's name as the request attribute "forward". A test
 * can then read everything from that one request. The first test then changes two properties and
 * drops the AnonymousUser table, and expects narrower answers from the same page.
 */
package se.c2.airport.bong.user.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionMapping;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import se.c2.AirportContext;
import se.c2.TestSupport;
import se.c2.business.entity.user.anonymoususer.AnonymousUser;
import se.c2.data.access.StatementBundle;

class EditUserTest {

	private final ActionMapping mapping = TestSupport.mapping("success", "/jsp/user/editUser.jsp");

	@BeforeEach
	void setUp() {
		TestSupport.resetDatabase();
	}

	private MockHttpServletRequest edit(String loggedIn, String login) throws Exception {
		MockHttpServletRequest request = TestSupport.next(TestSupport.loggedIn(loggedIn), "login", login);
		// Keeping the forward name on the request lets the tests check it next to the page's own
		// attributes without a second return value.
		request.setAttribute("forward", TestSupport.run(new EditUser(), mapping, null, request).getName());
		return request;
	}

	@Test
	@SuppressWarnings("unchecked")
	void showsTheUserAndTheRolesTheLoggedInRoleMayGrant() throws Exception {
		MockHttpServletRequest request = edit("admin", "editor");
		assertEquals("success", request.getAttribute("forward"));
		Map<String, String> user = (Map<String, String>) request.getAttribute("userParams");
		assertEquals("editor@localhost", user.get("email"));
		// editor holds one role, so the comma-joined roles value is just "editor".
		assertEquals("editor", user.get("roles"));
		assertEquals("[admin, editor, viewer]", request.getSession().getAttribute("roleCol").toString());
		// roleSize is expected as 2 here and as 1 below, each time one less than the number of
		// roles in roleCol.
		assertEquals(2, request.getSession().getAttribute("roleSize"));
		// Each role in the expected value is preceded by a comma; with no role left the value is
		// the empty string, as checked below.
		assertEquals(",admin,editor", request.getAttribute("contentProviders"));
		assertEquals(true, request.getAttribute("anonEnabled"));
		assertEquals("agency", ((List<AnonymousUser>) request.getAttribute("anonList")).get(0).getAnonLogin());

		// roleAccess_admin limits the roles (sorted by label); a child role is no content provider
		AirportContext.context().getPropertyManager().saveOrUpdateProperty("viewer,editor",
				"RoleAdministration.roleAccess_admin", "RoleAdministration", "system");
		// Makes editor a child role as well, after which the page is expected to give no
		// content-provider role at all.
		AirportContext.context().getPropertyManager().saveOrUpdateProperty("editor", "UserFamilySupport.childRoles",
				"UserFamilySupport", "system");
		// With the table gone, anonEnabled is expected to be absent; the forward of this second
		// call is not asserted.
		AirportContext.context().getBroker().executeUpdate(new StatementBundle("DROP TABLE AnonymousUser"));
		request = edit("admin", "editor");
		assertEquals("[editor, viewer]", request.getSession().getAttribute("roleCol").toString());
		assertEquals(1, request.getSession().getAttribute("roleSize"));
		assertEquals("", request.getAttribute("contentProviders"));
		assertNull(request.getAttribute("anonEnabled"));
	}

	@Test
	void refusesARoleWithoutTheRightAndFailsOnAnUnknownLogin() throws Exception {
		// editor's own role lacks the right to this page, so the guard answers noAccess before any
		// user is loaded.
		assertEquals("noAccess", edit("editor", "editor").getAttribute("forward"));

		// An unknown login reaches the global fatalError forward, with the generic text in
		// errorMsg.
		MockHttpServletRequest request = edit("admin", "nobody");
		assertEquals("fatalError", request.getAttribute("forward"));
		assertEquals("The page could not be shown. Please try again or contact the administrator.",
				request.getAttribute("errorMsg"));
	}
}
