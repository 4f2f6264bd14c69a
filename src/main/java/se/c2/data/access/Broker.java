package se.c2.data.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the application's SQL on one connection to the database.
 */
public class Broker {

	private final Connection connection;

	public Broker(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public RowSet executeRetrieveQuery(StatementBundle bundle) {
		try (PreparedStatement ps = prepare(bundle, Statement.NO_GENERATED_KEYS); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			while (rs.next()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i).toUpperCase(), rs.getObject(i));
				}
				rows.add(row);
			}
			return new RowSet(rows);
		} catch (SQLException e) {
			throw new IllegalStateException("Query failed: " + bundle, e);
		}
	}

	/** Runs an insert, update or delete and answers the count of rows it changed. */
	public int executeUpdate(StatementBundle bundle) {
		try (PreparedStatement ps = prepare(bundle, Statement.NO_GENERATED_KEYS)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException("Update failed: " + bundle, e);
		}
	}

	/** Runs an insert and answers the key the database generated for the new row. */
	public int executeInsert(StatementBundle bundle) {
		try (PreparedStatement ps = prepare(bundle, Statement.RETURN_GENERATED_KEYS)) {
			ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				keys.next();
				return keys.getInt(1);
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Insert failed: " + bundle, e);
		}
	}

	/** Whether the database has a table of that name, in any letter case. */
	public boolean tableExists(String table) {
		StatementBundle query = new StatementBundle("SELECT COUNT(*) AS N FROM INFORMATION_SCHEMA.TABLES WHERE UPPER(TABLE_NAME)=UPPER(?)");
		query.addValue(table);
		return ((Number) executeRetrieveQuery(query).getElement("N")).intValue() > 0;
	}

	/**
	 * Deletes the rows of the table named after the object's class whose columns hold the values
	 * of the map.
	 */
	public void deleteObject(Object object, Map<String, ?> columns) throws SQLException {
		StringBuilder sql = new StringBuilder("DELETE FROM " + object.getClass().getSimpleName() + " WHERE 1=1");
		StatementBundle bundle = new StatementBundle(null);
		for (Map.Entry<String, ?> column : columns.entrySet()) {
			sql.append(" AND ").append(column.getKey()).append("=?");
			bundle.addValue(column.getValue());
		}
		try (PreparedStatement ps = connection.prepareStatement(sql.toString())) {
			bind(ps, bundle);
			ps.executeUpdate();
		}
	}

	private PreparedStatement prepare(StatementBundle bundle, int keys) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(bundle.getSql(), keys);
		bind(ps, bundle);
		return ps;
	}

	private static void bind(PreparedStatement ps, StatementBundle bundle) throws SQLException {
		int index = 1;
		for (Object value : bundle.getValues()) {
			ps.setObject(index++, value);
		}
	}
}
