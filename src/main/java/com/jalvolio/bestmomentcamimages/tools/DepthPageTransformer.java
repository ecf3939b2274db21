/*
 * Gives a ViewPager a depth effect, worked out from each page's position: 0 is centred, and -1 or
 * 1 is one page width to the left or right.
 */
package com.jalvolio.bestmomentcamimages.tools;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Swiping on, the page that leaves slides away as usual while the next one comes up from behind it,
 * fading in and growing from MIN_SCALE.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		if (position <= -1 || position >= 1) {
			// off screen
			view.setAlpha(0);
		} else if (position <= 0) {
			// the page on the left, moving as usual
			view.setAlpha(1);
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);
		} else {
			// the page on the right: held in place against the slide, fading and shrinking
			view.setAlpha(1 - position);
			// Cancels the pager's own sliding, so this page stays centred while it fades in and
			// grows.
			view.setTranslationX(view.getWidth() * -position);
			// Example: at position 0.5 the scale is 0.75 + 0.25 × 0.5 = 0.875 and the alpha 0.5;
			// both reach 1 at position 0.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
	}
}
