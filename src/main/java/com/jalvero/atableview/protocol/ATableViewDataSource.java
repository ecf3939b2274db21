/*
 * Base for the object that feeds an ATableView: subclasses give row counts and cells, and may
 * override the section count and titles. The table view calls setReusableCell just before
 * cellForRowAtIndexPath. The subclass can then pick up that cell through
 * dequeueReusableCellWithIdentifier within the same call.
 */
package com.jalvero.atableview.protocol;

import com.jalvero.atableview.foundation.NSIndexPath;
import com.jalvero.atableview.view.ATableView;
import com.jalvero.atableview.view.ATableViewCell;

/** Gives an ATableView its sections, their titles and the cells of their rows. */
public abstract class ATableViewDataSource {
	private ATableViewCell reusableCell;

	public abstract ATableViewCell cellForRowAtIndexPath(ATableView tableView, NSIndexPath indexPath);

	public abstract int numberOfRowsInSection(ATableView tableView, int section);

	public int numberOfSectionsInTableView(ATableView tableView) {
		return 1;
	}

	/** Null leaves the section without a header. */
	public String titleForHeaderInSection(ATableView tableView, int section) {
		return null;
	}

	/** Null leaves the section without a footer. */
	public String titleForFooterInSection(ATableView tableView, int section) {
		return null;
	}

	/**
	 * The cell that the table view is recycling for the row being asked for, when it has that
	 * identifier; null when there is none, and then cellForRowAtIndexPath builds a new cell.
	 */
	public ATableViewCell dequeueReusableCellWithIdentifier(String cellIdentifier) {
		ATableViewCell cell = reusableCell;
		// Cleared on every call, so a cell is handed out at most once. A cell with another
		// identifier is dropped, not kept for a later row.
		reusableCell = null;
		if (cell != null && cell.getReuseIdentifier().equals(cellIdentifier)) {
			return cell;
		}
		return null;
	}

	/** Called by the table view before it asks for a row's cell. */
	public void setReusableCell(ATableViewCell cell) {
		reusableCell = cell;
	}
}
