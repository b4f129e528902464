/*
 * Finds proxy classes registered in the app's manifest meta-data and relays activity lifecycle,
 * state, focus and key callbacks to them through reflection. onCreate scans each meta-data entry.
 * For each whose string value matches metaDataValue, ignoring case, it loads the class named by
 * the key, creates an instance and appends class and instance to two parallel lists. Each dispatch
 * method then walks the class list, uses the shared counter i to fetch the matching instance,
 * looks up a public method by name and signature, and invokes it. It skips proxies that lack the
 * method or throw. onCreate must run first, because the lists are only created there.
 */
package com.dalveria.activityhelper;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Activity_Helper
{
	/**
	 * Meta-data value that marks an entry as a proxy registration; the entry's key must then be a
	 * fully qualified class name.
	 */
	public static final String metaDataValue = "Activity_Helper";
	protected static final String TAG = "NATIVE";
	
    /**
     * Loaded proxy classes; entry n pairs with entry n of classInstances, and every dispatch loop
     * relies on that alignment to find the instance for a class.
     */
    private List _proxyClasses;
    private List<Object> classInstances;
    
    /**
     * Index into classInstances shared by all dispatch loops; each loop resets it to -1 and
     * increments it before use, so the first class maps to index 0.
     */
    int i = -1;
    
    /**
     * Builds the proxy lists, then makes two passes: first each proxy's setInstance(Object)
     * receives the instance, then each proxy's onCreate(Bundle) receives the saved state, so every
     * proxy has been given its instance before any proxy's onCreate runs.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
    	try
    	{
    		Log.d(TAG, "1");
            // The lists are created before the meta-data lookup, so if that lookup fails the later
            // loops iterate over empty lists rather than a null field.
            _proxyClasses = new ArrayList();
            classInstances = new ArrayList<Object>();
            ApplicationInfo ai = UnityPlayer.currentActivity.getPackageManager().getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; the keySet() call below
            // then throws the NullPointerException caught at the end.
            Bundle bundle = ai.metaData;
    		Log.d(TAG, "2");
    		
            for (Iterator<String> iterator = bundle.keySet().iterator(); iterator.hasNext();)
            {
        		Log.d(TAG, "3");
                String key = iterator.next();
                try
                {
                    Object val = bundle.get(key);
                    // Non-string values, such as integers or booleans from the manifest, are
                    // skipped.
                    if (val instanceof String )
                    {
                		Log.d(TAG, "4");
                        if (((String) val).equalsIgnoreCase(metaDataValue))
                        {
                            try
                            {
                                Class cls;
                        		Log.d(TAG, "5 " + key);
                                // The class must be loadable by this class's own loader.
                                cls = Class.forName(key);
                        		Log.d(TAG, "6 " + cls.getName());
                                // Instantiate first so both lists stay index-aligned if construction fails
                                Object instance = cls.newInstance();
                                _proxyClasses.add(cls);
                                classInstances.add(instance);
                        		Log.d(TAG, "7");
                                
                                Log.i(TAG, "found Activity proxy class: " + cls);
                            }
                            catch (ClassNotFoundException e)
                            {
                                Log.e(TAG, "no proxy class found for "+key);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Reached when instantiation fails, for example for an abstract class or one
                    // without an accessible no-argument constructor; the key is skipped and
                    // scanning continues with the next entry.
                    Log.e(TAG, "no proxy instance created for "+key+": "+e);
                }
            }
    	}
        catch (PackageManager.NameNotFoundException e)
        {
            Log.i(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        catch (NullPointerException e)
        {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
    	
           // This phase runs even when meta-data loading failed; with no proxies the loop body
           // never executes.
           i = -1;
           for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
           {
               Class cls = (Class)iterator.next();
               ++i;
               try
               {
         		  Log.d(TAG, "setInstance 1");
                   Method method;
                   // getMethod finds only public methods, including inherited ones; a proxy
                   // without setInstance(Object) raises NoSuchMethodException, which is logged,
                   // and the proxy is skipped.
                   method = cls.getMethod("setInstance", Object.class);
               	  Log.d(TAG, "setInstance 2");
                   // The instance is passed both as the call target and as the argument.
                   method.invoke(classInstances.get(i), classInstances.get(i));
           		  Log.d(TAG, "setInstance 3");
                   
               }
               catch (Exception e)
               {
                		Log.d(TAG, "on create exception: " + e.toString());
                   continue;
               }
           }

           
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
         		  Log.d(TAG, "on create 1");
                Method method;
                method = cls.getMethod("onCreate", Bundle.class);
            	  Log.d(TAG, "on create 2");
                // An exception thrown inside a proxy's onCreate arrives wrapped in
                // InvocationTargetException, is logged, and does not stop later proxies.
                method.invoke(classInstances.get(i), savedInstanceState);
        		  Log.d(TAG, "on create 3");
                
            }
            catch (Exception e)
            {
             		Log.d(TAG, "on create exception: " + e.toString());
                continue;
            }
        }

    }

    /**
     * Uses the same dispatch pattern as onCreate, in registration order, but ignores failures
     * without logging them.
     */
    protected void onNewIntent(Intent intent) {
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
                Method method;
                method = cls.getMethod("onNewIntent", Intent.class);
                method.invoke(classInstances.get(i), intent);
            }
            catch (Exception e)
            {
                continue;
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
                Method method;
                method = cls.getMethod("onActivityResult", int.class, int.class, Intent.class);
                // The int arguments are boxed for invoke and unboxed again to match the int
                // parameters found by getMethod.
                method.invoke(classInstances.get(i), requestCode, resultCode, data);
            }
            catch (Exception e)
            {
                continue;
            }
        }
    }

    /**
     * Calls the public no-argument method called name on every proxy; the activities use it for
     * parameterless callbacks such as onStart or onPause.
     */
    protected void invokeZeroParameterMethod(String name) {
    	i = -1;
		Log.d(TAG, "proxy classes size: " + _proxyClasses.size());
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
            		Log.d(TAG, "x " + cls.getName());
                Method method;
                // A null parameter-type array is treated as no parameters, so only an overload
                // taking no arguments matches.
                method = cls.getMethod(name, (Class[])null);
        		Log.d(TAG, "y " + method.getName());
                // Null arguments likewise mean an empty argument list; any return value is
                // discarded.
                method.invoke(classInstances.get(i), (Object[])null);
        		Log.d(TAG, "z");
            }
            catch (Exception e)
            {
            	 Log.d(TAG, "exception " + e.toString());
                continue;
            }
        }
    }

    /**
     * Proxies write into the same outState bundle in registration order, so a later proxy can
     * overwrite a key stored by an earlier one.
     */
    public void onSaveInstanceState(Bundle outState) {
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
                Method method;
                method = cls.getMethod("onSaveInstanceState", Bundle.class);
                method.invoke(classInstances.get(i), outState);
            }
            catch (Exception e)
            {
                continue;
            }
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
                Method method;
                method = cls.getMethod("onRestoreInstanceState", Bundle.class);
                method.invoke(classInstances.get(i), savedInstanceState);
            }
            catch (Exception e)
            {
                continue;
            }
        }
    }
    
    public void onConfigurationChanged(Configuration newConfig) {
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
                Method method;
                method = cls.getMethod("onConfigurationChanged", Configuration.class);
                method.invoke(classInstances.get(i), newConfig);
            }
            catch (Exception e)
            {
                continue;
            }
        }
    }

    /**
     * hasFocus is boxed to Boolean for the reflective call.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
                Method method;
                method = cls.getMethod("onWindowFocusChanged", boolean.class);
                method.invoke(classInstances.get(i), hasFocus);
            }
            catch (Exception e)
            {
            	 	
                continue;
            }
        }
    }
    
    /**
     * Proxies' boolean results are not collected, since this method returns nothing, so a proxy
     * cannot mark a key as handled.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
                Method method;
                method = cls.getMethod("onKeyDown", int.class, KeyEvent.class);
                method.invoke(classInstances.get(i), keyCode, event);
            }
            catch (Exception e)
            {
            	 	
                continue;
            }
        }
    }

    public void onKeyUp(int keyCode, KeyEvent event) {
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
                Method method;
                method = cls.getMethod("onKeyUp", int.class, KeyEvent.class);
                method.invoke(classInstances.get(i), keyCode, event);
            }
            catch (Exception e)
            {
            	 	
                continue;
            }
        }
    }
    
    /**
     * Hands the player to every proxy that exposes a public maintainUnityPlayerState(UnityPlayer).
     */
    public void maintainUnityPlayerState(UnityPlayer player) {
    	i = -1;
        for (Iterator iterator = _proxyClasses.iterator(); iterator.hasNext();)
        {
            Class cls = (Class)iterator.next();
            ++i;
            try
            {
                Method method;
                method = cls.getMethod("maintainUnityPlayerState", UnityPlayer.class);
                method.invoke(classInstances.get(i), player);
            }
            catch (Exception e)
            {
            	 	
                continue;
            }
        }
    }
}
