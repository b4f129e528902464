// Stand-in for the Unity engine's player, not Unity itself: a blank view that only records the
// activity it was made for, so that the helper can run without the engine.
package com.unity3d.player;

import android.app.Activity;
import android.view.View;

public class UnityPlayer extends View
{
	public static Activity currentActivity;

	public UnityPlayer(Activity activity)
	{
		super(activity);
		currentActivity = activity;
	}
}
