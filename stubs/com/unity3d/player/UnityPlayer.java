// Stand-in for the Unity engine's player view: it logs what reaches the engine.
package com.unity3d.player;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "Unity";
	private final Bundle settings = new Bundle();

	public UnityPlayer(ContextWrapper context) { super(context); }
	public Bundle getSettings() { return settings; }
	public void init(int glesMode, boolean b) { Log.i(TAG, "init gles_mode " + glesMode); }
	public View getView() { return this; }
	public void quit() { Log.i(TAG, "quit"); }
	public void pause() { Log.i(TAG, "pause"); }
	public void resume() { Log.i(TAG, "resume"); }
	public void configurationChanged(Configuration c) { Log.i(TAG, "configurationChanged"); }
	public void windowFocusChanged(boolean hasFocus) { Log.i(TAG, "windowFocusChanged " + hasFocus); }
	@Override public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
		Log.i(TAG, "onKeyMultiple " + keyCode);
		return true;
	}
	/**
	 * Only logs; the real engine calls the named method on the named GameObject, passing the
	 * argument.
	 */
	public static void UnitySendMessage(String gameObject, String method, String argument) {
		Log.i(TAG, gameObject + "." + method + "(" + argument + ")");
	}
}
