package se.c2.exceptions.login;

/**
 * Thrown when a user must change the password before going on.
 */
public class ChangePasswordException extends Exception {
}
