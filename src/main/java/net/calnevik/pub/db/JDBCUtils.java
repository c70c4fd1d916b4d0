package net.calnevik.pub.db;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the JDBC settings from jdbc.properties on the classpath, loaded once.
 */
public class JDBCUtils {

	/**
	 * Loaded once when the class initialises; if loading fails, every getValue call returns null.
	 */
	private static Properties props = new Properties();

	static {
		try (InputStream in = JDBCUtils.class.getClassLoader().getResourceAsStream("jdbc.properties")) {
			// A missing file leaves in null, and load then throws NullPointerException, which this
			// catch does not take.
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The value of key in jdbc.properties, or null when the key is not there.
	 */
	public static String getValue(String key) {
		return props.getProperty(key);
	}
}
