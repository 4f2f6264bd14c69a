package se.c2.exceptions.user;

/**
 * Thrown when a user cannot be read or stored.
 */
public class UserException extends Exception {

	public UserException(String message) {
		super(message);
	}
}
