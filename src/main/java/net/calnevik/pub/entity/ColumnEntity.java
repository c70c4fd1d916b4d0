/*
 * Holds what is known about one table column as plain mutable properties, with no logic beyond
 * getters and setters.
 */
package net.calnevik.pub.entity;

/**
 * One column of a table, as DbUtils.getTableColums fills it.
 */
public class ColumnEntity {

	/**
	 * Java class name for the column's SQL type, such as java.lang.Integer for an int column.
	 */
	private String columnClassName;
	private String columnName;
	/**
	 * Camel-case form of columnName, e.g. user_name becomes userName.
	 */
	private String showName;
	private String comment;
	/**
	 * Input kind for the column: hidden, text, date or datetime in the tests.
	 */
	private String fieldType;

	public String getColumnClassName() {
		return columnClassName;
	}

	public void setColumnClassName(String columnClassName) {
		this.columnClassName = columnClassName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
}
