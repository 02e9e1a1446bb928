// Stand-in for the Flurry analytics SDK: it logs the session's start and end.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) { Log.i("Flurry", "onStartSession " + apiKey); }
	public static void onEndSession(Context context) { Log.i("Flurry", "onEndSession"); }
}
