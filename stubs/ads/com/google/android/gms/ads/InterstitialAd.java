// Stand-in for the ad SDK (com.google.android.gms.ads): an interstitial that never has an ad
// loaded, so the app never shows one.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		// Fixed false, unlike the SDK once loaded.
		return false;
	}

	public void show() {
	}
}
