package se.c2.business.entity.distributionlists;

/**
 * A named list of users that something can be sent to.
 */
public class DistributionList {

	private final int id;
	private final String name;

	public DistributionList(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
