/*
 * A global switch for Android logging under one tag. Each method logs only when DEBUG is true and
 * LOG_LEVEL is at or below its priority; both settings are static, so they apply process-wide.
 */
package com.game.sdk.utils;

import android.util.Log;

public class Logger {
	
	
	public static final String TAG = "DOUYU_H5";
	
	private static boolean DEBUG = true;
	/**
	 * Log priorities rise from VERBOSE to ERROR, so the DEBUG default suppresses only v;
	 * setDebugLevel(Log.WARN) keeps just w and e.
	 */
	private static int LOG_LEVEL = Log.DEBUG;
	
	public static void setDebug(boolean debug){
		Logger.DEBUG = debug;
	}
	
	public static void setDebugLevel(int level){
		Logger.LOG_LEVEL = level;
	}
	
	public static void v(String msg){
		if(DEBUG && LOG_LEVEL <= Log.VERBOSE){
			Log.v(TAG, msg);
		}
	}
	
	public static void d(String msg){
		if(DEBUG && LOG_LEVEL <= Log.DEBUG){
			Log.d(TAG, msg);
		}
	}
	
	public static void i(String msg){
		if(DEBUG && LOG_LEVEL <= Log.INFO){
			Log.i(TAG, msg);
		}
	}
	
	public static void w(String msg){
		if(DEBUG && LOG_LEVEL <= Log.WARN){
			Log.w(TAG, msg);
		}
	}
	
	public static void e(String msg){
		if(DEBUG && LOG_LEVEL <= Log.ERROR){
			Log.e(TAG, msg);
		}
	}
}
