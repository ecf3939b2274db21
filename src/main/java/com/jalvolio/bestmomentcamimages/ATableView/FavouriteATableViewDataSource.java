/*
 * Supplies an ATableView with a two-section list, built from two string arrays that are loaded
 * once from resources. The table sizes itself through numberOfSectionsInTableView and
 * numberOfRowsInSection and labels each section through titleForHeaderInSection. For each visible
 * row it calls cellForRowAtIndexPath, which reuses or creates a cell and sets its text and icon by
 * section and row.
 */
package com.jalvolio.bestmomentcamimages.ATableView;

import android.content.Context;

import com.jalvolio.bestmomentcamimages.R;
import com.jalvero.atableview.foundation.NSIndexPath;
import com.jalvero.atableview.protocol.ATableViewDataSource;
import com.jalvero.atableview.view.ATableView;
import com.jalvero.atableview.view.ATableViewCell;

public class FavouriteATableViewDataSource extends ATableViewDataSource {
	
	
	private String mOtherOptions[];
	private String mActivities[];
	private Context context;

	

	/**
	 * Both arrays are read once here, so the row counts stay fixed for the life of this object.
	 */
	public FavouriteATableViewDataSource(Context c) {
		context=c;
		mOtherOptions = context.getResources().getStringArray(R.array.other_options_array);
		mActivities = context.getResources().getStringArray(R.array.activities_to_go);
	}

	@Override
	public ATableViewCell cellForRowAtIndexPath(ATableView tableView, NSIndexPath indexPath) {
	
		
		
		String CellIdentifier = "CellIdentifier";

		// All cells share one identifier, so a recycled cell can serve any row and has its text
		// overwritten below.
		ATableViewCell cell = dequeueReusableCellWithIdentifier(CellIdentifier);

		if (cell == null) {
			cell = new ATableViewCell(ATableViewCell.ATableViewCellStyle.Default, CellIdentifier,context);
			cell.setSelectionStyle(ATableViewCell.ATableViewCellSelectionStyle.Blue);
		}

		if (indexPath.getSection() == 0) {
			
			// The row stays below mActivities.length because numberOfRowsInSection reports that
			// length for section 0. Only rows 0 and 1 get an icon; other rows set none.
			cell.getTextLabel().setText(mActivities[indexPath.getRow()]);

			if (indexPath.getRow()==0){
				cell.getImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_house));
			}else if (indexPath.getRow() == 1) {
					cell.getImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_favorite));
			}
			
		}else if (indexPath.getSection() == 1) {
			
			cell.getTextLabel().setText(mOtherOptions[indexPath.getRow()]);

			// Rows 0 to 3 each get their own icon in array order, so row 2 shows ic_action_remove.
			// Any further row sets no icon.
			if (indexPath.getRow() == 0) {
					cell.getImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_good));
			} else if (indexPath.getRow() == 1) {
					cell.getImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_share_dark));
			} else if (indexPath.getRow() == 2) {
					cell.getImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_remove));
			} else if (indexPath.getRow() == 3) {	
					cell.getImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_about));
			}
			
		}

		return cell;
	}

	@Override
	public String titleForHeaderInSection(ATableView tableView, int section) {
		// Every section other than 0 gets the other-options header.
		if (section == 0) {
			return context.getResources().getString(R.string.where_to_go_header);
		}else{
			 return context.getResources().getString(R.string.other_options_header);
		}
		 
	}

	@Override
	public int numberOfRowsInSection(ATableView tableView, int section) {
		if (section == 0) {
			return mActivities.length;
		}else{
			 return mOtherOptions.length;
		}
		
		
	}

	@Override
	public int numberOfSectionsInTableView(ATableView tableView) {
		// Must match the branches above, where section 0 is activities and section 1 is other
		// options.
		return 2;
	}

}
