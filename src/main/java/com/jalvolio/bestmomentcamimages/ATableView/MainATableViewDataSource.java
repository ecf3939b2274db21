/*
 * Feeds an ATableView a three-section list of activities, languages and other options, each backed
 * by a string array read once from resources. Row counts come from the array lengths and headers
 * come from string resources. Only the language section gets a footer. cellForRowAtIndexPath fills
 * a single reusable cell type according to section and row.
 */
package com.jalvolio.bestmomentcamimages.ATableView;

import android.content.Context;

import com.jalvolio.bestmomentcamimages.R;
import com.jalvero.atableview.foundation.NSIndexPath;
import com.jalvero.atableview.protocol.ATableViewDataSource;
import com.jalvero.atableview.view.ATableView;
import com.jalvero.atableview.view.ATableViewCell;

public class MainATableViewDataSource extends ATableViewDataSource {

	
	private String mOtherOptions[];
	private String mActivities[];
	private String mLanguages[];
	private Context context;

	

	/**
	 * The lengths of these three arrays fix the row counts that numberOfRowsInSection returns.
	 */
	public MainATableViewDataSource(Context c) {
		context=c;
		mOtherOptions = context.getResources().getStringArray(R.array.other_options_array);
		mLanguages = context.getResources().getStringArray(R.array.languages_array);
		mActivities = context.getResources().getStringArray(R.array.activities_to_go);
	}

	@Override
	public ATableViewCell cellForRowAtIndexPath(ATableView tableView, NSIndexPath indexPath) {
	
		
		
		String CellIdentifier = "CellIdentifier";

		// A reused cell keeps its previous icon, so language rows clear it. Unmatched rows set no
		// icon.
		ATableViewCell cell = dequeueReusableCellWithIdentifier(CellIdentifier);

		if (cell == null) {
			cell = new ATableViewCell(ATableViewCell.ATableViewCellStyle.Default, CellIdentifier,context);
			cell.setSelectionStyle(ATableViewCell.ATableViewCellSelectionStyle.Blue);
		}

		if (indexPath.getSection() == 0) {
			
			// The row stays below mActivities.length because section 0 reports that length as its
			// row count. Only rows 0 and 1 get icons.
			cell.getTextLabel().setText(mActivities[indexPath.getRow()]);

			if (indexPath.getRow()==0){
				cell.getImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_house));
			}else if (indexPath.getRow() == 1) {
					cell.getImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_favorite));
			}
		} else if (indexPath.getSection() == 1) {
			
			// Language rows carry text only.
			cell.getTextLabel().setText(mLanguages[indexPath.getRow()]);
			cell.getImageView().setImageDrawable(null);
			
		} else if (indexPath.getSection() == 2) {
			
			// Section 2 pairs rows 0 to 3 with four icons in array order; for example, row 1 shows
			// ic_action_share_dark.
			cell.getTextLabel().setText(mOtherOptions[indexPath.getRow()]);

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
		if (section == 0) {
			return context.getResources().getString(R.string.where_to_go_header);
		} else if (section == 1) {
			return context.getResources().getString(R.string.language_header);
		}else{
			 return context.getResources().getString(R.string.other_options_header);
		}
	}
	
	@Override
	public String titleForFooterInSection(ATableView tableView, int section) {
		// Only section 1 gets a footer string; every other section gets null.
		if (section == 1) {
			return context.getResources().getString(R.string.language_footer);
		}else{
			 return null;
		}
	}

	@Override
	public int numberOfRowsInSection(ATableView tableView, int section) {
		if (section == 0) {
			return mActivities.length;
		} else if (section == 1) {
			return mLanguages.length;
		}else{
			 // Any section index above 1 maps to other options, which matches the three sections
			 // counted below.
			 return mOtherOptions.length;
		}
		
		
	}

	@Override
	public int numberOfSectionsInTableView(ATableView tableView) {
		// The branches in each method above assume exactly these sections: 0 is activities, 1 is
		// languages and 2 is other options.
		return 3;
	}

}
