/*
 * Checks PubUtil's FreeMarker rendering with the test.ftl template, including that process adds
 * today's date to the data model. It also checks that main prints the template folder.
 */
package net.calnevik.pub.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import freemarker.template.TemplateException;

import net.calnevik.pub.entity.ColumnEntity;
import net.calnevik.pub.entity.TableEntity;

public class PubUtilTest {

	@Test
	public void mainPrintsTheTemplatesFolder() {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			PubUtil.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// The buffer is the failure message, so a wrong path is shown.
		assertTrue(buf.toString(), buf.toString().trim().endsWith("net/calnevik/pub/util/"));
	}

	@Test
	public void processRendersATemplateAndAddsNowDate() throws Exception {
		TableEntity table = new TableEntity();
		table.setTableName("user_info");
		ColumnEntity column = new ColumnEntity();
		column.setShowName("userId");
		column.setFieldType("hidden");
		table.getColumns().add(column);
		Map<String, Object> root = new HashMap<String, Object>();
		root.put("table", table);

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// test.ftl prints the table name, nowDate and each column as showName:fieldType.
		assertEquals("user_info " + today + " userId:hidden", PubUtil.process("test.ftl", root).trim());
		// process writes nowDate into the caller's map as a yyyy-MM-dd string.
		assertEquals(today, root.get("nowDate"));
	}

	@Test
	public void processFailsWhenTheTemplateFails() {
		try {
			// An empty model has no table, so the template fails.
			PubUtil.process("test.ftl", new HashMap<String, Object>());
			fail("no error for a missing variable");
		} catch (IOException e) {
			// process reports template errors as an IOException whose cause is the
			// TemplateException.
			assertTrue(e.getCause() instanceof TemplateException);
		}
	}
}
