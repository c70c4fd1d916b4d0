package net.calnevik.pub.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import net.calnevik.pub.entity.ColumnEntity;
import net.calnevik.pub.entity.TableEntity;

public class DbUtilsTest {

	@Test
	public void traTurnsUnderscoresIntoCamelCaseAndMainPrintsIt() {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			DbUtils.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("userIdName", buf.toString().trim());
		assertNull(DbUtils.tra(null));
		assertEquals("", DbUtils.tra(""));
	}

	@Test
	public void getConnReachesTheConfiguredDatabase() throws Exception {
		try (Connection conn = DbUtils.getConn(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("select database()")) {
			assertTrue(rs.next());
			assertEquals("pub", rs.getString(1));
		}
	}

	@Test
	public void getTableColumsReadsKeysAndColumns() throws Exception {
		try (Connection conn = DbUtils.getConn(); Statement st = conn.createStatement()) {
			st.execute("drop table if exists pub_test_entity");
			st.execute("create table pub_test_entity (id int primary key, user_name varchar(20) comment 'name of the user',"
				+ " created_at datetime, big_count bigint)");
		}
		TableEntity table = new TableEntity();
		table.setTableName("pub_test_entity");
		DbUtils.getTableColums(table);

		assertEquals(Arrays.asList("id"), table.getPks());
		assertEquals(Collections.singleton("java.sql.Date"), table.getPacks());
		Map<String, ColumnEntity> byName = new HashMap<String, ColumnEntity>();
		for (ColumnEntity column : table.getColumns()) {
			byName.put(column.getColumnName(), column);
		}
		assertEquals(4, byName.size());
		assertColumn(byName.get("id"), "java.lang.Integer", "hidden", "id", "");
		assertColumn(byName.get("user_name"), "java.lang.String", "text", "userName", "name of the user");
		assertColumn(byName.get("created_at"), "java.sql.Date", "date", "createdAt", "");
		assertColumn(byName.get("big_count"), "", "text", "bigCount", "");
	}

	private static void assertColumn(ColumnEntity column, String className, String fieldType, String showName, String comment) {
		assertEquals(className, column.getColumnClassName());
		assertEquals(fieldType, column.getFieldType());
		assertEquals(showName, column.getShowName());
		assertEquals(comment, column.getComment());
	}
}
