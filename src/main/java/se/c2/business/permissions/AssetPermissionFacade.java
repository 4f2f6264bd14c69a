package se.c2.business.permissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.c2.AirportContext;
import se.c2.business.customfield.CustomFieldCollection;
import se.c2.business.entity.tree.XMTreeNode;
import se.c2.business.entity.user.role.Role;
import se.c2.business.search.CustomFieldCriteria;
import se.c2.data.access.Broker;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * The assets a role may reach: its root folder and its filter of custom-field criteria
 * (RoleAssetAccess and RoleAssetFilter).
 */
public class AssetPermissionFacade {

	/** The name of the role's filter; null when none is stored. */
	public static String getFirstFilterName(Role role) {
		StatementBundle query = new StatementBundle("SELECT filterName FROM RoleAssetAccess WHERE roleId=?");
		query.addValue(role.getId());
		RowSet rows = broker().executeRetrieveQuery(query);
		return rows.hasNext() ? (String) rows.getElement("filterName") : null;
	}

	/** The custom fields that filters may use. */
	public static CustomFieldCollection getCFToMakeFilters() {
		return CustomFieldCollection.load(new StatementBundle(
				"SELECT customFieldId, name, type, implementedBy FROM CustomField ORDER BY name"));
	}

	/** The criteria of the role's filter of that name, by custom field id; empty when none. */
	public static Map<Integer, CustomFieldCriteria> getCFFilter(Role role, String filterName) {
		StatementBundle query = new StatementBundle("SELECT F.customFieldId, F.operation, F.value FROM RoleAssetFilter F, RoleAssetAccess A"
				+ " WHERE F.roleId=A.roleId AND A.roleId=? AND A.filterName=? ORDER BY F.customFieldId, F.valueIndex");
		query.addValue(role.getId());
		query.addValue(filterName);
		Map<Integer, CustomFieldCriteria> filter = new LinkedHashMap<Integer, CustomFieldCriteria>();
		for (RowSet rows = broker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			Integer customFieldId = ((Number) rows.getElement("customFieldId")).intValue();
			if (!filter.containsKey(customFieldId)) {
				filter.put(customFieldId, new CustomFieldCriteria(customFieldId, new ArrayList<String>(),
						(String) rows.getElement("operation")));
			}
			filter.get(customFieldId).getValues().add((String) rows.getElement("value"));
		}
		return filter;
	}

	/**
	 * Stores the first folder as the role's root folder (none when the list is empty) and the
	 * filter as the role's only one, in place of what the role had.
	 */
	public static void store(List<XMTreeNode> folders, String filterName, Map<Integer, CustomFieldCriteria> filter, Role role) {
		StatementBundle delete = new StatementBundle("DELETE FROM RoleAssetAccess WHERE roleId=?");
		delete.addValue(role.getId());
		broker().executeUpdate(delete);
		StatementBundle insert = new StatementBundle("INSERT INTO RoleAssetAccess (roleId, rootFolder, filterName) VALUES (?, ?, ?)");
		insert.addValue(role.getId());
		insert.addValue(folders.isEmpty() ? null : folders.get(0).getId());
		insert.addValue(filterName);
		broker().executeUpdate(insert);

		StatementBundle deleteFilter = new StatementBundle("DELETE FROM RoleAssetFilter WHERE roleId=?");
		deleteFilter.addValue(role.getId());
		broker().executeUpdate(deleteFilter);
		for (CustomFieldCriteria criteria : filter.values()) {
			for (int i = 0; i < criteria.getValues().size(); i++) {
				StatementBundle value = new StatementBundle("INSERT INTO RoleAssetFilter (roleId, customFieldId, operation, valueIndex, value)"
						+ " VALUES (?, ?, ?, ?, ?)");
				value.addValue(role.getId());
				value.addValue(criteria.getCustomFieldId());
				value.addValue(criteria.getOperation());
				value.addValue(i);
				value.addValue(criteria.getValues().get(i));
				broker().executeUpdate(value);
			}
		}
	}

	private static Broker broker() {
		return AirportContext.context().getBroker();
	}
}
