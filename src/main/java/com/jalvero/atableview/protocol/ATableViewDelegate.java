/*
 * Base for the object that gives each row's height in dp, which ATableView multiplies by screen
 * density, and that hears taps on rows.
 */
package com.jalvero.atableview.protocol;

import com.jalvero.atableview.foundation.NSIndexPath;
import com.jalvero.atableview.view.ATableView;

/** Sizes the rows of an ATableView and hears their selection. */
public abstract class ATableViewDelegate {

	/** The height of the row, in dp. */
	public abstract int heightForRowAtIndexPath(ATableView tableView, NSIndexPath indexPath);

	public abstract void didSelectRowAtIndexPath(ATableView tableView, NSIndexPath indexPath);
}
