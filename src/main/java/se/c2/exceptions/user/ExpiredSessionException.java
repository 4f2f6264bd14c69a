package se.c2.exceptions.user;

/**
 * Thrown when the user's session has expired.
 */
public class ExpiredSessionException extends RuntimeException {
}
