package se.c2.exceptions.user;

/**
 * Thrown when a role that must exist does not.
 */
public class FatalRoleException extends RuntimeException {

	public FatalRoleException(String message) {
		super(message);
	}
}
