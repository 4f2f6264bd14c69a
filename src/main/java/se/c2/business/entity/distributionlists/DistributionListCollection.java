/*
 * Keeps distribution lists in the order they are added, such as the query's name order, and hands
 * them out as an Enumeration.
 */
package se.c2.business.entity.distributionlists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DistributionListCollection {

	private final List<DistributionList> lists = new ArrayList<DistributionList>();

	public void add(DistributionList list) {
		lists.add(list);
	}

	public Enumeration<DistributionList> elements() {
		return Collections.enumeration(lists);
	}
}
