// Stand-in for Tapjoy's server: the point balance is kept on the device, in SharedPreferences.
package com.tapjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class TapjoyConnect {
	private static final String TAG = "Tapjoy";
	private static TapjoyConnect instance;
	private final SharedPreferences prefs;

	private TapjoyConnect(Context context) { prefs = context.getSharedPreferences("tapjoy", Context.MODE_PRIVATE); }
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) { instance = new TapjoyConnect(context); }
	public static TapjoyConnect getTapjoyConnectInstance() { return instance; }
	public void setUserID(String userId) { Log.i(TAG, "setUserID " + userId); }
	/**
	 * Calls back at once; the real SDK calls back only after its server answers.
	 */
	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", prefs.getInt("tap_points", 0));
	}
	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		int balance = prefs.getInt("tap_points", 0);
		if (amount > balance) {
			notifier.getSpendPointsResponseFailed("balance too low");
			return;
		}
		prefs.edit().putInt("tap_points", balance - amount).apply();
		notifier.getSpendPointsResponse("points", balance - amount);
	}
}
