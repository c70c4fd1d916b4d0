/*
 * Renders FreeMarker templates into strings. One shared Configuration is built in the static
 * initializer, which loads templates from the classpath, enables static-model access and reads
 * them as UTF-8. process adds a nowDate entry to Map models before rendering and reports template
 * errors as IOException.
 */
package net.calnevik.pub.util;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class PubUtil {

	private static Configuration freemarker_cfg = null;

	static {
		if (freemarker_cfg == null) {
			freemarker_cfg = new Configuration();
			// The prefix has no leading slash, so templates resolve under this class's package, in
			// a templates folder beside PubUtil.
			freemarker_cfg.setClassForTemplateLoading(PubUtil.class, "templates");
			freemarker_cfg.setObjectWrapper(new DefaultObjectWrapper());
			// Templates can reach static members of Java classes through the shared "statics"
			// variable.
			freemarker_cfg.setSharedVariable("statics", BeansWrapper.getDefaultInstance().getStaticModels());
			freemarker_cfg.setDefaultEncoding("UTF-8");
		}
	}

	@SuppressWarnings("unchecked")
	public static String process(String templateName, Object rootMap) throws IOException {
		Template template = freemarker_cfg.getTemplate(templateName);
		Writer out = new StringWriter();
		try {
			// Only Map models receive nowDate, formatted as yyyy-MM-dd; an existing nowDate key is
			// overwritten, so the map must be mutable.
			if (rootMap instanceof Map) {
				((Map<String, String>)rootMap).put("nowDate", (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()));
			}
			template.process(rootMap, out);
		} catch (TemplateException e) {
			throw new IOException("Cannot render " + templateName, e);
		}
		return out.toString();
	}


	public static void main(String[] args) {
		System.out.println(PubUtil.class.getResource(".").getPath());
	}

}
