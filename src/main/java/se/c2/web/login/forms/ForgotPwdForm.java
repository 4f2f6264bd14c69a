package se.c2.web.login.forms;

import org.apache.struts.action.ActionForm;

/**
 * The forgotten-password form: a login or an e-mail address.
 */
public class ForgotPwdForm extends ActionForm {

	private String login;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}
}
