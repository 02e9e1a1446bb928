// Stand-in for the Facebook sign-in wrapper: it logs each lifecycle call.
package com.cocos2d.diguo.template;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class SHFacebook {
	private static final String TAG = "Facebook";
	private static final SHFacebook instance = new SHFacebook();

	public static SHFacebook getInstance() { return instance; }
	public void onCreate(Bundle savedInstanceState) { Log.i(TAG, "onCreate"); }
	public void onResume() { Log.i(TAG, "onResume"); }
	public void onPause() { Log.i(TAG, "onPause"); }
	public void onSaveInstanceState(Bundle outState) { Log.i(TAG, "onSaveInstanceState"); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult " + requestCode); }
	public void onDestroy() { Log.i(TAG, "onDestroy"); }
}
