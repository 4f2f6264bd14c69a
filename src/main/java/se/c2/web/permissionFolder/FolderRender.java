package se.c2.web.permissionFolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Makes the rows of a folder tree for a page, marking the folders a role may not see.
 */
public class FolderRender {

	private final List<Integer> restrictedNodes;

	public FolderRender(List<Integer> restrictedNodes) {
		this.restrictedNodes = restrictedNodes;
	}

	/**
	 * Puts the folders, in their order, in the request attribute "folderRows": each at one level
	 * below its father, a folder whose father is not among them at firstLevel, and marked when
	 * restricted.
	 */
	public void databind(HttpServletRequest request, long firstLevel, List<NodeFolder> folders) {
		Map<Integer, Integer> levels = new HashMap<Integer, Integer>();
		for (NodeFolder folder : folders) {
			Integer fatherLevel = levels.get(folder.getFatherId());
			folder.setLevel(fatherLevel == null ? (int) firstLevel : fatherLevel + 1);
			folder.setRestricted(restrictedNodes.contains(folder.getId()));
			levels.put(folder.getId(), folder.getLevel());
		}
		request.setAttribute("folderRows", folders);
	}
}
