package se.c2.exceptions.user;

/**
 * A refused role operation; its code is the key of its text in the Exceptions resource.
 */
public class RoleException extends Exception {

	private final String code;

	public RoleException(String code) {
		super(code);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
