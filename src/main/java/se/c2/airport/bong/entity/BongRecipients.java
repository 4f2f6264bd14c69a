package se.c2.airport.bong.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import se.c2.AirportContext;
import se.c2.business.entity.user.User;
import se.c2.business.entity.user.UserFacade;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * The users who can be put on a list of a type; the table BongRecipient names them by type.
 */
public class BongRecipients {

	private final String type;

	public BongRecipients(String type) {
		this.type = type;
	}

	/** The users of this type, by login. */
	public Enumeration<User> getRecipients() {
		StatementBundle query = new StatementBundle("SELECT login FROM BongRecipient WHERE recipientType=? ORDER BY login");
		query.addValue(type);
		List<User> recipients = new ArrayList<User>();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			recipients.add(UserFacade.getUser((String) rows.getElement("login")));
		}
		return Collections.enumeration(recipients);
	}
}
