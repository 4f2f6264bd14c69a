package se.c2.web.permissionFolder.util;

import org.apache.commons.lang.StringUtils;

import se.c2.util.resources.RM;

/**
 * Helpers of the folder permission pages.
 */
public class FolderUtil {

	/** Whether Settings turns the permission folder tree on: then a role's root folder is one radio choice. */
	public static boolean enablePermissionFolderTree() {
		return Boolean.parseBoolean(RM.getString("Settings", "EnablePermissionFolderTree", "false"));
	}

	/** The node id of a posted menu value: "menu_12" gives "12"; a plain id stays as it is. */
	public static String fixNodeID(String nodeId) {
		return StringUtils.removeStart(nodeId, "menu_");
	}
}
