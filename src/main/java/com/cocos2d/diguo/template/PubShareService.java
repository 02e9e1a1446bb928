package com.cocos2d.diguo.template;

import com.unity3d.player.UnityPlayer;

/**
 The game's scripts call this service on the engine's thread. Calls that touch views, the ad SDK
 or billing are posted to the activity's thread through the game handler.
 */
public class PubShareService
{
	private static final PubShareService instance = new PubShareService();
	private GameHandlerInterface gameHandler;

	public static PubShareService getInstance() {
		return instance;
	}

	public void setGameHandler(GameHandlerInterface handler) {
		gameHandler = handler;
	}

	public void showAD(final boolean isVisible) {
		gameHandler.loadHandlerPostMethod(new Runnable() {
			@Override
			public void run() {
				gameHandler.showAD(isVisible);
			}
		});
	}

	// The handler posts the layout change itself.
	public void setADLayoutUp(boolean isUp, boolean isLeft) {
		gameHandler.setADLayoutUp(isUp, isLeft);
	}

	public boolean hasCachedInterstitialAD() {
		return gameHandler.hasCachedInterstitialAD();
	}

	public void cacheInterstitialAD() {
		gameHandler.loadHandlerPostMethod(new Runnable() {
			@Override
			public void run() {
				gameHandler.cacheInterstitialAD();
			}
		});
	}

	public void showInterstitialAD() {
		gameHandler.loadHandlerPostMethod(new Runnable() {
			@Override
			public void run() {
				gameHandler.showInterstitialAD();
			}
		});
	}

	public void purchaseItemWithPuchaseID(final String purchaseID) {
		gameHandler.loadHandlerPostMethod(new Runnable() {
			@Override
			public void run() {
				gameHandler.purchaseItemWithPuchaseID(purchaseID);
			}
		});
	}

	// Tells the game to add this money to its total.
	public void changeTotalMoney(int money) {
		UnityPlayer.UnitySendMessage("Share Game object", "changeTotalMoneyMsg", String.valueOf(money));
	}
}
