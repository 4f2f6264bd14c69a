/*
 * Names a role with its database id and reads the actions it holds from RoleAction. Equality and
 * hash go by name alone, so two Role objects with different ids but one name count as the same
 * role.
 */
package se.c2.business.entity.user.role;

import java.util.ArrayList;
import java.util.List;

import se.c2.AirportContext;
import se.c2.business.entity.permissions.Action;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * A role and the actions it holds. Roles are equal by name.
 */
public class Role {

	public static final String GUEST = "GUEST";

	private final int id;
	private final String name;

	public Role(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isGuest() {
		return GUEST.equals(name);
	}

	/** The actions this role holds, read from the database. */
	public List<Action> getActionCollection() {
		StatementBundle query = new StatementBundle("SELECT actionName FROM RoleAction WHERE roleId=? ORDER BY actionName");
		query.addValue(id);
		List<Action> actions = new ArrayList<Action>();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			// Each stored action name is turned into an Action through Action.getAction, in
			// alphabetical order of name.
			actions.add(Action.getAction((String) rows.getElement("actionName")));
		}
		return actions;
	}

	@Override
	public boolean equals(Object other) {
		// The id plays no part here, so RoleCollection.remove finds a role by its name.
		return other instanceof Role && name.equals(((Role) other).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
