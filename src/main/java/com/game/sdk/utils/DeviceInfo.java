/*
 * An ordered map of short device and attribution codes, filled once in the constructor from the
 * UserInformation singleton and flattened by getDeviceInfo into a Base64 string. Because it is a
 * LinkedHashMap, entries keep their put order. The encoded text therefore lists keys in the
 * constructor's order, and a later put either appends at the end or replaces a value in place.
 */
package com.game.sdk.utils;

import android.util.Base64;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceInfo extends LinkedHashMap<String, Object> implements Serializable {

	public static final long serialVersionUID = 1L;

    //终端标识 android
    public final static String KEY_DEVICEFORM = "DF";
    //操作系统版本号
    public final static String KEY_OS_VERSION = "OS";
    //激活时间
    public final static String KEY_ACTIVATION_TIME = "AT";
    //设备码
    public final static String KEY_DEVICE_CODE = "DC";
    //手机型号
    public final static String KEY_PHONE_MODEL = "PM";
    //浏览器版本号 android:为空
    public final static String KEY_BROWSER = "BW";
    //激活码
    public final static String KEY_ACTIVATION_CODE = "AC";
    //分辨率
    public final static String KEY_RESOLUTION = "RL";
    //包名
    public final static String KEY_PACKAGE_NAME = "PN";
    //包版本
    public final static String KEY_PACKAGE_VERSION = "PV";
    //IMEI
    public final static String KEY_IMEI = "IMEI";
    //OAID
    public final static String KEY_OAID = "OAID";
    //sdk版本号
    public final static String KEY_SDK_VERSION = "SDKV";
    //IDFA
    public final static String KEY_IDFA = "IDFA";
    public final static String KEY_ANDROIDID = "ADID";
    //ANDROIDID
    public final static String KEY_UEANDROIDID = "UEADID";
    /**
     * Client flag; the constructor always sets it to "1" as the first entry.
     */
    public final static String KEY_IS_CLIENT = "IC";
    // SDK 推广渠道
    public final static String KEY_SDK_RF = "SDK_RF";
    // SDK 推广渠道参数
    public final static String KEY_SDK_RFP = "SDK_RFP";
    // SDK 广告参数
    public final static String KEY_SDK_ADP = "SDK_ADP";

    /**
     * Joins entries as key=value separated by '|', writing null values as empty and appending
     * values unescaped; e.g. IC=1 and DF=android give "IC=1|DF=android" before encoding.
     */
    public String getDeviceInfo()  {
		StringBuilder builder = new StringBuilder();
		
		String keyStr;
		Object value;
		for(Map.Entry<String, Object> entry : this.entrySet()){
			keyStr = entry.getKey();
            value = entry.getValue();
			if(value == null) {
				value = "";
			}
			builder.append(keyStr).append("=").append(value).append("|");
		}
		String encodeStr = builder.toString();
		// Drops the trailing '|'; the constructor's entries keep the text non-empty, whereas on a
		// cleared map substring(0, -1) would throw.
		encodeStr = encodeStr.substring(0, encodeStr.length()-1);
		// getBytes uses the default charset; NO_WRAP keeps the Base64 output on one line.
		return Base64.encodeToString(encodeStr.getBytes(), Base64.NO_WRAP);
	}

    /**
     * Values are copied from UserInformation at construction time, so later changes there are not
     * seen; BW and IDFA are always empty strings here.
     */
    public DeviceInfo() {
        this.put(KEY_IS_CLIENT, "1");
        this.put(KEY_DEVICEFORM, "android");
        this.put(KEY_OS_VERSION,UserInformation.getInstance().getData_os_version());
        this.put(KEY_ACTIVATION_TIME, UserInformation.getInstance().getData_activation_time());
        this.put(KEY_DEVICE_CODE, UserInformation.getInstance().getData_device_code());
        this.put(KEY_PHONE_MODEL, UserInformation.getInstance().getData_phone_model());
        this.put(KEY_BROWSER, "");
        this.put(KEY_ACTIVATION_CODE, UserInformation.getInstance().getData_activation_code());
        this.put(KEY_RESOLUTION, UserInformation.getInstance().getData_screenresol());
        this.put(KEY_PACKAGE_NAME, UserInformation.getInstance().getData_package_name());
        this.put(KEY_PACKAGE_VERSION, UserInformation.getInstance().getData_package_version());
        this.put(KEY_IMEI, UserInformation.getInstance().getData_imei());
        this.put(KEY_OAID, UserInformation.getInstance().getOAID());
        this.put(KEY_SDK_VERSION, UserInformation.getInstance().getData_sdk_version());
        this.put(KEY_IDFA, "");
        this.put(KEY_ANDROIDID, UserInformation.getInstance().getData_androidid());
        this.put(KEY_UEANDROIDID, UserInformation.getInstance().getData_ueandroidid());
        this.put(KEY_SDK_RF, UserInformation.getInstance().getData_referer());
        this.put(KEY_SDK_RFP, UserInformation.getInstance().getData_referer_param());
        this.put(KEY_SDK_ADP, UserInformation.getInstance().getData_adparam());
    }
	
}
