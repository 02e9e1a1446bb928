/*
 * Hosts the Unity player in a NativeActivity and ties it to ad, purchase, analytics and Tapjoy
 * point services. onCreate builds the player view, then sets up Tapjoy, purchases, Chartboost and
 * the AdMob interstitial. The lifecycle callbacks pass on to the player and those services. Game
 * code reaches the activity through the GameHandlerInterface methods, which toggle the banner and
 * interstitial, start purchases or run code on mHandler. Tapjoy points move in two steps:
 * getUpdatePoints spends the whole balance and keeps it in addPoint, then getSpendPointsResponse
 * credits that amount through PubShareService.
 */
package com.renvirio.android.battleship;

import android.annotation.SuppressLint;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.cocos2d.diguo.template.GameHandlerInterface;
import com.cocos2d.diguo.template.PubShareService;
import com.cocos2d.diguo.template.SHFacebook;
import com.cocos2d.diguo.template.SHIap;
import com.flurry.android.FlurryAgent;
import com.g6677.android.iap.service.GGIAPService;
import com.g6677.spread.SpreadApi;
import com.g6677.spread.util.SpreadUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.unity3d.player.UnityPlayer;

/** 
 NativeActivity hosting the Unity Player, together with ads, in-app purchases
 and Tapjoy points.
 */
@SuppressLint("NewApi")
public class UnityPlayerNativeActivity extends NativeActivity implements GameHandlerInterface, ChartboostDelegate, TapjoyNotifier, TapjoySpendPointsNotifier
{
	/**
	 * Stays null when onCreate finishes early on an armv6 CPU; onDestroy checks for that case.
	 */
	protected UnityPlayer mUnityPlayer;
	/**
	 * Points taken by the latest Tapjoy spend request, held until the spend response credits them;
	 * zero means nothing is pending.
	 */
	private int addPoint = 0;

	// Admob interstitial loaded
	private boolean hasInterstitialAD = false;
	
	// Admob advertisement
	AdView adView = null;
	/**
	 * Created once in onCreate and reloaded each time cacheInterstitialAD runs.
	 */
	InterstitialAd interstitial = null;

	/**
	 * Time of the last onPause in milliseconds, starting at construction time; onResume measures
	 * the time away against it.
	 */
	long prevTime = System.currentTimeMillis();
    //Create a new Handler
    public Handler mHandler = new Handler();
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Registers this activity as the game handler, so calls made through PubShareService
		// arrive at the GameHandlerInterface methods below.
		PubShareService.getInstance().setGameHandler(this);
		SHFacebook.getInstance().onCreate(savedInstanceState);

        // A window feature has to be requested before content is added, which happens later in
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// When os.arch contains "armv6", no player or service is created, so mUnityPlayer stays
		// null.
		String cpu = System.getProperty("os.arch");
		// armv6 CPUs are not supported, finish the activity
		if(cpu.contains("armv6"))
		{
			Toast.makeText(getApplicationContext(), getString(R.string.tip_notSupported), Toast.LENGTH_LONG).show();
			finish();
		}
		else
		{
			// Passing null to takeSurface stops NativeActivity from claiming the window surface,
			// so the Unity view can draw into it.
			getWindow().takeSurface(null);
    		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
    		getWindow().setFormat(PixelFormat.RGB_565);
    		
			mUnityPlayer = new UnityPlayer(this);
			
			// Hides the status bar unless the player settings set hide_status_bar to false; an
			// absent key counts as true.
			if(mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// gles_mode falls back to 1 when the settings lack it.
			mUnityPlayer.init(mUnityPlayer.getSettings().getInt("gles_mode", 1), false);
			
			View playerView = mUnityPlayer.getView();
			// The player view fills the content; loadAD later lays the banner over it with
			// addContentView.
			setContentView(playerView);
			playerView.requestFocus();
			
			TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
			// getTapjoyConnectInstance reads the instance set up by the call above, so these two
			// lines must stay in this order.
			TapjoyConnect.getTapjoyConnectInstance().setUserID(SpreadUtil.getDeviceID(this));
			
			initIap();
			
			initChartBoost();
			
           // Create an ad.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

           // Create ad listener.
			interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                	// Failed loads leave the flag unchanged; showInterstitialAD clears it when the
                	// ad is shown.
                	hasInterstitialAD = true;
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
			
			// First load; later loads come from game calls to cacheInterstitialAD.
			cacheInterstitialAD();
		}
	}

    /**
     * Routes purchase results to SHIap; later code reaches the service through the no-argument
     * getSharedGGIAPService.
     */
    private void initIap() {
    	GGIAPService iapService = GGIAPService.getSharedGGIAPService(this,
    			"YOUR_GOOGLE_PLAY_LICENSE_KEY");
    	iapService.setGGIAPServiceDelegate(SHIap.getInstance());
	}
	
	/**
	 * With this activity as delegate, Chartboost asks the should methods below whether to request
	 * or show content and reports events through the did methods.
	 */
	private void initChartBoost(){
		Chartboost cb = Chartboost.sharedChartboost(); 
		
      	cb.setDelegate(this);
      	cb.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", this);
      	
      	// Notify the beginning of a user session.
      	cb.startSession();
      	
        // Cache an interstitial
      	cb.cacheInterstitial();
	}

	/**
	 * Builds the banner once; adView is then non-null, so later calls do nothing. The banner sits
	 * in a full-screen RelativeLayout laid over the player, pinned top right until setADLayoutUp
	 * moves it.
	 */
	private void loadAD(){
		if(adView == null){
		    // Create an ad.
		    adView = new AdView(this);
		    adView.setAdSize(AdSize.BANNER);
		    adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

		    FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		    RelativeLayout adParentLayout = new RelativeLayout(this);
		    adParentLayout.setLayoutParams(frameParam);
		    addContentView(adParentLayout, frameParam);
		    
		    RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    parentParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    parentParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    adView.setLayoutParams(parentParam);
		    adParentLayout.addView(adView);

		    // Start loading the ad.
	        AdRequest adRequest = new AdRequest.Builder()
	        		.build();
	         
	        // Loading starts at once; after this, showAD only toggles visibility.
	        adView.loadAd(adRequest);
		}
	}
	
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// The purchase service sees the result first; super and Facebook get it only when the
    	// service reports it did not handle it.
    	if(!GGIAPService.getSharedGGIAPService().handleActivityResult(requestCode, resultCode, data)){
    		super.onActivityResult(requestCode, resultCode, data);
    		SHFacebook.getInstance().onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    @Override protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	SHFacebook.getInstance().onSaveInstanceState(outState);
    }
    
	@Override protected void onDestroy ()
	{
		// Exceptions are swallowed so the player still quits and super.onDestroy still runs; if
		// the Facebook call throws, dispose is skipped.
		try{
			SHFacebook.getInstance().onDestroy();
			GGIAPService.getSharedGGIAPService().dispose();
		}catch (Exception e) {

		}

		// The player is not created on unsupported CPUs
		if(mUnityPlayer != null)
			mUnityPlayer.quit();
		super.onDestroy();
	}
	
	// onPause()/onResume() pause or resume the Unity Player along with the activity.
	@Override protected void onPause()
	{
		super.onPause();
		// Saved so onResume can tell how long the activity was away.
		prevTime = System.currentTimeMillis();
		SHFacebook.getInstance().onPause();
		mUnityPlayer.pause();
	}

	private boolean hasLaunched = false;
	@Override protected void onResume()
	{	
		super.onResume();
		SHFacebook.getInstance().onResume();
		
		// Example: paused at 100000 ms and resumed at 125000 gives 25000, under 30000, so no
		// alert; resuming at 131000 gives 31000 and the alert shows again.
		long currentTime = System.currentTimeMillis();
		// The flag becomes true on the first resume. The first resume starts
		// Spread, and later resumes show its alert again only after a pause of at least 30 * 1000
		// = 30000 ms.
		if(!hasLaunched){
			hasLaunched = true;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                	SpreadApi.startSpread(UnityPlayerNativeActivity.this);
                	SpreadApi.showUpdateAlert();
                	SpreadApi.showNormalAlert();
                }
            };
            // Posting defers the Spread start until after onResume returns, on mHandler's thread.
            mHandler.post(r);

		}
		else if(currentTime - prevTime >= 30 * 1000){
			SpreadApi.showNormalAlertAgain(this);
		}
		
		// Requests the Tapjoy balance on each resume; the answer arrives in getUpdatePoints.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		mUnityPlayer.resume();
	}

	@Override protected void onStart()
	{
        super.onStart();
        // The Flurry session is opened here and closed in onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		Chartboost cb = Chartboost.sharedChartboost(); 
		cb.onStart(this);
	}
	@Override protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Chartboost cb = Chartboost.sharedChartboost(); 
		cb.onStop(this);
	}
	@Override public void onBackPressed() {
		Chartboost cb = Chartboost.sharedChartboost(); 
		// Chartboost gets the back key first; the default action runs only when it does not
		// consume it.
		if (cb.onBackPressed())
	        // If a Chartboost view exists, close it and return
	        return;
	    
		else
	    	super.onBackPressed();
	}
	
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	} 
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{	
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	// For some reason the multiple keyevent type is not supported by the ndk. 
	// Force event injection by overriding dispatchKeyEvent().
	
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to the player; all others take the normal dispatch
		// path.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}

	@Override public void loadHandlerPostMethod(Runnable r) {
		mHandler.post(r);
		
	}

	/**
	 * Same as the method above, with the run delayed by delayMillis.
	 */
	@Override public void loadHandlerPostMethod(Runnable r,long delayMillis) {
		mHandler.postDelayed(r, delayMillis);
	}

	/**
	 * Does nothing until loadAD has built the banner. The size is 320 by 50 dp converted for the
	 * screen, e.g. density 2.0 gives 640 by 100 pixels. The new params replace the first top-right
	 * ones and are applied in a Runnable posted to mHandler.
	 */
	@Override
	public void setADLayoutUp(final boolean isUp,final boolean isLeft) {
		if(adView == null)
			return;

        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                if(isUp)
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                else
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if(isLeft)
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                else
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adView.setLayoutParams(params);
            }
        };
        mHandler.post(r);

	}

	/**
	 * Before the banner exists, a visible request builds and loads it and a hidden request does
	 * nothing; afterwards it toggles visibility, and INVISIBLE keeps its space in the layout.
	 */
	@Override
	public void showAD(boolean isVisible) {
		if(adView == null){
			if(isVisible)
				loadAD();
			return;
		}
			
		
		if(isVisible)
			adView.setVisibility(View.VISIBLE);
		else
			adView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void purchaseItemWithPuchaseID(String purchaseID) {
		GGIAPService.getSharedGGIAPService().purchase(purchaseID);
	}
	
	/**
	 * Chartboost callbacks with empty bodies are ignored; only show and dismiss of interstitials
	 * reach Unity.
	 */
	@Override
	public void didCacheInterstitial(String location) {
		
	}

	@Override
	public void didCacheMoreApps() {
		
	}

	@Override
	public void didClickInterstitial(String location) {
		
	}

	@Override
	public void didClickMoreApps() {
		
	}

	@Override
	public void didCloseInterstitial(String location) {
				
	}

	@Override
	public void didCloseMoreApps() {
		
	}

	@Override
	public void didDismissInterstitial(String location) {
		// Calls didDismissInterstitialMsg on the Unity object named "Share Game object", passing
		// the location.
		UnityPlayer.UnitySendMessage("Share Game object", "didDismissInterstitialMsg", location);
	}

	@Override
	public void didDismissMoreApps() {
		
	}

	@Override
	public void didFailToLoadInterstitial(String location) {
		
	}

	@Override
	public void didFailToLoadMoreApps() {
		
	}

	@Override
	public void didShowInterstitial(String location) {
		UnityPlayer.UnitySendMessage("Share Game object", "didShowInterstitialMsg", location);
	}

	@Override
	public void didShowMoreApps() {
		
	}

	/**
	 * Interstitials are always allowed and More Apps never, by the constant answers in this group.
	 */
	@Override
	public boolean shouldDisplayInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return false;
	}

	@Override
	public boolean shouldDisplayMoreApps() {
		return false;
	}

	@Override
	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldRequestInterstitialsInFirstSession() {
		return true;
	}

	@Override
	public boolean shouldRequestMoreApps() {
		return false;
	}

	/**
	 * Reports the AdMob interstitial flag, not Chartboost's cache.
	 */
	@Override
	public boolean hasCachedInterstitialAD() {
		return hasInterstitialAD;
	}

	@Override
	public void cacheInterstitialAD() {
        // Start loading the ad.
		AdRequest adRequest = new AdRequest.Builder()
        		.build();
		// Reuses the single InterstitialAd built in onCreate.
		interstitial.loadAd(adRequest);
	}

	@Override
	public void showInterstitialAD() {
		// Does nothing when no ad is loaded; the flag is cleared before showing, so a later call
		// sees no cached ad until the next load finishes.
		if (interstitial.isLoaded()) {
			hasInterstitialAD = false;
			interstitial.show();
		}
	}
	/**
	 * Second step: credits the amount kept in addPoint and resets it, so a repeated response
	 * credits nothing; pointTotal is not read.
	 */
	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		if(addPoint > 0)
		{
			PubShareService.getInstance().changeTotalMoney(addPoint);
			addPoint = 0;
		}
	}
	@Override
	public void getSpendPointsResponseFailed(String error) {
	}
	@Override
	public void getUpdatePoints(String currencyName, final int pointTotal) {
		// First step: a positive balance is spent in full; e.g. 15 points set addPoint to 15,
		// spend 15, and the spend response credits 15. Zero or less does nothing.
		if(pointTotal > 0)
		{
	        Runnable r = new Runnable() {
	            @Override
	            public void run() {
	    			addPoint = pointTotal;
	    			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, UnityPlayerNativeActivity.this);
	            }
	        };
	        loadHandlerPostMethod(r);
			
		}
	}
	@Override
	public void getUpdatePointsFailed(String error) {
	}

}
