/*
 * Forwards callbacks to proxy classes the same way as the non-native activity, built on Unity's
 * native player activity, with differences in order and key handling. Proxies get onPause before
 * the superclass pauses. On resume they first receive the UnityPlayer through
 * maintainUnityPlayerState and then onResume. The back key is intercepted in onKeyDown and turned
 * into an onBackPressed call on the proxies, which the superclass never sees.
 */
package com.dalveria.activityhelper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Suppresses lint's newer-API warnings for this class and marks its code as targeting Gingerbread.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerNativeActivity
{
	private Activity_Helper helper;
	String TAG = "NATIVE";
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try
		{
			helper = new Activity_Helper();
			helper.onCreate(savedInstanceState);
		}
        catch (Exception e)
        {
            Log.i(TAG, "Failed to create proxyHelper: " + e.getMessage());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        helper.onActivityResult(requestCode, resultCode, intent);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent); // getIntent() should always return the most recent
        helper.onNewIntent(intent);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		helper.invokeZeroParameterMethod("onDestroy");
	}
	
    @Override
    public void onPause() {
		// Proxies are paused before the superclass, the reverse of the order used for every other
		// callback here.
		helper.invokeZeroParameterMethod("onPause");
        super.onPause();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
        // mUnityPlayer is the superclass's player field; proxies receive it after super.onResume()
        // and before their own onResume.
        helper.maintainUnityPlayerState(mUnityPlayer);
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

    @Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A back press reaches neither the superclass's onKeyDown nor the proxies' onKeyDown;
		// returning true marks the event as consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			helper.invokeZeroParameterMethod("onBackPressed");
			return true;
		}
		boolean handled = super.onKeyDown(keyCode, event);
		helper.onKeyDown(keyCode, event);
		return handled;
	}
	
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean handled = super.onKeyUp(keyCode, event);
		// Back key-up events still reach the superclass but are withheld from proxies, matching
		// the interception in onKeyDown.
		if(keyCode != KeyEvent.KEYCODE_BACK)
			helper.onKeyUp(keyCode, event);
		return handled;
	} 	
    
}
