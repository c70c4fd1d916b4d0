/*
 * Checks DbUtils against a live MySQL database whose current schema is pub and which also holds a
 * schema named pub_test. The tests cover camel-case conversion, the connection, and reading a
 * table's primary keys, Java types, field kinds and comments.
 */
package net.calnevik.pub.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

import net.calnevik.pub.entity.ColumnEntity;
import net.calnevik.pub.entity.TableEntity;

public class DbUtilsTest {

	@Test
	public void traTurnsUnderscoresIntoCamelCaseAndMainPrintsIt() {
		// Restoring System.out in finally keeps later tests from printing into this buffer even if
		// main throws.
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			DbUtils.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// trim drops the line break that main prints after userIdName.
		assertEquals("userIdName", buf.toString().trim());
		// Null and empty input come back unchanged rather than throwing.
		assertNull(DbUtils.tra(null));
		assertEquals("", DbUtils.tra(""));
	}

	@Test
	public void getConnReachesTheConfiguredDatabase() throws Exception {
		try (Connection conn = DbUtils.getConn(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("select database()")) {
			assertTrue(rs.next());
			// database() returns the current schema, so the connection must default to pub.
			assertEquals("pub", rs.getString(1));
		}
	}

	@Test
	public void getTableColumsReadsKeysAndColumns() throws Exception {
		try (Connection conn = DbUtils.getConn(); Statement st = conn.createStatement()) {
			// Dropping first lets the test run again on a database left by an earlier run.
			st.execute("drop table if exists pub_test_entity");
			st.execute("create table pub_test_entity (id int primary key, user_name varchar(20) comment 'name of the user',"
				+ " created_at datetime, big_count bigint, updated_at timestamp null, born date, score float)");
			st.execute("drop table if exists pub_test.pub_test_entity");
			// A same-named table in pub_test with other columns checks that only the current
			// schema's table is read; its other_id and other_name must not appear.
			st.execute("create table pub_test.pub_test_entity (other_id int primary key, other_name varchar(5))");
		}
		TableEntity table = new TableEntity();
		table.setTableName("pub_test_entity");
		DbUtils.getTableColums(table);

		// Only id is a primary key.
		assertEquals(Arrays.asList("id"), table.getPks());
		// Only java.sql classes are collected: Date from the datetime and date columns, Timestamp
		// from the timestamp column, with no duplicates.
		assertEquals(new HashSet<String>(Arrays.asList("java.sql.Date", "java.sql.Timestamp")), table.getPacks());
		Map<String, ColumnEntity> byName = new HashMap<String, ColumnEntity>();
		for (ColumnEntity column : table.getColumns()) {
			byName.put(column.getColumnName(), column);
		}
		// Seven columns in the pub table; also reading pub_test's two would give nine.
		assertEquals(7, byName.size());
		// The primary key gets hidden, and a column without a comment gives "" rather than null.
		assertColumn(byName.get("id"), "java.lang.Integer", "hidden", "id", "");
		assertColumn(byName.get("user_name"), "java.lang.String", "text", "userName", "name of the user");
		// datetime maps to java.sql.Date and field kind date, while timestamp below gives
		// Timestamp and datetime.
		assertColumn(byName.get("created_at"), "java.sql.Date", "date", "createdAt", "");
		assertColumn(byName.get("big_count"), "java.lang.Long", "text", "bigCount", "");
		assertColumn(byName.get("updated_at"), "java.sql.Timestamp", "datetime", "updatedAt", "");
		assertColumn(byName.get("born"), "java.sql.Date", "date", "born", "");
		// float maps to Double, not Float.
		assertColumn(byName.get("score"), "java.lang.Double", "text", "score", "");
	}

	@Test
	public void getTableColumsFailsOnAMissingTable() {
		TableEntity table = new TableEntity();
		table.setTableName("pub_test_missing");
		try {
			DbUtils.getTableColums(table);
			// fail throws an AssertionError, which the RuntimeException catch does not swallow.
			fail("no error for a missing table");
		} catch (RuntimeException e) {
			// getTableColums wraps the SQLException in a RuntimeException.
			assertTrue(e.getCause() instanceof SQLException);
		}
	}

	private static void assertColumn(ColumnEntity column, String className, String fieldType, String showName, String comment) {
		assertEquals(className, column.getColumnClassName());
		assertEquals(fieldType, column.getFieldType());
		assertEquals(showName, column.getShowName());
		assertEquals(comment, column.getComment());
	}
}
