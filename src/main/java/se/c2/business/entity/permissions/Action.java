package se.c2.business.entity.permissions;

import java.util.ArrayList;
import java.util.List;

import se.c2.AirportContext;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;

/**
 * A right a role may hold; a parent action groups its sub-actions. Actions are equal by name.
 */
public class Action {

	private final String actionName;

	private Action(String actionName) {
		this.actionName = actionName;
	}

	public String getActionName() {
		return actionName;
	}

	/** The action of that name, or null when there is none. */
	public static Action getAction(String name) {
		StatementBundle query = new StatementBundle("SELECT actionName FROM Action WHERE actionName=?");
		query.addValue(name);
		return AirportContext.context().getBroker().executeRetrieveQuery(query).hasNext() ? new Action(name) : null;
	}

	/** The sub-actions of a parent action; empty when it has none. */
	public static List<Action> getSubActions(String parentAction) {
		StatementBundle query = new StatementBundle("SELECT actionName FROM Action WHERE parentAction=? ORDER BY actionName");
		query.addValue(parentAction);
		List<Action> actions = new ArrayList<Action>();
		for (String name : names(query)) {
			actions.add(new Action(name));
		}
		return actions;
	}

	public static List<String> getAllActionsName() {
		return names(new StatementBundle("SELECT actionName FROM Action ORDER BY actionName"));
	}

	/** The action names of a query whose column is actionName, in its order. */
	public static List<String> names(StatementBundle query) {
		List<String> names = new ArrayList<String>();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			names.add((String) rows.getElement("actionName"));
		}
		return names;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Action && actionName.equals(((Action) other).actionName);
	}

	@Override
	public int hashCode() {
		return actionName.hashCode();
	}
}
