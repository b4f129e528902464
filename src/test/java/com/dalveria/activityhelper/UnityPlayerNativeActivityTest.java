/*
 * Drives UnityPlayerNativeActivity with TestProxy registered and checks two orderings. The proxy's
 * onPause runs before the activity's pause reaches the application's callbacks, and
 * maintainUnityPlayerState gets the shown player before each onResume. Back goes only to the proxy
 * without finishing the activity, while other keys are forwarded.
 */
package com.dalveria.activityhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest
{
	@Before
	public void registerProxy()
	{
		TestProxy.register(TestProxy.class.getName());
	}

	@Test
	public void proxyGetsThePlayerBeforeEachResumeAndIsPausedBeforeUnity()
	{
		Application application = RuntimeEnvironment.getApplication();
		// A dynamic proxy implements every lifecycle callback; Activity.onPause's base call
		// dispatches onActivityPaused, so "Unity paused" marks where the superclass pause runs.
		// Every callback method is void, so returning null satisfies each of them.
		application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { Application.ActivityLifecycleCallbacks.class },
				(proxy, method, args) -> {
					if (method.getName().equals("onActivityPaused"))
						TestProxy.calls.add("Unity paused");
					return null;
				}));
		ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		controller.pause().resume();

		// The first child of the content view is the player the activity set as its content.
		Object player = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Arrays.asList("setInstance self", "onCreate", "onStart", "maintainUnityPlayerState", "onResume",
				"onPause", "Unity paused", "maintainUnityPlayerState", "onResume"), TestProxy.calls);
		// The same player object is handed over at both resumes.
		assertEquals(Arrays.asList(player, player), TestProxy.received);
	}

	@Test
	public void backReachesOnlyTheProxyAndOtherKeysAreRelayed()
	{
		UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		TestProxy.calls.clear();
		TestProxy.received.clear();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
		// true shows the back press was consumed; only a single onBackPressed is recorded for both
		// back key events.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		activity.onKeyDown(KeyEvent.KEYCODE_A, down);
		activity.onKeyUp(KeyEvent.KEYCODE_A, up);
		// The proxy also saw false from isFinishing, so back does not finish this activity.
		assertFalse(activity.isFinishing());
		assertEquals(Arrays.asList("onBackPressed", "onKeyDown", "onKeyUp"), TestProxy.calls);
		assertEquals(Arrays.asList(false, KeyEvent.KEYCODE_A, down, KeyEvent.KEYCODE_A, up), TestProxy.received);
	}
}
