/*
 * Runs the activity under Robolectric with meta-data that is absent, names a class that does not
 * exist, tags classes with other values, or names a proxy that lacks or throws in callbacks. From
 * TestProxy's record it checks that each case leaves the working proxy's calls intact.
 */
package com.dalveria.activityhelper;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The helper's error paths, through the activity that starts it. */
@RunWith(RobolectricTestRunner.class)
public class Activity_HelperTest
{
	private static void startAndPause()
	{
		// setup() drives create, start and resume, so with the pause the expected record ends at
		// onPause.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause();
	}

	@Test
	public void withoutMetaDataTheActivityRunsItsWholeLifecycle()
	{
		TestProxy.register().metaData = null;
		Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().stop().destroy();
		// An empty record: with no meta-data there is no proxy, yet the full lifecycle still
		// completes without throwing.
		assertEquals(Arrays.asList(), TestProxy.calls);
	}

	@Test
	public void aMissingClassIsSkippedAndTheNextProxyStillRuns()
	{
		// ordered before TestProxy in the meta-data
		TestProxy.register("com.example.game.NoSuchProxy", TestProxy.class.getName());
		startAndPause();
		assertEquals(Arrays.asList("setInstance self", "onCreate", "onStart", "onResume", "onPause"), TestProxy.calls);
	}

	@Test
	public void onlyTheMarkerInAnyCaseRegistersAProxy()
	{
		Bundle metaData = TestProxy.register().metaData;
		metaData.putString(TestProxy.class.getName(), "activity_helper");
		metaData.putString(BrokenProxy.class.getName(), "Not_Activity_Helper");
		startAndPause();
		// TestProxy, retagged "activity_helper", still gets every call, while BrokenProxy, tagged
		// "Not_Activity_Helper", gets none, since its onStart would add "broken onStart".
		assertEquals(Arrays.asList("setInstance self", "onCreate", "onStart", "onResume", "onPause"), TestProxy.calls);
	}

	@Test
	public void aProxyLackingOrThrowingInAMethodDoesNotStopTheNext()
	{
		// BrokenProxy is ordered before TestProxy in the meta-data
		TestProxy.register(BrokenProxy.class.getName(), TestProxy.class.getName());
		startAndPause();
		assertEquals(Arrays.asList("setInstance self", "onCreate", "broken onStart", "onStart", "onResume", "onPause"),
				TestProxy.calls);
	}
}
