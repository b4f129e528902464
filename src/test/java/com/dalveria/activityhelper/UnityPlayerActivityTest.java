/*
 * Drives UnityPlayerActivity through Robolectric with TestProxy registered before each test. It
 * checks that lifecycle, back, intent, result, state, configuration, focus and key callbacks reach
 * the proxy in order, with the very objects the activity got. Most tests start the activity first
 * and then clear the record, so each assertion covers only the calls made after launch.
 */
package com.dalveria.activityhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
	@Before
	public void registerProxy()
	{
		TestProxy.register(TestProxy.class.getName());
	}

	private static ActivityController<UnityPlayerActivity> started()
	{
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		// Clears the setInstance, onCreate, onStart and onResume entries that setup() produced.
		TestProxy.calls.clear();
		TestProxy.received.clear();
		return controller;
	}

	@Test
	public void proxyGetsItselfThenEveryLifecycleCall()
	{
		// Two full cycles: restart() after stop records onRestart and then onStart again, and
		// destroy ends the record with onDestroy.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("setInstance self", "onCreate", "onStart", "onResume", "onPause", "onStop",
				"onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), TestProxy.calls);
	}

	@Test
	public void backFinishesTheActivityThenReachesTheProxy()
	{
		UnityPlayerActivity activity = started().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Arrays.asList("onBackPressed"), TestProxy.calls);
		// received holding true shows that finish was called before the proxy heard of the back
		// press.
		assertEquals(Arrays.asList(true), TestProxy.received);
	}

	@Test
	public void newIntentAndActivityResultReachTheProxy()
	{
		ActivityController<UnityPlayerActivity> controller = started();
		Intent intent = new Intent("test.NEW");
		Intent data = new Intent("test.RESULT");
		controller.newIntent(intent);
		controller.get().onActivityResult(7, Activity.RESULT_OK, data);
		// The activity adopts the new intent as its own as well as forwarding it.
		assertSame(intent, controller.get().getIntent());
		assertEquals(Arrays.asList("onNewIntent", "onActivityResult"), TestProxy.calls);
		assertEquals(Arrays.asList(intent, 7, Activity.RESULT_OK, data), TestProxy.received);
	}

	@Test
	public void stateConfigurationAndFocusReachTheProxy()
	{
		ActivityController<UnityPlayerActivity> controller = started();
		Bundle state = new Bundle();
		// A copy, so changing the orientation leaves the activity's own configuration untouched.
		Configuration config = new Configuration(controller.get().getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The same bundle is saved and then restored, which is why it appears twice in received.
		controller.saveInstanceState(state);
		controller.get().onRestoreInstanceState(state);
		controller.get().onConfigurationChanged(config);
		// false is forwarded as the focus value, the last entry expected in received.
		controller.windowFocusChanged(false);
		assertEquals(Arrays.asList("onSaveInstanceState", "onRestoreInstanceState", "onConfigurationChanged",
				"onWindowFocusChanged"), TestProxy.calls);
		assertEquals(Arrays.asList(state, state, config, false), TestProxy.received);
	}

	@Test
	public void keysReachTheProxy()
	{
		UnityPlayerActivity activity = started().get();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
		activity.onKeyDown(KeyEvent.KEYCODE_A, down);
		activity.onKeyUp(KeyEvent.KEYCODE_A, up);
		assertEquals(Arrays.asList("onKeyDown", "onKeyUp"), TestProxy.calls);
		// Each call contributes its key code and then its event, in parameter order.
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_A, down, KeyEvent.KEYCODE_A, up), TestProxy.received);
	}
}
