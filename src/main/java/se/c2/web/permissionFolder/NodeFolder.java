package se.c2.web.permissionFolder;

/**
 * A folder as a row of the restricted-folders page: its level in the rows and whether the role
 * may not see it.
 */
public class NodeFolder {

	private final int id;
	private final String name;
	private final int fatherId;
	private int level;
	private boolean restricted;

	public NodeFolder(int id, String name, int fatherId) {
		this.id = id;
		this.name = name;
		this.fatherId = fatherId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getFatherId() {
		return fatherId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isRestricted() {
		return restricted;
	}

	public void setRestricted(boolean restricted) {
		this.restricted = restricted;
	}
}
