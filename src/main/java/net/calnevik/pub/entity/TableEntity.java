package net.calnevik.pub.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A table read by DbUtils.getTableColums: its name, columns, primary keys, and the java.sql
 * classes that a class generated from it would import.
 */
public class TableEntity {

	private String tableName;
	/**
	 * These collections exist from construction and are returned as they are, so callers fill them
	 * through the getters.
	 */
	private List<ColumnEntity> columns = new ArrayList<ColumnEntity>();
	/**
	 * A Set, so each java.sql class appears once however many columns use it.
	 */
	private Set<String> packs = new HashSet<String>();
	private List<String> pks = new ArrayList<String>();

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<ColumnEntity> getColumns() {
		return columns;
	}

	public Set<String> getPacks() {
		return packs;
	}

	public List<String> getPks() {
		return pks;
	}
}
