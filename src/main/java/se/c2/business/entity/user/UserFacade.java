package se.c2.business.entity.user;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;

import se.c2.AirportContext;
import se.c2.business.entity.user.role.Role;
import se.c2.business.upload.UploadFacade;
import se.c2.data.access.StatementBundle;
import se.c2.exceptions.user.UserException;
import se.c2.util.resources.RM;

/**
 * User operations of the web layer.
 */
public class UserFacade {

	public static User getUser(String login) {
		return AirportContext.context().getUserManager().getUser(login);
	}

	/** The roles the session's role may administer (RoleAdministration roleAccess_ + role), or null when none. */
	public List<String> getRolesAccess(Session session) {
		String roles = RM.getString("RoleAdministration", "roleAccess_" + session.getUser().getDefaultRole().getName(), "", RM.SYSTEM);
		return roles.isEmpty() ? null : new ArrayList<String>(Arrays.asList(roles.split(",")));
	}

	/** The users who hold any of the roles, ordered by that Users column. */
	public UserCollection getSystemUsers(String orderBy, List<String> roles) {
		StatementBundle query = new StatementBundle(UserManager.USER_COLUMNS
				+ " WHERE login IN (SELECT login FROM RoleCollection WHERE roleName IN ("
				+ String.join(", ", Collections.nCopies(roles.size(), "?")) + ")) ORDER BY " + orderBy);
		for (String role : roles) {
			query.addValue(role);
		}
		return UserManager.getUsers(query);
	}

	/** Deletes the users and the roles they hold. */
	public void deleteUsersAndSession(List<String> logins) {
		deleteRows(logins, "RoleCollection", "Users");
	}

	/** Deletes the extended data of content-provider users. */
	public void deleteUserExtendedData(List<String> logins) {
		deleteRows(logins, "UserExtendedData");
	}

	/** Deletes each user's folder of the upload directory. */
	public void deleteUsersFolder(List<String> logins) throws IOException {
		for (String login : logins) {
			FileUtils.deleteDirectory(UploadFacade.getUserFolder(login));
		}
	}

	/** Stores the roles the user holds, the first as its default; UserException for an unknown user. */
	public static void updateUser(User user) throws UserException {
		if (getUser(user.getLogin()) == null) {
			throw new UserException("No user " + user.getLogin());
		}
		deleteRows(Collections.singletonList(user.getLogin()), "RoleCollection");
		List<Role> roles = user.getRoles().getRoles();
		for (int i = 0; i < roles.size(); i++) {
			StatementBundle insert = new StatementBundle("INSERT INTO RoleCollection (login, roleName, sortOrder) VALUES (?, ?, ?)");
			insert.addValue(user.getLogin());
			insert.addValue(roles.get(i).getName());
			insert.addValue(i);
			AirportContext.context().getBroker().executeUpdate(insert);
		}
	}

	private static void deleteRows(List<String> logins, String... tables) {
		for (String login : logins) {
			for (String table : tables) {
				StatementBundle delete = new StatementBundle("DELETE FROM " + table + " WHERE login=?");
				delete.addValue(login);
				AirportContext.context().getBroker().executeUpdate(delete);
			}
		}
	}
}
