package com.cocos2d.diguo.template;

/**
 The handler PubShareService uses to post work and control ads.
 */
public interface GameHandlerInterface
{
	void loadHandlerPostMethod(Runnable r);
	void loadHandlerPostMethod(Runnable r, long delayMillis);
	void setADLayoutUp(boolean isUp, boolean isLeft);
	void showAD(boolean isVisible);
	void purchaseItemWithPuchaseID(String purchaseID);
	boolean hasCachedInterstitialAD();
	void cacheInterstitialAD();
	void showInterstitialAD();
}
