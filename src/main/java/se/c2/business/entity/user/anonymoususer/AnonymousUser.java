package se.c2.business.entity.user.anonymoususer;

import java.util.Date;

/**
 * A login that a user has handed out to someone without an account of their own, valid until a date.
 */
public class AnonymousUser {

	private final String anonLogin;
	private final Date validTo;

	public AnonymousUser(String anonLogin, Date validTo) {
		this.anonLogin = anonLogin;
		this.validTo = validTo;
	}

	public String getAnonLogin() {
		return anonLogin;
	}

	public Date getValidTo() {
		return validTo;
	}
}
