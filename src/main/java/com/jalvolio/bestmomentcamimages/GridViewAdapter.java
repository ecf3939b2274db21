/*
 * Backs a grid with a list of image URLs that callers fill through add and clear. Each item view
 * is an ImageView into which Ion loads the URL at that position.
 */
package com.jalvolio.bestmomentcamimages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/** The images of a grid, one media URL an item, each loaded with Ion. */
public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> urls = new ArrayList<String>(0);

	public GridViewAdapter(Context c) {
		context = c;
	}

	public void add(String url) {
		urls.add(url);
	}

	public void clear() {
		urls.clear();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is used as it is; only a new one gets the fixed height from resources
		// and centre-crop scaling.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					context.getResources().getDimensionPixelSize(R.dimen.grid_image_height)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Runs for recycled views too, so a reused view is pointed at this position's URL rather
		// than keeping its old one.
		Ion.with(imageView).load(urls.get(position));
		return imageView;
	}
}
