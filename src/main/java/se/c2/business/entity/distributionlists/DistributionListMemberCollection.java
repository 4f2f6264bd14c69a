/*
 * Keeps the users of one list in the order they are added, without removing duplicates, and hands
 * them out as an Enumeration.
 */
package se.c2.business.entity.distributionlists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import se.c2.business.entity.user.User;

/**
 * The users on a distribution list.
 */
public class DistributionListMemberCollection {

	private final List<User> members = new ArrayList<User>();

	public void add(User member) {
		members.add(member);
	}

	public Enumeration<User> elements() {
		return Collections.enumeration(members);
	}
}
