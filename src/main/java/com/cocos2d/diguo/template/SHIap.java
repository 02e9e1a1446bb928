/*
 * Singleton delegate for GGIAPService that sends each failed purchase, with its purchase ID, to
 * the game's "Share Game object" as purchaseFailedMsg.
 */
package com.cocos2d.diguo.template;

import com.g6677.android.iap.service.GGIAPServiceDelegate;
import com.unity3d.player.UnityPlayer;

/**
 Hands the billing service's answers on to the game.
 */
public class SHIap implements GGIAPServiceDelegate
{
	private static final SHIap instance = new SHIap();

	public static SHIap getInstance() {
		return instance;
	}

	@Override
	public void purchaseFailed(String purchaseID) {
		UnityPlayer.UnitySendMessage("Share Game object", "purchaseFailedMsg", purchaseID);
	}
}
