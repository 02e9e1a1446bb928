// Stand-in for AdMob's interstitial: every load succeeds, and a shown ad is used up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {}
	public void setAdUnitId(String unitId) {}
	public void setAdListener(AdListener listener) { this.listener = listener; }
	public void loadAd(AdRequest request) {
		Log.i("AdMob", "interstitial loadAd");
		loaded = true;
		listener.onAdLoaded();
	}
	public boolean isLoaded() { return loaded; }
	public void show() {
		Log.i("AdMob", "interstitial show");
		loaded = false;
	}
}
