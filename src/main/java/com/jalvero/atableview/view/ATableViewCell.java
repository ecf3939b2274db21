/*
 * Builds a horizontal row of an image followed by a text label, centred vertically. Side padding
 * of 8 dp is scaled by density, and the label is indented by the same amount. The reuse identifier
 * is fixed at construction and is what ATableViewDataSource compares when offering a recycled
 * cell.
 */
package com.jalvero.atableview.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of an ATableView: an image and a text label, reused through its identifier. */
public class ATableViewCell extends LinearLayout {

	public enum ATableViewCellStyle {
		Default
	}

	public enum ATableViewCellSelectionStyle {
		Blue
	}

	private String reuseIdentifier;
	private ImageView imageView;
	private TextView textLabel;

	public ATableViewCell(ATableViewCellStyle style, String reuseIdentifier, Context context) {
		super(context);
		this.reuseIdentifier = reuseIdentifier;
		// 8 dp in pixels, truncated; e.g. density 1.5 gives 12 px.
		int margin = (int) (8 * getResources().getDisplayMetrics().density);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(margin, 0, margin, 0);
		setBackgroundColor(0xFFFFFFFF);
		imageView = new ImageView(context);
		addView(imageView);
		textLabel = new TextView(context);
		textLabel.setTextColor(0xFF000000);
		textLabel.setPadding(margin, 0, 0, 0);
		addView(textLabel);
	}

	/** Blue: the cell turns blue while it is pressed. */
	public void setSelectionStyle(ATableViewCellSelectionStyle selectionStyle) {
		// Replaces the plain background from the constructor with a state list. State lists match
		// in order and the empty state set matches anything, so the pressed entry must come first.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFF1E88E5));
		background.addState(new int[0], new ColorDrawable(0xFFFFFFFF));
		setBackground(background);
	}

	public String getReuseIdentifier() {
		return reuseIdentifier;
	}

	public TextView getTextLabel() {
		return textLabel;
	}

	public ImageView getImageView() {
		return imageView;
	}
}
