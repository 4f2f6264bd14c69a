package se.c2.business.entity.user;

import se.c2.AirportContext;
import se.c2.business.entity.user.role.RoleCollection;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * Reads the users of the Users table.
 */
public class UserManager {

	static final String USER_COLUMNS = "SELECT login, password, name, email, parentLogin FROM Users";

	/** The user with that login, or null when there is none. */
	public User getUser(String login) {
		StatementBundle query = new StatementBundle(USER_COLUMNS + " WHERE login=?");
		query.addValue(login);
		RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query);
		return rows.hasNext() ? toUser(rows) : null;
	}

	/** The users of the query, in its order. */
	static UserCollection getUsers(StatementBundle query) {
		UserCollection users = new UserCollection();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			users.getUsers().add(toUser(rows));
		}
		return users;
	}

	private static User toUser(RowSet rows) {
		String login = (String) rows.getElement("login");
		return new User(login, (String) rows.getElement("password"), (String) rows.getElement("name"),
				(String) rows.getElement("email"), (String) rows.getElement("parentLogin"), RoleCollection.getUserRoles(login));
	}
}
