/*
 * Shows a sectioned list on a ListView. When setDataSource is called, it flattens the data
 * source's sections into {section, row} pairs, with header and footer titles as pairs with
 * negative rows. The inner adapter maps each list position back to an NSIndexPath. Title pairs
 * become plain TextViews; row pairs become cells from the data source, sized by the delegate. The
 * delegate has to be set before rows are drawn or tapped, as getView and the click listener both
 * call it.
 */
package com.jalvero.atableview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvero.atableview.foundation.NSIndexPath;
import com.jalvero.atableview.protocol.ATableViewDataSource;
import com.jalvero.atableview.protocol.ATableViewDelegate;

import java.util.ArrayList;

/**
 * A list in sections, each with its header title, its rows and, where it has one, its footer
 * title. The data source gives the sections and the cells, the delegate the row heights and what a
 * tap on a row does.
 */
public class ATableView extends ListView {

	public enum ATableViewStyle {
		Grouped
	}

	/**
	 * Negative so they can never equal a real row index, which starts at 0; getItemViewType tells
	 * titles from rows by the sign alone.
	 */
	private static final int HEADER = -1, FOOTER = -2;

	private ATableViewDataSource dataSource;
	private ATableViewDelegate delegate;
	// each list item as {section, row}; the row is HEADER or FOOTER for a section's titles
	private ArrayList<int[]> items = new ArrayList<int[]>();

	public ATableView(ATableViewStyle style, Context context) {
		super(context);
		setBackgroundColor(0xFFEFEFF4);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position counts titles too; e.g. with a header in section 0 and two rows,
				// position 2 maps back to section 0, row 1.
				delegate.didSelectRowAtIndexPath(ATableView.this, indexPath(position));
			}
		});
	}

	public void setDataSource(ATableViewDataSource dataSource) {
		this.dataSource = dataSource;
		items.clear();
		// Example: one section with a header, two rows and no footer gives {0,-1}, {0,0}, {0,1},
		// so list positions 0 to 2. Counts are read only here, so later changes show only after
		// another setDataSource.
		for (int section = 0; section < dataSource.numberOfSectionsInTableView(this); section++) {
			if (dataSource.titleForHeaderInSection(this, section) != null) {
				items.add(new int[] { section, HEADER });
			}
			for (int row = 0; row < dataSource.numberOfRowsInSection(this, section); row++) {
				items.add(new int[] { section, row });
			}
			if (dataSource.titleForFooterInSection(this, section) != null) {
				items.add(new int[] { section, FOOTER });
			}
		}
		setAdapter(new TableAdapter());
	}

	public void setDelegate(ATableViewDelegate delegate) {
		this.delegate = delegate;
	}

	private NSIndexPath indexPath(int position) {
		return new NSIndexPath(items.get(position)[0], items.get(position)[1]);
	}

	private class TableAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep the ListView from handing a title's TextView back for a row, or
			// a cell for a title, which the casts in getView rely on.
			return 2;
		}

		/** 0 for a row's cell, 1 for a header or footer title. */
		@Override
		public int getItemViewType(int position) {
			return items.get(position)[1] < 0 ? 1 : 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Titles report not enabled, so the ListView does not treat them as tappable;
			// areAllItemsEnabled returning false makes it ask per position.
			return getItemViewType(position) == 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NSIndexPath indexPath = indexPath(position);
			// Sizes are in dp and multiplied by density; e.g. a 34 dp row at density 2 becomes 68
			// px.
			float density = getResources().getDisplayMetrics().density;
			if (indexPath.getRow() < 0) {
				TextView title = convertView != null ? (TextView) convertView : new TextView(getContext());
				title.setText(indexPath.getRow() == HEADER
						? dataSource.titleForHeaderInSection(ATableView.this, indexPath.getSection())
						: dataSource.titleForFooterInSection(ATableView.this, indexPath.getSection()));
				title.setTextColor(0xFF6D6D72);
				title.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (6 * density));
				return title;
			}
			// ListView hands back a cell that scrolled away; the data source may reuse it
			dataSource.setReusableCell((ATableViewCell) convertView);
			ATableViewCell cell = dataSource.cellForRowAtIndexPath(ATableView.this, indexPath);
			// Set on every call, because a recycled cell may come from a row that was given
			// another height.
			int height = (int) (delegate.heightForRowAtIndexPath(ATableView.this, indexPath) * density);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			return cell;
		}
	}
}
