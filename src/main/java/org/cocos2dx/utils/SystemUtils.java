/*
 * Static helpers that let the game layer query and control the device: screen brightness,
 * vibration, clipboard, network state, device identifiers, files and package lists, and launching
 * URLs or APK installs. Most calls go through the activity stored by init, so init must run before
 * them and fini undoes it. Methods that need the activity log a message and return a default when
 * it is missing. Network changes arrive through a broadcast receiver registered in init;
 * netCallback stores the state and forwards it to a registered Lua function on the GL thread.
 */
package org.cocos2dx.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class SystemUtils {
	/**
	 * Set by init and cleared by fini; null means the helpers that need a context fall back to
	 * defaults or do nothing.
	 */
	private static Cocos2dxActivity mActivity = null;
	private static NetReceiver mNetReceiver = null;
	/**
	 * Lua function handle passed in by addNetFunction; 0 means no handler, so netCallback only
	 * records the state.
	 */
	private static int mNetFunction = 0;
	/**
	 * Last reported network state, read by getNetState; it stays "unknown" until setNetState or
	 * netCallback writes it.
	 */
	private static String mNetState = "unknown";
	/**
	 * Holds the trimmed text between copyToClipboard and the UI-thread runnable that reads it.
	 */
	private static String _cacheStr = "";
	
	//android soft input type
	public static int mSoftInputType = 0;	
	
	public static int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	public static int getScreenBrightness() {
    	// 255 is returned when there is no activity or the settings read throws.
    	int screenBrightness = 255;
    	if (mActivity == null) {
    		Log.v("SystemUtils", "mActivity is null, please init it.");
    	} else {
    		try {
    			screenBrightness = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
		return screenBrightness;
	}
	
	public static int getScreenBrightnessMode() {
    	// 0 is returned when there is no activity or the settings read throws.
    	int screenBrightnessMode = 0;
    	if (mActivity == null) {
    		Log.v("SystemUtils", "mActivity is null, please init it.");
    	} else {
    		try {
    			
    			screenBrightnessMode = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
		return screenBrightnessMode;
	}
	
	public static void setScreenBrightness(int value) {
    	if (mActivity == null) {
    		Log.v("SystemUtils", "mActivity is null, please init it.");
    	} else {
    		try {
    			Settings.System.putInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
	}
	
	public static void setScreenBrightnessMode(int value) {
		if (mActivity == null) {
    		Log.v("SystemUtils", "mActivity is null, please init it.");
    	} else {
    		try {
    			Settings.System.putInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, value);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
	}
	
	public static boolean createDirectory(String path) {
		File dir = new File(path);
		// True if the path is already a directory or mkdirs creates it, including any missing
		// parents; false otherwise.
		return dir.isDirectory() || dir.mkdirs();
	}
	
	public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;  
            Runtime runtime = Runtime.getRuntime();  
            Process process = runtime.exec(command);
            // Waits for the chmod process to exit before destroying it, so the mode change is
            // finished when the method returns.
            process.waitFor();
            process.destroy();
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }
	
	/// The jni function must run on UI thread  
	public static void copyToClipboard(String str) {
		if (mActivity != null) {
			String cleanedString = str.trim();
			Log.v("SystemUtils", "copyToClipboard copy string: " + cleanedString);
			_cacheStr = cleanedString;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Runs later on the UI thread and reads _cacheStr at that moment rather than
					// the argument.
					ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(_cacheStr);
				}
			});
		}
	}
	
	public static void fini() {
		if (mActivity != null) {
			// Assumes init registered mNetReceiver; clearing both fields makes a second fini call
			// a no-op.
			mActivity.unregisterReceiver(mNetReceiver);
			mNetReceiver = null;
			mActivity = null;
		}
	}
	
	/**
	 * Only requests collection; the runtime decides whether and when it actually runs.
	 */
	public static void gc() {
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	public static String getDeviceId() {
		String strDeviceId = "";
		try {
			TelephonyManager phoneMg = (TelephonyManager) Cocos2dxActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);  
			strDeviceId = phoneMg.getDeviceId();
			if (strDeviceId == null) {
				// A null device id and any exception both yield the same fixed fallback string, so
				// callers never get null.
				strDeviceId = "000000000000000";
			}
		} catch (Exception e) {
			e.printStackTrace();
			strDeviceId = "000000000000000";
		}
		
		return strDeviceId;
	}
	
	public static String getDeviceModel() {
	    return Build.MODEL; 
	} 
	
	public static String getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	public static String getMetaValue(Context context, String paramKey) {
		// Stays null when the context or key is null, the package has no metadata, or the package
		// lookup fails.
		String paramVal = null;
		try {
			if (null != context && null != paramKey) {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData = null;
				if (null != info) {
					metaData = info.metaData;
				}
				if (null != metaData) {
					paramVal = metaData.getString(paramKey);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return paramVal;
	}

	public static String getNetState() {
		return mNetState;
	}
	
	public static String getOSVersion() {
	    return Build.VERSION.RELEASE; 
	}
	
	public static String getPkgList() {
		final PackageManager pm = mActivity.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list =  pm.queryIntentActivities(intent, 0);
		// Builds the JSON by hand, e.g. two launcher apps a.b and c.d give {"list":["a.b","c.d"]};
		// the comma is added only between entries.
		String jsonArray = "{\"list\":[";
		for (int i = 0; i<list.size(); ++i) {
			ResolveInfo info = list.get(i);
			jsonArray += "\"" + info.activityInfo.packageName;
			jsonArray += "\"";
			if (i < list.size()-1) {
				jsonArray += ",";
			}
		}
		
		jsonArray += "]}";
		return jsonArray;
	}
	
	public static String getSimOperatorName() {
		TelephonyManager telephonyManager=(TelephonyManager)Cocos2dxActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimOperatorName();
	}
	
	public static String getSDCardPath() {
		// Path stays empty unless external storage is mounted; the returned JSON also carries
		// capability flags that are always true.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String path = "";
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		
		String ret = "";
		try {
			JSONObject param = new JSONObject();
			param.put("sdcard", path);
			//whether have installApk function
			param.put("hasInstallApkFunc", true);
			//whether have getGameName function
			param.put("hasGetGameName", true);
			//whether have get system API flag function
			param.put("getApiFlag", true);
			//whether have set soft input type function
			param.put("setSoftInputType", true);
			// On a JSON error ret stays "", so callers must handle an empty string as well as an
			// object.
			ret = param.toString();
		} catch (Exception e) {			
		}
		
		return ret;
	}
	
	public static void init(Cocos2dxActivity activity) {
		mActivity = activity;
		//init NetReceiver for the net state receiver
		mNetReceiver = new NetReceiver();
		// Listens for connectivity change broadcasts; fini must unregister this receiver.
		mActivity.registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	public static void installApk(String path) {
		if (null == path || path.equals("")) {
			// Rejects null or empty paths up front instead of launching an installer with an
			// invalid URI.
			throw new IllegalArgumentException("installApk, path is empty");
		}

		chmod("644", path);
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer start as its own task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + path),"application/vnd.android.package-archive");
		mActivity.startActivity(i);
	}
	
	public static boolean isNetConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Counts a network that is still connecting as connected; no active network gives false.
		return info != null && info.isConnectedOrConnecting();
	}
	
	public static void netCallback(String netState) {
		// The state is always stored, even when no Lua handler is registered or the activity is
		// gone.
		mNetState = netState;
		if (mNetFunction > 0 && mActivity != null) {
			mActivity.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					// Reads the state when the runnable runs on the GL thread, so a newer value
					// written in between is the one delivered.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mNetFunction, getNetState());// 传递一个string型参数
				}
			});
		}
	}
	
	public static void addNetFunction(int function) {
		mNetFunction = function;
	}
	
	public static void openUrl(final String url) {
		if (mActivity != null) {
			Uri uri = Uri.parse(url);
	        Intent it = new Intent(Intent.ACTION_VIEW, uri);
	        mActivity.startActivity(it);
		}
	}
	
	public static void setNetState(String state) {
		mNetState = state;
	}
	
	public static void vibrateOnPattern(long[] pattern, boolean isRepeat) {
		if (mActivity == null) {
    		Log.v("SystemUtils", "mActivity is null, please init it.");
    	} else {
    		Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
    		// Repeat index 1 makes the pattern loop from its second element; -1 plays it once.
    		vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    	}
	}
	
	public static void vibrateOnTime(int time) {
		if (mActivity == null) {
    		Log.v("SystemUtils", "mActivity is null, please init it.");
    	} else {
    		Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
    		// time is in seconds and converted to milliseconds, e.g. 2 vibrates for 2000 ms.
    		vibrator.vibrate(time * 1000);
    	}
		
	}
	
	public static void setSoftInputType(int type) {
		// Only stores the value in mSoftInputType.
		mSoftInputType = type;
	}
	
}
