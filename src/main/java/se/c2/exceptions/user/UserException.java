package se.c2.exceptions.user;

public class UserException extends Exception {

	public UserException(String message) {
		super(message);
	}
}
