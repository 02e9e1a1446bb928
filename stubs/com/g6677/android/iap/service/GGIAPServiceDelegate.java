// Stand-in for the billing service's delegate.
package com.g6677.android.iap.service;

public interface GGIAPServiceDelegate {
	void purchaseFailed(String purchaseID);
}
