package se.c2.business.customfield;

/**
 * Custom fields as the application works on them.
 */
public class CustomFieldManager {

	/** The operation a criterion on a field of that type takes unless one is chosen: LIKE for Text, else =. */
	public static String getDefaultOperation(String type) {
		return "Text".equals(type) ? "LIKE" : "=";
	}
}
