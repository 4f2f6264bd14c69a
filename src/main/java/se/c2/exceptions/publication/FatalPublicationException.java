package se.c2.exceptions.publication;

/**
 * Thrown when assets cannot be published or withdrawn.
 */
public class FatalPublicationException extends Exception {
}
