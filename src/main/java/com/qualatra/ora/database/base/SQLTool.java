/*
 * Fills a SQL template by literal string replacement of @key@ markers.
 */
package com.qualatra.ora.database.base;

import java.util.HashMap;
import java.util.Map;

/**
 * SQL模板工具：把模板中的@列名@替换为map中对应的值（值由调用方转义），
 * map中没有的占位符保持不变
 */
public class SQLTool {

	public static String getSql(String template, HashMap<String, String> values) {
		if (template == null || values == null) {
			return template;
		}
		String sql = template;
		for (Map.Entry<String, String> entry : values.entrySet()) {
			// A null value would make String.replace throw, so it becomes an empty string and the
			// marker simply disappears.
			String value = entry.getValue() == null ? "" : entry.getValue();
			sql = sql.replace("@" + entry.getKey() + "@", value);
		}
		return sql;
	}
}
