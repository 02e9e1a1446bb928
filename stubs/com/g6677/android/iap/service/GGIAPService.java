// Stand-in for Google Play billing: every purchase answers unpaid.
package com.g6677.android.iap.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Each purchase here fails at once through the delegate, where a real store purchase would wait
 * for the buyer, and no activity result is ever claimed.
 */
public class GGIAPService {
	private static GGIAPService shared;
	private GGIAPServiceDelegate delegate;

	public static GGIAPService getSharedGGIAPService(Context context, String licenseKey) {
		if (shared == null)
			shared = new GGIAPService();
		return shared;
	}
	public static GGIAPService getSharedGGIAPService() { return shared; }
	public void setGGIAPServiceDelegate(GGIAPServiceDelegate delegate) { this.delegate = delegate; }
	public void purchase(String purchaseID) {
		Log.i("IAP", "purchase " + purchaseID + " unpaid");
		delegate.purchaseFailed(purchaseID);
	}
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }
	public void dispose() { shared = null; }
}
