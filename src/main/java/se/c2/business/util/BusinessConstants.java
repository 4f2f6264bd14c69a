package se.c2.business.util;

/**
 * Ids of the custom fields that the application itself fills.
 */
public class BusinessConstants {

	/** The date an asset was uploaded (a Date field). */
	public static final int UPLOAD_DATE = 92;

	/** The name of the uploaded file. */
	public static final int FILE_NAME = 119;

	/** The owner of an asset. */
	public static final int OWNER = 120;
}
