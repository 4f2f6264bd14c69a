package se.c2.exceptions.user;

public class FatalRoleException extends RuntimeException {

	public FatalRoleException(String message) {
		super(message);
	}
}
