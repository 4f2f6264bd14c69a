package se.c2.business.entity.user.role;

import se.c2.AirportContext;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.exceptions.user.FatalRoleException;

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
}
