/*
 * String keys under which HttpEntity stores its request fields. Only the string values, not the
 * constant names, appear as keys in HttpEntity's JSON, so renaming a constant is local while
 * changing a value changes the emitted field. Several values differ from their constant's name,
 * and every value is upper case except GAMESERVERID's.
 */
package com.game.sdk.utils;

public class Constant {

    public static final String BROWSER = "BROWSER";// 浏览器标识
    public static final String APPS = "APPS";
    public static final String ANDROIDID = "ANDROIDID";
    public static final String UEANDROIDID = "UEANDROIDID";
    public static final String MAC = "MAC";
    /**
     * The only lower-case value among these keys.
     */
    public static final String GAMESERVERID = "data_game_server_id";
    public static final String PACKAGEVERSION = "PACKAGE_VERSION";
    /**
     * HttpEntity fills this from PhoneInfo.getIsFirstLaunch.
     */
    public static final String ISFIRSTLAUNCH = "IS_FIRSTLAUNCH";
    public static final String ADBID = "BID"; // 广告投放用户 ID
    public static final String ADLID = "LID"; // 广告投放的 LINKID
    public static final String PUBLISHPLATFORM = "PUBLISH_PLATFORM";//本地发布平台
    public static final String THIRDPLATFORM = "THIRD_PLATFORM";//第三方推广平台
    public static final String PHONEBRAND = "PHONEBRAND";//手机品牌
    public static final String PHONEMANUFACTURER = "PHONEMF";//手机厂商
    /**
     * HttpEntity fills this from CommonUtils.getDevicePlate, which always returns "android"; note
     * the value is DEVICEFORM, not the constant's name.
     */
    public static final String DEVICEPLATE = "DEVICEFORM";//设备类型 android

    public static final String IMEI = "IMEI";
    public static final String OAID = "OAID";
    public static final String IDFA = "IDFA";
    public static final String NETTYPE = "NET_TYPE";

    public static final String LANGUAGE = "LANGUAGE";
    public static final String PHONEMODEL = "PHONE_MODEL";
    public static final String SDKVERSION = "SDK_VERSION";
    public static final String GAMEID = "GAME_ID";
    public static final String PLATFORM = "PLAT_FORM";
    public static final String PTCODE = "PT_CODE";
    public static final String REFERERTYPE= "REFERER_TYPE";
    public static final String REFERER = "REFERER";
    public static final String REFERERPARAM = "REFERER_PARAM";
    public static final String ADPARAM = "AD_PARAM";
    public static final String ADTYPE = "AD_TYPE";
    /**
     * HttpEntity fills ACTIVATION_CODE from PhoneInfo.getGuid and DEVICE_CODE from
     * PhoneInfo.getDeviceCode.
     */
    public static final String ACTIVATIONCODE = "ACTIVATION_CODE";
    public static final String DEVICECODE = "DEVICE_CODE";
    public static final String ACTIVATIONTIME = "ACTIVATION_TIME";
    public static final String LAUNCHTIME = "LAUNCH_TIME";
    public static final String OSVERSION = "OS_VERSION";
    public static final String SCREENRESOL = "RESOLUTION";
    public static final String SERIALNUMBER = "SERIAL_NUMBER";
    public static final String PACKAGENAME = "PACKAGE_NAME";

    public static final String CUSTOMUSERID = "CUSTOM_USERID";
    /**
     * The value DEVICE_TOKEN does not follow the constant's name; match on the value when reading
     * the JSON.
     */
    public static final String UMDEVICEID = "DEVICE_TOKEN";
    public static final String SUBGAMEID = "SUB_GAME_ID";
    public static final String GAMEKEY = "GAME_KEY";
}
