package se.c2.exceptions.publication;

public class FatalPublicationException extends Exception {

	public FatalPublicationException(String message) {
		super(message);
	}
}
