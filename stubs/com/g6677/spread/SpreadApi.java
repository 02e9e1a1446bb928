// Stand-in for the cross-promotion service, whose promotions come from the maker's server: it logs and shows nothing.
package com.g6677.spread;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class SpreadApi {
	public static void startSpread(Activity activity) { Log.i("Spread", "startSpread"); }
	public static void showUpdateAlert() { Log.i("Spread", "showUpdateAlert"); }
	public static void showNormalAlert() { Log.i("Spread", "showNormalAlert"); }
	public static void showNormalAlertAgain(Context context) { Log.i("Spread", "showNormalAlertAgain"); }
}
