package se.c2.business.entity.user.role;

import java.util.ArrayList;
import java.util.List;

import se.c2.AirportContext;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * A list of roles. Its table, RoleCollection, holds which user (login) holds which role (roleName).
 */
public class RoleCollection {

	/** Every role but GUEST. */
	public static final int ALL = -4;
	/** Roles of type recipe. */
	public static final int RECIPE = -3;
	/** Roles of type text. */
	public static final int TEXT = -2;

	private final List<Role> roles = new ArrayList<Role>();

	/** The roles of a type: ALL, RECIPE or TEXT; any other type gives every role but GUEST. */
	public static RoleCollection getInstance(int type) {
		StatementBundle query;
		if (type == RECIPE || type == TEXT) {
			query = new StatementBundle("SELECT roleId, roleName FROM Role WHERE roleName<>? AND roleType=? ORDER BY roleName");
			query.addValue(Role.GUEST);
			query.addValue(type == RECIPE ? "recipe" : "text");
		} else {
			query = new StatementBundle("SELECT roleId, roleName FROM Role WHERE roleName<>? ORDER BY roleName");
			query.addValue(Role.GUEST);
		}
		return fill(query);
	}

	/** Every role of the system, GUEST included. */
	public static RoleCollection getEngineRoles() {
		return fill(new StatementBundle("SELECT roleId, roleName FROM Role ORDER BY roleName"));
	}

	/** The roles a user holds. */
	public static RoleCollection getUserRoles(String login) {
		StatementBundle query = new StatementBundle(
				"SELECT r.roleId, r.roleName FROM Role r, RoleCollection rc WHERE rc.roleName=r.roleName AND rc.login=? ORDER BY rc.sortOrder");
		query.addValue(login);
		return fill(query);
	}

	private static RoleCollection fill(StatementBundle query) {
		RoleCollection collection = new RoleCollection();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			collection.add(new Role(((Number) rows.getElement("roleId")).intValue(), (String) rows.getElement("roleName")));
		}
		return collection;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void add(Role role) {
		roles.add(role);
	}

	public void remove(Role role) {
		roles.remove(role);
	}

	public void clear() {
		roles.clear();
	}
}
