/*
 * Reads and writes app settings in SharedPreferences through static helpers, with key constants
 * for login data, device identifiers, first-start and first-login markers, the stored version code
 * and a payment status cache. Most values live in the default preferences file; the payment
 * statuses and the spName overloads use a named private file. Most writes use commit, which writes
 * synchronously, while setBoolean(ctx, key, value) and setLong use apply. The remembered username
 * and password are DES-encrypted with KEY on write and decrypted on read through EncryptUtils.
 * Reading getFirstLoginFlag can also write, because it goes through isUpdate, which stores a newer
 * version code.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
 * 偏好设置接口
 */
public class ApplicationPrefUtils {		
	public static final String TAG = "ApplicationPrefUtils";
	
	/**
	 * Passed as the key to EncryptUtils for the remembered username and password, so stored values
	 * are decrypted with whatever this holds when they are read.
	 */
	protected static final String KEY = "juzhan%@";
	
	public static final String KEY_ACCOUNTS = "accounts";
	public static final int LIMIT_ACCOUNTS = 10;
	

	public static final String APP_DATA = "37DATA";
	public static final String TUIA_OID = "TUIA_OID"; // tuia
	   
	
	/**
	 * This entry and PREFIX_PASSWORD each hold a single value, so remembering a new user
	 * overwrites the previous one.
	 */
	public static final String PREFIX_USERNAME = "USERNAME"; // 用户名
	public static final String PREFIX_PASSWORD = "PASSWORD"; // 密码
	public static final String PREFIX_LOCALE = "LOCALE"; // 语言
	public static final String PREFIX_VERSIONCODE = "VERSION_CODE";// 版本
	public static final String PREFIX_ANDROIDID = "ANDROIDID"; //设备androidid 
	public static final String PREFIX_UNENCRYPTION_ANDROIDID = "UEANDROIDID"; // 未经过加密设备androidid
	public static final String PREFIX_GOOGLE_ID ="ADID"; //Google Advertise ID
	public static final String PREFIX_IMEI = "IMEI"; //设备IMEI
	public static final String PREFIX_USERLEVEL = "USER_LEVEL"; // 用户级别
	public static final String PREFIX_AUTOLOGINFLAG = "AUTOLOGIN"; // 自动登录标志
	public static final String PREFIX_ACTIVETIME = "ACTIVE_TIME";// 用户激活时间
    public static final String PREFIX_DEVICE_TYPE = "DEVICE_TYPE";// 设备类型
    
    public static final String PREFIX_REMEMBER_ACCOUNT = "remember_account";// 是否记住账号
	/**
	 * setServerCode and setSID both write this key, so the two pairs of accessors share one value.
	 */
	public static final String PREFIX_SERVERCODE = "SERVER_CODE"; // 游戏服务器ID
	public static final String PREFIX_USERTYPE = "USERTYPE"; // 新用户标志（第一次登录)
	public static final String PREFIX_FIRSTSTART = "FIRST_START"; //第一次启动app
	public static final String PREFIX_FIRSTSTART_TIME = "FIRST_START_TIME";// 第一次启动app时间
	/**
	 * Stored by setRATE1DAY_FLAG as a boolean defaulting to false.
	 */
	public static final String PREFIX_RETENTION_1 = "RATE1DAY_FLAG";
	public static final String PREFIX_FIRSTLOGIN = "FIRST_LOGIN"; // 标记用户第一次登陆
	public static final String PREFIX_AGREEMENT = "AGREEMENT_STATUS"; // 用户协议状态（勾选情况）
	public static final String PREFIX_LASTLAUNCH = "LASTLAUNCH"; //支持sdk登录的上次存储的账号
	public static final String FIRST_LAUNCH_TIME = "first_launch_time"; // 第一次启动sdk时间
	
	
	public static final String LOGIN_UID = "uid";
	public static final String LOGIN_ACCOUNT = "account";
	public static final String SQW_UID = "sqw_uid";
	
	public static final String APP_PST = "token";
	
	public static final String PREFIX_PUBLISH_PLATFORM = "PUBLISH_PLATFORM";//发行渠道
	
	public static final String UPGRADE_APPBILLING_CACHE =  "UpgradeAppBillingCache";// 应用内购买支付状态缓存

	/**
	 * The default file shared by every accessor below that takes no spName.
	 */
	public static SharedPreferences getSharedPreferences(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	/**
	 * A separate file per name, opened MODE_PRIVATE; the same key in this file and in the default
	 * file are independent values.
	 */
	public static SharedPreferences getSharedPreferences(Context ctx, String spName) {
		return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	/**
	 * Joins key then uid, e.g. "USERNAME" and "42" give "USERNAME42".
	 */
	private static String makeAccountSpecificPrefKey(String uid, String preKey) {
		return preKey+uid;
	}
		
	// ---------------------账号登录相关-------------------
	/** 设备类型*/
    public static void setDeviceType(Context ctx, String value) {
    	// commit's boolean success result is discarded here and in the other setters.
    	getSharedPreferences(ctx).edit().putString(PREFIX_DEVICE_TYPE, value).commit();
    }
    
    public static String getDeviceType(Context ctx) {
      return getSharedPreferences(ctx).getString(PREFIX_DEVICE_TYPE, null);
    }
    
    /** Google广告商标识符*/
    public static void setGoogleAdveriseId(Context ctx, String value) {
    	getSharedPreferences(ctx).edit().putString(PREFIX_GOOGLE_ID, value).commit();
    }
    
    public static String getGoogleAdveriseId(Context ctx) {
      return getSharedPreferences(ctx).getString(PREFIX_GOOGLE_ID, null);
    }
    

    public static void setUEAndroidId(Context ctx, String value) {
    	getSharedPreferences(ctx).edit().putString(PREFIX_UNENCRYPTION_ANDROIDID, value).commit();
    }
    public static String getUEAndroidId(Context ctx) {
        return getSharedPreferences(ctx).getString(PREFIX_UNENCRYPTION_ANDROIDID, null);
    }

    public static void setAndroidId(Context ctx, String value) {
    	getSharedPreferences(ctx).edit().putString(PREFIX_ANDROIDID, value).commit();
    }

    public static String getAndroidId(Context ctx) {
        return getSharedPreferences(ctx).getString(PREFIX_ANDROIDID, null);
    }
    
    /** 设备IMEI*/
    public static void setDeviceIMEI(Context ctx, String value) {
    	getSharedPreferences(ctx).edit().putString(PREFIX_IMEI, value).commit();
    }
    
    public static String getDeviceIMEI(Context ctx) {
      return getSharedPreferences(ctx).getString(PREFIX_IMEI, null);
    }
    
    /**
     * Stored as a plain boolean; getFirstStartFlag returns false until something sets it.
     */
    public static void setFirstStartFlag(Context ctx, boolean isFirstStart){
		getSharedPreferences(ctx).edit().putBoolean(PREFIX_FIRSTSTART, isFirstStart).commit();
	}
    
    public static boolean getFirstStartFlag(Context ctx){
    	return getSharedPreferences(ctx).getBoolean(PREFIX_FIRSTSTART, false);
	}
    
    /**
     * 标记用户登录次数
     * @param ctx
     */
    public static void setFirstLoginFlag(Context ctx, int times) {
		 // Despite the name, an int count is stored, read back by getFirstLoginFlag with a default
		 // of 1.
		 getSharedPreferences(ctx).edit().putInt(PREFIX_FIRSTLOGIN, times).commit();
	}

    public static int getFirstLoginFlag(Context ctx) {
    	SharedPreferences pref = getSharedPreferences(ctx);
    	
    	// 版本升级时重新标记
    	if (isUpdate(ctx)){
    		return 1;
    	}
    	
    	// With nothing stored yet, a fresh install also reads 1.
    	int times = pref.getInt(PREFIX_FIRSTLOGIN, 1);
    	return times;
	}
    
    /**
     * 比较已存储的版本号和当前版本号，较新时保存新版本号
     * @param ctx
     * @return  当前版本比已存储的版本新时返回true
     */
    private static boolean isUpdate(Context ctx) {
    	int oldCode = getVersionCode(ctx);
		// Compared with the stored code, which defaults to 0, so on a fresh install any positive
		// current version counts as an update.
		int newCode = Integer.valueOf(CommonUtils.getVersionCode(ctx));
		boolean isUpdate = false;
		// Only a strictly higher version counts; an equal or lower one leaves the stored code as
		// it is.
		if (newCode > oldCode){
			isUpdate = true;
			setVersionCode(ctx, newCode);
		}
		return isUpdate;
	}
	
	/**
	 * sdk版本
	 * @param ctx
	 * @param ver
	 */
	private static void setVersionCode(Context ctx, int ver) {
		 getSharedPreferences(ctx).edit().putInt(PREFIX_VERSIONCODE, ver).commit();
	}

	private static int getVersionCode(Context ctx) { 
    	// The 0 default is what makes isUpdate's first call report an update.
    	return getSharedPreferences(ctx).getInt(PREFIX_VERSIONCODE, 0);
	}

    /**
     * 第一次启动时间
     */
    public static void setFirstStartTime(Context ctx, String value) {
    	getSharedPreferences(ctx).edit().putString(PREFIX_FIRSTSTART_TIME, value).commit();
    }
    
    public static String getFirstStartTime(Context ctx) {
      return getSharedPreferences(ctx).getString(PREFIX_FIRSTSTART_TIME, null);
    }
    
    public static void setRATE1DAY_FLAG(Context ctx, boolean rate1DayFlag){
		getSharedPreferences(ctx).edit().putBoolean(PREFIX_RETENTION_1, rate1DayFlag).commit();
	}
    
    public static boolean getRATE1DAY_FLAG(Context ctx){  
    	return getSharedPreferences(ctx).getBoolean(PREFIX_RETENTION_1,false);
	}
    
    public static void setAGreementStatus(Context ctx,boolean isAgreement){ 		 getSharedPreferences(ctx).edit().putBoolean(PREFIX_AGREEMENT,isAgreement).commit();
	}
    
    public static boolean getAGreementStatus(Context ctx){ 
		return getSharedPreferences(ctx).getBoolean(PREFIX_AGREEMENT,false);
	}
    
    public static void setServerCode(Context ctx,String serverCode){
		 getSharedPreferences(ctx).edit().putString(PREFIX_SERVERCODE, serverCode).commit();
	}
	
	public static String getServerCode(Context ctx){
		SharedPreferences pref = getSharedPreferences(ctx);
		return pref.getString(PREFIX_SERVERCODE,null);
	}
	
	/**
	 * Same key as setServerCode, so a server ID and a sid overwrite each other.
	 */
	public static void setSID(Context ctx, String sid) {
        getSharedPreferences(ctx).edit().putString(PREFIX_SERVERCODE, sid).commit();
    }
    
    public static String getSID(Context ctx) {
    	SharedPreferences pref = getSharedPreferences(ctx);
        return pref.getString(PREFIX_SERVERCODE, null);
    }
    
    public static void setUserLevel(Context ctx, int level) {
        getSharedPreferences(ctx).edit().putInt(PREFIX_USERLEVEL, level).commit();
    }
    
    public static int getUserLevel(Context ctx) {
    	SharedPreferences pref = getSharedPreferences(ctx);
        return pref.getInt(PREFIX_USERLEVEL, 0);
    }
    
    public static void setRememberPwdData(Context ctx, String pswd) {
    	SharedPreferences pref = getSharedPreferences(ctx);
    	
    	try {
    		// If encryption throws, the password is stored as passed in.
    		pswd = EncryptUtils.encryptDES(pswd, KEY);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    	
        pref.edit().putString(PREFIX_PASSWORD, pswd).commit();
    }
    
    public static String getRememberPwdData(Context ctx, String uid) {
    	SharedPreferences pref = getSharedPreferences(ctx);
    	
    	// When nothing was saved, the default string goes straight into decryption.
    	String pwd = pref.getString(PREFIX_PASSWORD, "");
    	
    	try {
    		pwd = EncryptUtils.decryptDES(pwd, KEY);
		} catch (Exception e) {
			e.printStackTrace();
			// Any decryption failure makes the caller get null rather than the raw stored text.
			pwd = null;
		} 
    	
    	return pwd;
    }
    
    public static void setRememberUserData(Context ctx, String username) {
    	SharedPreferences pref = getSharedPreferences(ctx);
    	
    	try {
    		// Same pattern as the password: on an encryption exception the username is stored as
    		// passed in.
    		username = EncryptUtils.encryptDES(username, KEY);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    	
        pref.edit().putString(PREFIX_USERNAME, username).commit();
    }
    
    public static String getRememberUserData(Context ctx, String uid) {
    	SharedPreferences pref = getSharedPreferences(ctx);
    	
    	String username = pref.getString(PREFIX_USERNAME, "");
    	
    	try {
    		username = EncryptUtils.decryptDES(username, KEY);
		} catch (Exception e) {
			e.printStackTrace();
			// Decryption failures return null, so callers must handle null as well as a name.
			username = null;
		} 
    	
    	return username;
    }
    
    /** 自动登录标记*/
    public static void setAutoLoginFlag(Context ctx, boolean autoLoginFlag) {
    	getSharedPreferences(ctx).edit().putBoolean(PREFIX_AUTOLOGINFLAG, autoLoginFlag).commit();
    }
    
    public static boolean getAutoLoginFlag(Context ctx, String uid) {

      return getSharedPreferences(ctx).getBoolean(PREFIX_AUTOLOGINFLAG, false);
    }
    
    /**
     * The Boolean is unboxed for putBoolean, so passing null throws a NullPointerException.
     */
    public static void setRememberAccount(Context ctx, Boolean rememberAccount) {
    	getSharedPreferences(ctx).edit().putBoolean(PREFIX_REMEMBER_ACCOUNT, rememberAccount).commit();
    }
    
    public static boolean getRememberAccount(Context ctx) {
		return getSharedPreferences(ctx).getBoolean(PREFIX_REMEMBER_ACCOUNT, false);
	}
    
    /**
     * 发行渠道
     * 
     * @param ctx
     * @return
     */
    public static String getPublishPlatform(Context ctx) {
	      // Returns null when no platform has been stored.
	      return getSharedPreferences(ctx).getString(ApplicationPrefUtils.PREFIX_PUBLISH_PLATFORM, null);
    }
    
	public static void setPublishPlatform(Context ctx, String platform) {
		getSharedPreferences(ctx).edit().putString(ApplicationPrefUtils.PREFIX_PUBLISH_PLATFORM, platform).commit();
	}
	
	/**
	 * Stored as an int with 0 as the default on read.
	 */
	public static void setSDKLocale(Context ctx, int value) {
    	getSharedPreferences(ctx).edit().putInt(PREFIX_LOCALE, value).commit();
    }
    
    public static int getSDKLocale(Context ctx) {
      return getSharedPreferences(ctx).getInt(PREFIX_LOCALE, 0);
    }
    
    public static void setThridPayMentStatus(Context ctx, String key, boolean value){
		// Each payment key is a boolean in the UpgradeAppBillingCache file, kept apart from the
		// default preferences.
		getSharedPreferences(ctx,UPGRADE_APPBILLING_CACHE).edit().putBoolean(key, value).commit();
	}
	
	public static boolean getThridPayMentStatus(Context ctx, String key){
		// Unknown keys read as false.
		return getSharedPreferences(ctx,UPGRADE_APPBILLING_CACHE).getBoolean(key, false);
	}
    
	public static void setBoolean(Context ctx, String spName, String key, boolean value) {
		getSharedPreferences(ctx, spName).edit().putBoolean(key, value).commit();
	}
	
	public static void setBoolean(Context ctx, String key, boolean value) {
		// apply updates memory at once but writes to disk in the background, unlike the commit in
		// the spName overload above.
		getSharedPreferences(ctx).edit().putBoolean(key, value).apply();
	}
	
	public static boolean getBoolean(Context ctx, String spName, String key, boolean defValue) {
		return getSharedPreferences(ctx, spName).getBoolean(key, defValue);			
	}
	
	public static boolean getBoolean(Context ctx, String key, boolean defValue) {
		return getSharedPreferences(ctx).getBoolean(key, defValue);			
	}
		
	public static void setString(Context ctx,String spName, String key, String value) {
		getSharedPreferences(ctx,spName).edit().putString(key, value).commit();
	}
	public static String getString(Context ctx,String spName, String key, String defValue) {
		return getSharedPreferences(ctx,spName).getString(key, defValue);
	}
	public static String getString(Context ctx, String key, String defValue) {
		return getSharedPreferences(ctx).getString(key, defValue);			
	}
	/**
	 * Although it is named getBoolean, this overload reads and returns a String from the spName
	 * file; the String default selects it over the boolean overload.
	 */
	public static String getBoolean(Context ctx,String spName, String key, String defValue) {
		return getSharedPreferences(ctx,spName).getString(key, defValue);
	}
	
	public static void setLong(Context ctx, String key, long value) {
		// Written with apply, so the disk write happens in the background.
		getSharedPreferences(ctx).edit().putLong(key, value).apply();
	}

	public static long getLong(Context ctx, String key, long defValue) {

		return getSharedPreferences(ctx).getLong(key, defValue);
	}
	
	

}
