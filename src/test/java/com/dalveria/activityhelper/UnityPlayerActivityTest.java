package com.dalveria.activityhelper;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
	@Before
	public void registerProxy()
	{
		TestProxy.register(TestProxy.class.getName());
	}

	@Test
	public void proxyGetsItselfThenEveryLifecycleCall()
	{
		Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("setInstance self", "onCreate", "onStart", "onResume", "onPause", "onStop",
				"onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), TestProxy.calls);
	}
}
