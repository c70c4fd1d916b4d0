/*
 * Builds table metadata for code generation from a MySQL database: JDBC settings are read through
 * JDBCUtils when the class loads, getConn opens a connection, and getTableColums fills a
 * TableEntity with its primary keys, one ColumnEntity per column, and the java.sql class names
 * those columns need imported. Primary keys are read before the column loop because each column's
 * field type depends on whether it is a key. tra turns underscore column names into camelCase
 * display names.
 */
package net.calnevik.pub.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

import net.calnevik.pub.entity.ColumnEntity;
import net.calnevik.pub.entity.TableEntity;

/** 
 * 数据库操作工具类,使用JDBC连接Mysql数据库 
 * 
 */
public class DbUtils {

	static String driver = JDBCUtils.getValue("jdbc.driverClassName");
	static String url = JDBCUtils.getValue("jdbc.url");
	/**
	 * Username and password are trimmed, so whitespace around those property values is dropped;
	 * driver and url are used as read.
	 */
	static String user = JDBCUtils.getValue("jdbc.username").trim();
	static String password = JDBCUtils.getValue("jdbc.password").trim();

	/** 
	 * 获取数据库连接 
	 *  
	 * @return 获取连接 
	 */  
	public static Connection getConn() {
		// Stays null when the driver class is missing or the connection fails, because both
		// exceptions are only printed; callers must check for null, as getTableColums does.
		Connection conn = null;

		try { 
			System.out.println(user);
			Class.forName(driver); 
			conn = DriverManager.getConnection(url, user, password);
		} catch (SQLException e) { 
			e.printStackTrace();
		} catch (ClassNotFoundException e) { 
			e.printStackTrace();
		}
		return conn;
	}

	/** 
	 * 读取表的主键和列信息,填充到 tableEntity 中 
	 *  
	 * @param tableEntity
	 */  
	public static void getTableColums(TableEntity tableEntity) {
		Connection conn = getConn();
		PreparedStatement pstmt = null;
		// Results are added to the collections these getters return.
		List<ColumnEntity> columns = tableEntity.getColumns();
		Set<String> packs = tableEntity.getPacks();
		List<String> pks = tableEntity.getPks();
		ResultSet pkRSet = null;
		try {
			if (conn == null) {
				throw new SQLException("No connection to " + url);
			}
			pstmt = conn.prepareStatement("select * from " + tableEntity.getTableName());
			pstmt.getMetaData();
			DatabaseMetaData dbmd = conn.getMetaData();
			// Keys are looked up in the connection's catalog with no schema filter, and their
			// names are lowercased.
			pkRSet = dbmd.getPrimaryKeys(conn.getCatalog(), null, tableEntity.getTableName());
			while (pkRSet.next()) {
				pks.add(pkRSet.getString("COLUMN_NAME").toLowerCase());
			}
			// Columns come from INFORMATION_SCHEMA, for the table in the connection's own schema.
			pstmt = conn.prepareStatement("SELECT COLUMN_NAME, DATA_TYPE , COLUMN_COMMENT FROM INFORMATION_SCHEMA.COLUMNS where table_name=? and table_schema=database()");
			pstmt.setString(1, tableEntity.getTableName());
			pkRSet = pstmt.executeQuery();

			while (pkRSet.next()) {
				String dataType = pkRSet.getString("DATA_TYPE");
				String columnName = pkRSet.getString("COLUMN_NAME");
				String comment = pkRSet.getString("COLUMN_COMMENT");

				/** 
				 * 根据表列的字段类型给其指定Java数据类型 
				 */  
				String className = "";  
				// DATA_TYPE is compared case-sensitively; any type not listed leaves className as
				// the empty string.
				if ("int".equals(dataType) || "smallint".equals(dataType) || "tinyint".equals(dataType)) {  
					className = "java.lang.Integer";  
				} else if ("double".equals(dataType) || "decimal".equals(dataType) || "float".equals(dataType)) {  
					className = "java.lang.Double";  
				} else if ("datetime".equals(dataType) || "date".equals(dataType)) {  
					className = "java.sql.Date";
				} else if ("varchar".equals(dataType) || "clob".equals(dataType) || "blob".equals(dataType) || "tinytext".equals(dataType)  
					|| "text".equals(dataType) || "longtext".equals(dataType)) {  
					className = "java.lang.String";  
				} else if ("bigint".equals(dataType)) {  
					className = "java.lang.Long";  
				} else if ("timestamp".equals(dataType)) {  
					className = "java.sql.Timestamp";  
				}

				/** 
				 * 不是java.lang包下的类,需要import   add import Name 
				 */  
				if (className.indexOf("java.sql.") != -1) {  
					// Only java.sql.Date and java.sql.Timestamp reach this set; being a Set,
					// several date columns add one entry.
					packs.add(className);
				}

				ColumnEntity column = new ColumnEntity();
				column.setColumnClassName(className);
				column.setColumnName(columnName);
				column.setShowName(tra(columnName));
				column.setComment(comment);
				// Timestamp columns become "datetime", date and datetime columns "date", key
				// columns "hidden", and all others "text"; for example a bigint key column named
				// id gets class java.lang.Long and field type hidden.
				if (Timestamp.class.getName().equals(className)) {
					column.setFieldType("datetime");
				} else if (Date.class.getName().equals(className)) {
					column.setFieldType("date");
				} else {
					boolean flag = true;
					// Keys were lowercased when read, so they are matched ignoring case.
					for (String pk : pks) {
						if (pk.equalsIgnoreCase(columnName)) {
							flag = false;
							column.setFieldType("hidden");
						}
					}
					if (flag) {
						column.setFieldType("text");
					}
				}

				columns.add(column);
			}

		} catch (SQLException e) {
			// A missing connection reaches this handler through the SQLException thrown above, so
			// it also surfaces as a RuntimeException naming the table.
			throw new RuntimeException("Cannot read table " + tableEntity.getTableName(), e);
		} finally {
			// Resources close in reverse order of opening, and each close failure is only printed
			// so the later closes still run.
			if (pkRSet != null) {
				try {
					pkRSet.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {  
					conn.close();  
				} catch (SQLException e) {  
					e.printStackTrace();
				}
			}
		} 
	}

	/**
	 * Null and empty input are returned unchanged; for example "user_id_name" loses the underscore
	 * at 4 and becomes "userId_name", then the one at 6 and becomes "userIdName", and "name_"
	 * becomes "name".
	 */
	public static String tra(String str) {
		if (str == null || "".equals(str))
			return str;
		while (str.indexOf("_") != -1) {
			int index = str.indexOf("_");
			str = str.replaceFirst("_", "");
			// After the underscore is removed, the character now at index is uppercased; a
			// trailing underscore is only removed.
			if (index < str.length())
				str = str.substring(0, index) + str.substring(index, index + 1).toUpperCase() + str.substring(index + 1);
			tra(str);
		}
		return str;
	}

	public static void main(String[] args) {
		// Prints userIdName.
		System.out.println(tra("user_id_name"));
	}
}
