package se.c2.business.entity.user.anonymoususer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.c2.AirportContext;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * Reads the anonymous users of the table AnonymousUser, which an installation may lack.
 */
public class AnonymousUserManager {

	/** Whether the database has the AnonymousUser table. */
	public boolean checkTableExist() {
		return AirportContext.context().getBroker().tableExists("AnonymousUser");
	}

	/** The anonymous users that the user of that login has handed out. */
	public List<AnonymousUser> retrieveUser(String login) {
		StatementBundle query = new StatementBundle("SELECT anonLogin, validTo FROM AnonymousUser WHERE login=? ORDER BY anonLogin");
		query.addValue(login);
		List<AnonymousUser> users = new ArrayList<AnonymousUser>();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			users.add(new AnonymousUser((String) rows.getElement("anonLogin"), (Date) rows.getElement("validTo")));
		}
		return users;
	}
}
