// Stand-in for the ad SDK (com.google.android.gms.ads), which is not rebuilt here: no ad is ever
// loaded, so these callbacks are never called.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
