/*
 * Extends Unity's player activity so that registered proxy classes receive the same lifecycle,
 * intent, state, focus and key callbacks. onCreate builds an Activity_Helper after the superclass
 * has set up the player. Each override then calls the superclass first and forwards the event to
 * the helper, routing parameterless callbacks through invokeZeroParameterMethod by name.
 */
package com.dalveria.activityhelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity
{
	/**
	 * Created in onCreate; every other override uses it and so assumes onCreate has already run.
	 */
	private Activity_Helper helper;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from creating or initializing the helper is logged instead of aborting
		// activity creation.
		try
		{
			helper = new Activity_Helper();
			helper.onCreate(savedInstanceState);
		}
        catch (Exception e)
        {
            Log.i("NATIVE", "Failed to create proxyHelper: " + e.getMessage());
        }
	}
    
    @Override
	protected void onStart() {
		super.onStart();
		helper.invokeZeroParameterMethod("onStart");
	}
    
    @Override
	protected void onStop() {
		super.onStop();
		helper.invokeZeroParameterMethod("onStop");
	}
    
    @Override
    protected void onRestart() {
    	super.onRestart();
		helper.invokeZeroParameterMethod("onRestart");
    }

    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
		helper.invokeZeroParameterMethod("onBackPressed");
	}
	

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        helper.onActivityResult(requestCode, resultCode, intent);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent); // getIntent() should always return the most recent
        // Forwarded after setIntent, so the activity's current intent already matches what proxies
        // receive.
        helper.onNewIntent(intent);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		helper.invokeZeroParameterMethod("onDestroy");
	}
	
    @Override
    public void onPause() {
        super.onPause();
		helper.invokeZeroParameterMethod("onPause");
    }
    
    @Override
    public void onResume() {
    	super.onResume();
        helper.invokeZeroParameterMethod("onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        helper.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
        helper.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        helper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	helper.onWindowFocusChanged(hasFocus);
    }

    /**
     * onKeyDown and onKeyUp reach the proxies after the superclass; onKeyMultiple only delegates.
     */
    @Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The superclass result alone decides whether the key is consumed; proxies are notified
		// afterward but cannot change the return value.
		boolean handled = super.onKeyDown(keyCode, event);
		helper.onKeyDown(keyCode, event);
		return handled;
	}
	
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// As in onKeyDown, proxies see the event after the superclass and do not affect the
		// result.
		boolean handled = super.onKeyUp(keyCode, event);
		helper.onKeyUp(keyCode, event);
		return handled;
	}
}
