/*
 * Checks logging in through LoginAction and the login guard in front of StartAction. A right
 * password puts an Engine for the user in the session and the start page then renders. A wrong one
 * answers "error" with a message and leaves no engine. A request whose session has no engine makes
 * StartAction answer TestSupport's global "login" forward.
 */
package se.c2.web.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.apache.struts.action.ActionMapping;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import se.c2.TestSupport;
import se.c2.engine.Engine;

class LoginActionTest {

	/**
	 * "success" points at /start.do, the action that the first test then runs itself on the same
	 * request.
	 */
	private final ActionMapping mapping = TestSupport.mapping("success", "/start.do", "error", "/jsp/login/login.jsp");

	@BeforeEach
	void setUp() {
		TestSupport.resetDatabase();
	}

	@Test
	void rightPasswordReachesTheStartPage() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("login", "admin");
		request.setParameter("password", "admin");
		assertEquals("success", TestSupport.run(new LoginAction(), mapping, null, request).getName());
		// The engine is stored under "engine", the same attribute that TestSupport.loggedIn sets.
		Engine engine = (Engine) request.getSession().getAttribute("engine");
		assertEquals("admin", engine.getUserName());
		assertEquals("admin", engine.getRole());

		ActionMapping start = TestSupport.mapping("success", "/jsp/start/start.jsp");
		// Reuses the login request, so its session carries the engine that StartAction needs.
		assertEquals("success", TestSupport.run(new StartAction(), start, null, request).getName());
	}

	@Test
	void wrongPasswordComesBackWithAMessage() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("login", "admin");
		request.setParameter("password", "wrong");
		assertEquals("error", TestSupport.run(new LoginAction(), mapping, null, request).getName());
		assertEquals("Wrong login or password.", request.getAttribute("errorMsg"));
		assertNull(request.getSession().getAttribute("engine"));
	}

	@Test
	void withoutLoginAnEngineActionGoesToTheLoginPage() throws Exception {
		ActionMapping start = TestSupport.mapping("success", "/jsp/start/start.jsp");
		// A fresh request has no engine in its session, so the action never reaches its own code.
		assertEquals("login", TestSupport.run(new StartAction(), start, null, new MockHttpServletRequest()).getName());
	}
}
