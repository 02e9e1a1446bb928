// Stand-in for the Chartboost ad SDK: it logs each call and never shows a view.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost() { return shared; }
	public void setDelegate(ChartboostDelegate delegate) { Log.i(TAG, "setDelegate"); }
	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) { Log.i(TAG, "onCreate " + appId); }
	public void startSession() { Log.i(TAG, "startSession"); }
	public void cacheInterstitial() { Log.i(TAG, "cacheInterstitial"); }
	public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
	public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
	/**
	 * Always false; the real SDK returns true when the press closed its ad.
	 */
	public boolean onBackPressed() { return false; }
}
