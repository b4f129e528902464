package com.dalveria.activityhelper;

import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A game's proxy, as its manifest names it: records every call it gets. */
public class TestProxy
{
	static final List<String> calls = new ArrayList<String>();
	static final List<Object> players = new ArrayList<Object>();

	/** Names the classes in the application's meta-data as the game's manifest would, and clears the record. */
	static void register(String... classNames)
	{
		calls.clear();
		players.clear();
		android.content.Context context = RuntimeEnvironment.getApplication();
		Bundle metaData = new Bundle();
		for (String name : classNames)
			metaData.putString(name, Activity_Helper.metaDataValue);
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
	}

	public void setInstance(Object instance) { calls.add(instance == this ? "setInstance self" : "setInstance other"); }
	public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
	public void onStart() { calls.add("onStart"); }
	public void onRestart() { calls.add("onRestart"); }
	public void onResume() { calls.add("onResume"); }
	public void onPause() { calls.add("onPause"); }
	public void onStop() { calls.add("onStop"); }
	public void onDestroy() { calls.add("onDestroy"); }
	public void maintainUnityPlayerState(UnityPlayer player) { calls.add("maintainUnityPlayerState"); players.add(player); }
}
