package se.c2.business.entity.distributionlists;

import java.util.Enumeration;

import se.c2.AirportContext;
import se.c2.business.entity.user.UserFacade;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * Reads the distribution lists (table DistributionList) and their members (DistributionListMember).
 */
public class DistributionListManager {

	/** Every list, by name. */
	public DistributionListCollection getDistributionLists() {
		return getLists(new StatementBundle("SELECT listId, name FROM DistributionList ORDER BY name"));
	}

	/** The list of that id, or null when there is none. */
	public DistributionList getList(String id) {
		StatementBundle query = new StatementBundle("SELECT listId, name FROM DistributionList WHERE listId=?");
		query.addValue(id);
		Enumeration<DistributionList> lists = getLists(query).elements();
		return lists.hasMoreElements() ? lists.nextElement() : null;
	}

	/** The users on the list of that id, by login. */
	public DistributionListMemberCollection getDistributionMembers(String id) {
		StatementBundle query = new StatementBundle("SELECT login FROM DistributionListMember WHERE listId=? ORDER BY login");
		query.addValue(id);
		DistributionListMemberCollection members = new DistributionListMemberCollection();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			members.add(UserFacade.getUser((String) rows.getElement("login")));
		}
		return members;
	}

	private static DistributionListCollection getLists(StatementBundle query) {
		DistributionListCollection lists = new DistributionListCollection();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			lists.add(new DistributionList(((Number) rows.getElement("listId")).intValue(), (String) rows.getElement("name")));
		}
		return lists;
	}
}
