/*
 * Runs each distribution-list page as admin against a freshly loaded database and checks the
 * attributes it leaves for its page. open chains every request onto one login session through
 * TestSupport.next and requires the "success" forward. names turns an Enumeration attribute into
 * user logins or list names, so one string comparison checks both the content and the order.
 */
package se.c2.airport.bong.actions.distributionLists;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionMapping;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import se.c2.TestSupport;
import se.c2.business.entity.distributionlists.DistributionList;
import se.c2.business.entity.user.User;

class DistributionListPagesTest {

	/**
	 * Only "success" is mapped here, besides TestSupport's global forwards, so a page that
	 * forwards anywhere else fails the assertion in open.
	 */
	private final ActionMapping mapping = TestSupport.mapping("success", "/page.jsp");
	/**
	 * Despite its name this holds the login request of setUp; each open builds a new request on
	 * its session, so what one page stores in the session is seen by the next.
	 */
	private MockHttpServletRequest session;

	@BeforeEach
	void setUp() {
		// The reset before each test gives every test the same users and lists from schema.sql and
		// data.sql.
		TestSupport.resetDatabase();
		session = TestSupport.loggedIn("admin");
	}

	/** Runs the page in the logged-in session with the parameters (name, value, ...); answers the request. */
	private MockHttpServletRequest open(Action action, String... parameters) throws Exception {
		MockHttpServletRequest request = TestSupport.next(session, parameters);
		// Fails at once if the action answers noAccess, login or fatalError instead of the page.
		assertEquals("success", TestSupport.run(action, mapping, null, request).getName());
		return request;
	}

	private static List<String> names(Object elements) {
		List<String> names = new ArrayList<String>();
		// The attribute must be an Enumeration; an element that is neither a User nor a
		// DistributionList makes the cast throw ClassCastException.
		for (Object element : Collections.list((Enumeration<?>) elements)) {
			names.add(element instanceof User ? ((User) element).getLogin() : ((DistributionList) element).getName());
		}
		return names;
	}

	@Test
	void eachPageShowsItsData() throws Exception {
		open(new HomeDistributionList());
		// The home page leaves its own address in the session rather than the request, for later
		// pages to return to.
		assertEquals("homeDistributionList.do", session.getSession().getAttribute("return"));

		MockHttpServletRequest request = open(new ListDistributionLists());
		assertEquals("[Editors, Everyone]", names(request.getAttribute("distributionLists")).toString());

		request = open(new NewDistributionList());
		assertEquals("[admin, editor, viewer]", names(request.getAttribute("recList")).toString());
		assertEquals("homeDistributionList.do", request.getAttribute("resultAction"));
		assertEquals("Name the new distribution list and choose its recipients.", request.getAttribute("headerInfo"));

		// List id 2 is Everyone, whose members are all three users, so memberList and recList come
		// out equal.
		request = open(new EditDistributionList(), "id", "2");
		assertEquals("Everyone", ((DistributionList) request.getAttribute("list")).getName());
		assertEquals("[admin, editor, viewer]", names(request.getAttribute("memberList")).toString());
		assertEquals("[admin, editor, viewer]", names(request.getAttribute("recList")).toString());
		assertEquals("homeDistributionList.do", request.getAttribute("resultAction"));

		// Opened without parameters, the remove page lists every list, just as the list page does.
		request = open(new RemoveDistributionList());
		assertEquals("[Editors, Everyone]", names(request.getAttribute("distributionLists")).toString());
		assertEquals("homeDistributionList.do", request.getAttribute("resultAction"));
		assertEquals("Choose the distribution list to remove.", request.getAttribute("headerInfo"));
	}
}
