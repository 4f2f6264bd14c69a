package se.c2.business.entity.user;

import java.text.MessageFormat;
import java.util.Collections;

import javax.mail.MessagingException;

import se.c2.AirportContext;
import se.c2.business.entity.user.role.RoleCollection;
import se.c2.business.mail.MailFacade;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.util.resources.RM;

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

	/** The users whose e-mail address is that one, by login. */
	public static UserCollection getUsersByEmail(String email) {
		StatementBundle query = new StatementBundle(USER_COLUMNS + " WHERE email=? ORDER BY login");
		query.addValue(email);
		return getUsers(query);
	}

	/** Mails the user's login and password to the address through the mail server of Settings. */
	public static void sendPasswordByEmail(User user, String email) {
		try {
			MailFacade.send(Collections.singletonList(email), RM.getString("Information", "forgotPassword.mailSubject"),
					MessageFormat.format(RM.getString("Information", "forgotPassword.mailText"), user.getLogin(), user.getPassword()));
		} catch (MessagingException e) {
			throw new IllegalStateException("Cannot mail the password of " + user.getLogin() + " to " + email, e);
		}
	}
}
