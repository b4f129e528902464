/*
 * Puts proxy class names into the application meta-data held by Robolectric's package manager,
 * then records each callback the helper invokes on an instance: the method name goes to calls and
 * the arguments go to received. Both lists are static and shared by every test, so register, or an
 * explicit clear, must run before the activity is built.
 */
package com.dalveria.activityhelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A game's proxy, as its manifest names it: records every call it gets, and the values it is handed. */
public class TestProxy
{
	/**
	 * Call names in the order the calls arrive; setInstance notes whether it was handed this very
	 * instance.
	 */
	static final List<String> calls = new ArrayList<String>();
	/**
	 * Arguments of all calls, flattened in call order, so onActivityResult(7, RESULT_OK, data)
	 * appends three entries.
	 */
	static final List<Object> received = new ArrayList<Object>();

	/** Names the classes in the application's meta-data as the game's manifest would, and clears the record. */
	static ApplicationInfo register(String... classNames)
	{
		calls.clear();
		received.clear();
		Context context = RuntimeEnvironment.getApplication();
		// The mutable package info is what the package manager hands back, so the bundle set here
		// is what a meta-data lookup on this package sees.
		ApplicationInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
		// A fresh bundle drops names from an earlier test; with no arguments it stays empty but
		// present.
		info.metaData = new Bundle();
		for (String name : classNames)
			info.metaData.putString(name, Activity_Helper.metaDataValue);
		return info;
	}

	private void record(String call, Object... values)
	{
		calls.add(call);
		received.addAll(Arrays.asList(values));
	}

	public void setInstance(Object instance) { record(instance == this ? "setInstance self" : "setInstance other"); }
	public void onCreate(Bundle savedInstanceState) { record("onCreate"); }
	public void onStart() { record("onStart"); }
	public void onRestart() { record("onRestart"); }
	public void onResume() { record("onResume"); }
	public void onPause() { record("onPause"); }
	public void onStop() { record("onStop"); }
	public void onDestroy() { record("onDestroy"); }
	public void maintainUnityPlayerState(UnityPlayer player) { record("maintainUnityPlayerState", player); }
	/**
	 * Records whether the activity is already finishing at the moment the proxy is reached.
	 */
	public void onBackPressed() { record("onBackPressed", UnityPlayer.currentActivity.isFinishing()); }
	public void onNewIntent(Intent intent) { record("onNewIntent", intent); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { record("onActivityResult", requestCode, resultCode, data); }
	public void onSaveInstanceState(Bundle outState) { record("onSaveInstanceState", outState); }
	public void onRestoreInstanceState(Bundle savedInstanceState) { record("onRestoreInstanceState", savedInstanceState); }
	public void onConfigurationChanged(Configuration newConfig) { record("onConfigurationChanged", newConfig); }
	public void onWindowFocusChanged(boolean hasFocus) { record("onWindowFocusChanged", hasFocus); }
	public void onKeyDown(int keyCode, KeyEvent event) { record("onKeyDown", keyCode, event); }
	public void onKeyUp(int keyCode, KeyEvent event) { record("onKeyUp", keyCode, event); }
}
