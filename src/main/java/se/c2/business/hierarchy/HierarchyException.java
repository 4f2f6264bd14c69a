package se.c2.business.hierarchy;

import java.sql.SQLException;

/**
 * A fault in the folder hierarchy of a role; its code is the key of its text in Exceptions.
 */
public class HierarchyException extends SQLException {

	/** The role has no root folder stored, or it is no longer in the tree. */
	public static final String NO_ROLE_ROOT = "noRoleRoot";

	private final String code;

	public HierarchyException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
