/*
 * Drives UnityPlayerNativeActivity under Robolectric and checks it through the SDK stubs, which
 * log each call under their own tag, read back with log() and count(). Most tests call start().
 * Work sent through PubShareService is posted to the main looper, so each such call is followed by
 * idleMainLooper before asserting. Time-based checks advance that looper's clock.
 */
package com.renvirio.android.battleship;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cocos2d.diguo.template.PubShareService;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final PubShareService game = PubShareService.getInstance();

	/**
	 * Only builds the controller with the launcher's intent; no lifecycle method runs until
	 * create() or setup() is called on it.
	 */
	private ActivityController<UnityPlayerNativeActivity> launch() {
		return Robolectric.buildActivity(UnityPlayerNativeActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private UnityPlayerNativeActivity start() {
		UnityPlayerNativeActivity activity = launch().setup().get();
		// setup() takes the activity to resumed, but work it posted on the way is still queued;
		// draining the looper runs it.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Joins every message under the tag with a newline, so one contains() check proves calls came
	 * back to back and in order.
	 */
	private static String log(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			all.append(item.msg).append('\n');
		return all.toString();
	}

	private static int count(String text, String part) {
		// Pattern.quote makes the part literal, and limit -1 keeps trailing empty pieces, so
		// pieces minus one is the count: "aXbX" split on "X" gives a, b and an empty piece, so 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void start_fillsFullScreenWindowWithInitialisedPlayer() {
		UnityPlayerNativeActivity activity = start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The UnityPlayer stub logs init's first argument, so this checks the activity starts the
		// player with 1.
		assertTrue(log("Unity").contains("init gles_mode 1"));
	}

	@Test
	public void start_onArmv6_toastsAndFinishes() {
		String arch = System.getProperty("os.arch");
		// Set before create() and restored in finally, so later tests in this JVM see the real
		// architecture.
		System.setProperty("os.arch", "armv6l");
		try {
			Activity activity = launch().create().get();
			assertEquals(app.getString(R.string.tip_notSupported), ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		} finally {
			System.setProperty("os.arch", arch);
		}
	}

	@Test
	public void lifecycle_reachesPlayerAndServices() {
		ActivityController<UnityPlayerNativeActivity> controller = launch().setup();
		UnityPlayerNativeActivity activity = controller.get();
		activity.onWindowFocusChanged(true);
		activity.onConfigurationChanged(new Configuration());
		// An ACTION_MULTIPLE event with repeat 3 must reach UnityPlayer.onKeyMultiple, whose stub
		// logs it and returns true.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3)));
		controller.pause().stop().destroy();
		String unity = log("Unity");
		for (String call : new String[] {"resume", "windowFocusChanged true", "configurationChanged", "onKeyMultiple", "pause", "quit"})
			assertTrue(call, unity.contains(call));
		assertTrue(log("Facebook").contains("onCreate\nonResume\nonPause\nonDestroy"));
		assertTrue(log("Flurry").contains("onStartSession YOUR_FLURRY_API_KEY\nonEndSession"));
		assertTrue(log("Chartboost").contains("onStart\nonStop"));
	}

	@Test
	public void banner_isShownHiddenAndMoved() {
		UnityPlayerNativeActivity activity = start();
		game.showAD(false);
		ShadowLooper.idleMainLooper();
		// showAD(false) before any showAD(true) must not create the banner.
		assertNull(activity.adView);

		game.showAD(true);
		ShadowLooper.idleMainLooper();
		View banner = activity.adView;
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertTrue(banner.getParent() instanceof RelativeLayout);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Set rules hold RelativeLayout.TRUE, which is -1, so the AND is nonzero only when both
		// top and right are set.
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP] & rules[RelativeLayout.ALIGN_PARENT_RIGHT]);

		game.showAD(false);
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, banner.getVisibility());

		game.setADLayoutUp(false, true);
		ShadowLooper.idleMainLooper();
		RelativeLayout.LayoutParams moved = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		rules = moved.getRules();
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM] & rules[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP] | rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
		// 320 by 50 dp turned to pixels and truncated: at density 1.5 that is 480 by 75.
		assertEquals((int) (320 * dp), moved.width);
		assertEquals((int) (50 * dp), moved.height);
	}

	@Test
	public void interstitial_isCachedUsedUpAndCachedAgain() {
		start();
		// No idle needed: the answer comes back directly, and the interstitial stub is loaded as
		// soon as loadAd runs.
		assertTrue(game.hasCachedInterstitialAD());
		game.showInterstitialAD();
		ShadowLooper.idleMainLooper();
		assertFalse(game.hasCachedInterstitialAD());
		assertTrue(log("AdMob").contains("interstitial show"));
		game.cacheInterstitialAD();
		ShadowLooper.idleMainLooper();
		assertTrue(game.hasCachedInterstitialAD());
	}

	@Test
	public void chartboost_eventsReachGameAndBackPressFinishes() {
		UnityPlayerNativeActivity activity = start();
		assertTrue(log("Chartboost").contains("startSession\ncacheInterstitial"));
		activity.didShowInterstitial("Default");
		activity.didDismissInterstitial("Default");
		assertTrue(log("Unity").contains("Share Game object.didShowInterstitialMsg(Default)\nShare Game object.didDismissInterstitialMsg(Default)"));
		// The Chartboost stub's onBackPressed answers false, so the activity handles the press
		// itself and finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tapjoy_balanceBecomesGameMoneyOnce() {
		app.getSharedPreferences("tapjoy", Context.MODE_PRIVATE).edit().putInt("tap_points", 40).commit();
		ActivityController<UnityPlayerNativeActivity> controller = launch().setup();
		ShadowLooper.idleMainLooper();
		// The pause and resume give a second chance to pay out; one message and a 0 balance show
		// the 40 points became money once.
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(1, count(log("Unity"), "changeTotalMoneyMsg"));
		assertTrue(log("Unity").contains("Share Game object.changeTotalMoneyMsg(40)"));
		assertEquals(0, app.getSharedPreferences("tapjoy", Context.MODE_PRIVATE).getInt("tap_points", -1));
	}

	@Test
	public void spread_startsOnceAndAlertsAgainAfterThirtySeconds() {
		ActivityController<UnityPlayerNativeActivity> controller = launch().setup();
		ShadowLooper.idleMainLooper();
		assertTrue(log("Spread").contains("startSpread\nshowUpdateAlert\nshowNormalAlert"));
		controller.pause();
		// Moves the main looper's clock on by 29 seconds while paused, which must be too short for
		// the alert to return.
		ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
		controller.resume();
		ShadowLooper.idleMainLooper();
		assertEquals(1, count(log("Spread"), "startSpread"));
		assertFalse(log("Spread").contains("showNormalAlertAgain"));
		controller.pause();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		controller.resume();
		// No idle after this resume: the alert must come from onResume itself.
		assertTrue(log("Spread").contains("showNormalAlertAgain"));
	}

	@Test
	public void purchase_failsUnpaidAndOtherResultsReachFacebook() {
		UnityPlayerNativeActivity activity = start();
		game.purchaseItemWithPuchaseID("coins");
		ShadowLooper.idleMainLooper();
		assertTrue(log("Unity").contains("Share Game object.purchaseFailedMsg(coins)"));
		// The billing stub's handleActivityResult answers false, so this result is expected to go
		// on to Facebook.
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		assertTrue(log("Facebook").contains("onActivityResult 7"));
	}

	@Test
	public void loadHandlerPostMethod_runsOnActivityThreadAfterDelay() {
		UnityPlayerNativeActivity activity = start();
		// A one-slot array, since the lambda may only capture effectively final locals.
		final Thread[] ranOn = new Thread[1];
		activity.loadHandlerPostMethod(() -> ranOn[0] = Thread.currentThread(), 1000);
		// At 999 ms the 1000 ms delay has not passed, so nothing has run; one more millisecond
		// runs it on the main looper's thread.
		ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
		assertNull(ranOn[0]);
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(Looper.getMainLooper().getThread(), ranOn[0]);
	}
}
