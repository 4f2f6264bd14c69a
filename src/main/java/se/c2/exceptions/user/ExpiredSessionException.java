package se.c2.exceptions.user;

public class ExpiredSessionException extends RuntimeException {

	public ExpiredSessionException(String message) {
		super(message);
	}
}
