package se.c2.data.access;

import java.util.List;
import java.util.Map;

/**
 * The rows of a query: a cursor where hasNext() means "on a row", getElement reads the current
 * row by column name (case-insensitive) and next() moves on.
 */
public class RowSet {

	private final List<Map<String, Object>> rows;
	private int current;

	public RowSet(List<Map<String, Object>> rows) {
		this.rows = rows;
	}

	public boolean hasNext() {
		return current < rows.size();
	}

	public void next() {
		current++;
	}

	public Object getElement(String column) {
		return rows.get(current).get(column.toUpperCase());
	}

	public boolean isEmpty() {
		return rows.isEmpty();
	}
}
