/*
 * Holds a fixed section and row pair; ATableView also uses it with a negative row for a section's
 * header or footer title.
 */
package com.jalvero.atableview.foundation;

/** The place of a row in an ATableView: its section, and the row within that section. */
public class NSIndexPath {
	private int section;
	private int row;

	public NSIndexPath(int section, int row) {
		this.section = section;
		this.row = row;
	}

	public int getSection() {
		return section;
	}

	public int getRow() {
		return row;
	}
}
