package se.c2.exceptions.login;

public class ChangePasswordException extends Exception {

	public ChangePasswordException(String message) {
		super(message);
	}
}
