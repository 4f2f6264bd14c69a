package se.c2.data.access;

import java.util.ArrayList;
import java.util.List;

/**
 * An SQL statement with the values bound to its placeholders, in order.
 */
public class StatementBundle {

	private final String sql;
	private final List<Object> values = new ArrayList<Object>();

	public StatementBundle(String sql) {
		this.sql = sql;
	}

	public void addValue(Object value) {
		values.add(value);
	}

	public String getSql() {
		return sql;
	}

	public List<Object> getValues() {
		return values;
	}

	@Override
	public String toString() {
		return sql + " " + values;
	}
}
