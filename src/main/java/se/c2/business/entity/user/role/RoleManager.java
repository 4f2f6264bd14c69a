package se.c2.business.entity.user.role;

import java.util.List;

import se.c2.AirportContext;
import se.c2.business.entity.permissions.Action;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.exceptions.user.FatalRoleException;
import se.c2.exceptions.user.RoleException;

/**
 * Reads and stores roles.
 */
public class RoleManager {

	/** The role of that name; null for a null name; FatalRoleException for an unknown one. */
	public Role getRoleInstance(String name) {
		if (name == null) {
			return null;
		}
		StatementBundle query = new StatementBundle("SELECT roleId FROM Role WHERE roleName=?");
		query.addValue(name);
		RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query);
		if (!rows.hasNext()) {
			throw new FatalRoleException("No role " + name);
		}
		return new Role(((Number) rows.getElement("roleId")).intValue(), name);
	}

	/** The root folder (NodeTable nodeId) of the role's assets, or -1 when none is stored. */
	public int getFolderRoot(int roleId) {
		StatementBundle query = new StatementBundle("SELECT rootFolder FROM RoleAssetAccess WHERE roleId=?");
		query.addValue(roleId);
		RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query);
		return rows.hasNext() && rows.getElement("rootFolder") != null ? ((Number) rows.getElement("rootFolder")).intValue() : -1;
	}

	/** Stores a new role with these actions; RoleException "roleExists" when the name is taken. */
	public static Role saveRoleCollection(List<Action> actions, String name) throws RoleException {
		StatementBundle query = new StatementBundle("SELECT roleId FROM Role WHERE roleName=?");
		query.addValue(name);
		if (AirportContext.context().getBroker().executeRetrieveQuery(query).hasNext()) {
			throw new RoleException("roleExists");
		}
		StatementBundle insert = new StatementBundle("INSERT INTO Role (roleName) VALUES (?)");
		insert.addValue(name);
		Role role = new Role(AirportContext.context().getBroker().executeInsert(insert), name);
		saveActions(role, actions);
		return role;
	}

	/** Stores the custom fields the role holds for the action in that language. */
	public static void createCollection(Role role, String action, List<Integer> cfIds, String language) {
		for (Integer cfId : cfIds) {
			StatementBundle insert = new StatementBundle(
					"INSERT INTO RoleActionCustomField (roleId, actionName, customFieldId, language) VALUES (?, ?, ?, ?)");
			insert.addValue(role.getId());
			insert.addValue(action);
			insert.addValue(cfId);
			insert.addValue(language);
			AirportContext.context().getBroker().executeUpdate(insert);
		}
	}

	/** Replaces the actions of the role; RoleException "roleNotFound" when it is no longer stored. */
	public void updateRole(Role role, List<Action> actions) throws RoleException {
		StatementBundle query = new StatementBundle("SELECT roleName FROM Role WHERE roleId=?");
		query.addValue(role.getId());
		if (!AirportContext.context().getBroker().executeRetrieveQuery(query).hasNext()) {
			throw new RoleException("roleNotFound");
		}
		StatementBundle delete = new StatementBundle("DELETE FROM RoleAction WHERE roleId=?");
		delete.addValue(role.getId());
		AirportContext.context().getBroker().executeUpdate(delete);
		saveActions(role, actions);
	}

	/** Deletes the role with its actions, custom fields and asset access; RoleException "roleNotFound" for an unknown name. */
	public void deleteRole(String name) throws RoleException {
		Role role;
		try {
			role = getRoleInstance(name);
		} catch (FatalRoleException e) {
			throw new RoleException("roleNotFound");
		}
		for (String table : new String[] { "RoleActionCustomField", "RoleAction", "RoleAssetAccess", "RoleAssetFilter", "RestrictedNode", "Role" }) {
			StatementBundle delete = new StatementBundle("DELETE FROM " + table + " WHERE roleId=?");
			delete.addValue(role.getId());
			AirportContext.context().getBroker().executeUpdate(delete);
		}
	}

	private static void saveActions(Role role, List<Action> actions) {
		for (Action action : actions) {
			StatementBundle insert = new StatementBundle("INSERT INTO RoleAction (roleId, actionName) VALUES (?, ?)");
			insert.addValue(role.getId());
			insert.addValue(action.getActionName());
			AirportContext.context().getBroker().executeUpdate(insert);
		}
	}
}
