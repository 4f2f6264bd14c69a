package se.c2.airport.bong.user.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.mail.internet.MimeMessage;
import javax.servlet.ServletContext;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import se.c2.AirportContext;
import se.c2.TestSupport;
import se.c2.web.login.forms.ForgotPwdForm;

class ForgotPasswordActionTest {

	private final ActionMapping mapping = TestSupport.mapping("success", "/jsp/login/passwordSent.jsp", "error",
			"/jsp/login/forgotPassword.jsp");
	/**
	 * The port must match the Settings.MailPort written in setUp; stopping the server in tearDown
	 * frees the port for the next test's instance.
	 */
	private final GreenMail greenMail = new GreenMail(new ServerSetup(3525, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	@BeforeEach
	void setUp() {
		TestSupport.resetDatabase();
		// Written after the reset so that the freshly loaded data points the mail port at the
		// GreenMail server.
		AirportContext.context().getPropertyManager().saveOrUpdateProperty("3525", "Settings.MailPort", "Settings", "system");
		greenMail.start();
	}

	@AfterEach
	void tearDown() {
		greenMail.stop();
	}

	private String request(String login, MockHttpServletRequest request) throws Exception {
		ForgotPasswordAction action = new ForgotPasswordAction();
		// Gives the action a servlet, as Struts would; its getServletContext answers a new
		// MockServletContext on each call, so no container is needed.
		action.setServlet(new ActionServlet() {
			private static final long serialVersionUID = 1L;

			@Override
			public ServletContext getServletContext() {
				return new MockServletContext();
			}
		});
		ForgotPwdForm form = new ForgotPwdForm();
		form.setLogin(login);
		// The form goes straight to execute, with no validation step, and only the forward's name
		// is returned.
		return TestSupport.run(action, mapping, form, request).getName();
	}

	@Test
	void aLoginMailsThatUsersPassword() throws Exception {
		assertEquals("success", request("editor", new MockHttpServletRequest()));
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(1, mails.length);
		// The mail goes to the user's stored address, and its body names both the login and the
		// password.
		assertEquals("editor@localhost", mails[0].getAllRecipients()[0].toString());
		assertEquals("Your login is editor and your password is editor.", GreenMailUtil.getBody(mails[0]));
	}

	@Test
	void anAddressMailsEveryNonGuestUserWhoHasIt() throws Exception {
		// viewer and guest share viewer@localhost: only viewer gets a mail
		assertEquals("success", request("viewer@localhost", new MockHttpServletRequest()));
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("Your login is viewer and your password is viewer.", GreenMailUtil.getBody(mails[0]));
	}

	@Test
	void anEmptyFieldOrUnknownNameComesBackWithTheError() throws Exception {
		// A single space and an address nobody holds both count as not found and get the same
		// message.
		for (String login : new String[] { " ", "nobody@localhost" }) {
			MockHttpServletRequest request = new MockHttpServletRequest();
			assertEquals("error", request(login, request));
			assertEquals("No user has that login or e-mail address.", request.getAttribute("errorMsg"));
		}
		// Checked once after both attempts: neither of them sent any mail.
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
