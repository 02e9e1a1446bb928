// Stand-in for AdMob's banner view: an empty view that logs its load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) { super(context); }
	public void setAdSize(AdSize size) {}
	public void setAdUnitId(String unitId) {}
	public void loadAd(AdRequest request) { Log.i("AdMob", "banner loadAd"); }
}
