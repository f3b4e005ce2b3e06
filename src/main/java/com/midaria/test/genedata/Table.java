/*
 * Holds a table name and a Column list parsed from a comma-separated spec, and renders one row per
 * key as the columns' values joined by pipes and ending in a newline.
 */
package com.midaria.test.genedata;

import java.util.ArrayList;
import java.util.List;

public class Table {

	public final String name;
	public final List<Column> columns;

	public Table(String name, String columns) {
		this.name = name;
		this.columns = new ArrayList<>();
		for (String col : columns.split(",")) {
			this.columns.add(Column.of(col));
		}

	}

	public String setInsertData(Long pk) {
		String rowdata = "";

		for (int i = 0; i < columns.size() - 1; i++) {
			rowdata += columns.get(i).getValue(pk) + "|";
		}
		rowdata += columns.get(columns.size() - 1).getValue(pk) + "\n";
		return rowdata;
	}

}
