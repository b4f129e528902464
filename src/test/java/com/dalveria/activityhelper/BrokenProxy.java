package com.dalveria.activityhelper;

/** A proxy that lacks every callback but onStart, and throws in that one. */
public class BrokenProxy
{
	public void onStart()
	{
		TestProxy.calls.add("broken onStart");
		// This must not keep TestProxy's onStart from running.
		throw new IllegalStateException("broken proxy");
	}
}
