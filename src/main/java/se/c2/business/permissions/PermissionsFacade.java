package se.c2.business.permissions;

import java.util.List;

import se.c2.AirportContext;
import se.c2.business.customfield.CustomFieldCollection;
import se.c2.business.entity.permissions.Action;
import se.c2.business.entity.user.role.Role;
import se.c2.business.entity.user.role.RoleManager;
import se.c2.data.access.StatementBundle;
import se.c2.util.resources.RM;

/**
 * The actions whose custom fields are configured per role (actionType ASSET or ORDER) and the
 * custom fields a role holds for each of them.
 */
public class PermissionsFacade {

	public static final String ASSET = "ASSET";
	public static final String ORDER = "ORDER";

	/** The names of the actions of a category (ASSET or ORDER), in a new list each call. */
	public static List<String> getAvailableActions(String category) {
		StatementBundle query = new StatementBundle("SELECT actionName FROM Action WHERE actionType=? ORDER BY actionName");
		query.addValue(category);
		return Action.names(query);
	}

	/** The custom fields the actions of a category may be configured with, or null when none. */
	public static CustomFieldCollection getAvailableCFs(String category) {
		StatementBundle query = new StatementBundle("SELECT cf.customFieldId, cf.name, cf.type, cf.implementedBy"
				+ " FROM CustomField cf, ActionTypeCustomField a WHERE cf.customFieldId=a.customFieldId AND a.actionType=?"
				+ " ORDER BY cf.customFieldId");
		query.addValue(category);
		return nullWhenEmpty(CustomFieldCollection.load(query));
	}

	/** The custom fields the role holds for the action in the current language, or null when none. */
	public static CustomFieldCollection getCustomFields(Role role, String action) {
		StatementBundle query = new StatementBundle("SELECT cf.customFieldId, cf.name, cf.type, cf.implementedBy"
				+ " FROM CustomField cf, RoleActionCustomField r WHERE cf.customFieldId=r.customFieldId"
				+ " AND r.roleId=? AND r.actionName=? AND r.language=? ORDER BY cf.customFieldId");
		query.addValue(role.getId());
		query.addValue(action);
		query.addValue(RM.getLanguage());
		return nullWhenEmpty(CustomFieldCollection.load(query));
	}

	/** Replaces the custom fields the role holds for the action in that language. */
	public static void updatesCollection(Role role, String action, List<Integer> cfIds, String language) {
		StatementBundle delete = new StatementBundle("DELETE FROM RoleActionCustomField WHERE roleId=? AND actionName=? AND language=?");
		delete.addValue(role.getId());
		delete.addValue(action);
		delete.addValue(language);
		AirportContext.context().getBroker().executeUpdate(delete);
		RoleManager.createCollection(role, action, cfIds, language);
	}

	private static CustomFieldCollection nullWhenEmpty(CustomFieldCollection collection) {
		return collection.getCustomFields().isEmpty() ? null : collection;
	}
}
