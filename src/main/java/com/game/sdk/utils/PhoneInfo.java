/*
 * Holds one process-wide record of device identifiers, app details and the signed-in user's state,
 * filled by initCellPhoneInfo and then read and updated through its getters and setters.
 * initCellPhoneInfo also stores the Context that the screen, GUID, activation-time and
 * first-launch methods need, so it must run before any of them. A few values persist in the
 * "37DATA" preferences file: a GUID and an activation time, each created once, and the last launch
 * date used to flag the day's first start.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.game.sdk.net.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class PhoneInfo {

    /**
     * Stored by initCellPhoneInfo and null until then. Every method that reads preferences or the
     * screen size dereferences it.
     */
    private Context ctx;

    private String DeviceType;// 终端类型

    private String IMEI;//设置IMEI

    private String PhoneBrand;// 手机品牌

    private String PhoneManufacturer;// 手机厂商

    private String ueDeviceID;// Android ID
    
    private String gpid;// GooglePlay ID

    private String DeviceID;// Android ID 的 MD5

    private String Apps;// 设备 UUID

    private String MAC;// 获取地址

    private String NetType;// 获取网络类型

    private String Ptcode;// 获取平台类型

    private String versionCode;// 获取游戏版本号

    private String GameId;// 获取游戏ID

    private String packageName;// 获取包名

    private String SerialNum;// SIM 卡序列号

    private String Advertiser;//渠道名

    private String PublishPlatform;//发行渠道[运营渠道]

    private String fbuserId;// fbuserId；

    private String fbuserName;// fbuserName；

    private String BINDING_USER;

    /**
     * Stays 0 until setDeeplinkFlag or setDeeplinkType writes it; both setters target this same
     * field.
     */
    private int deeplinkFlag;//0:没有deeplink  1:有deeplink    默认没有

    /**
     * Starts as an empty string, so getLOGIN_ACCOUNT returns "" rather than null before
     * setLOGIN_ACCOUNT is called.
     */
    private String LOGIN_ACCOUNT = "";

    private String serverId;

    private String screenRatio;

    /**
     * Set only as a side effect of getGuid.
     */
    private String Guid;

    private String timeStamp;

    private String displayName;

    private String webviewToken;

    private String guidForOnline;
    
    private String appLanguage;
    
    private String deepLinkURL;

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getAppLanguage() {
        return appLanguage;
    }
    
    public void setAppLanguage(String appLanguage) {
       this.appLanguage = appLanguage;
    }
    
    public String getDeepLinkURL() {
    	return deepLinkURL;
    }
    
    public void setDeepLinkURL(String url) {
    	this.deepLinkURL = url;
    }
    
    public String getVersionCode() {
    	
    	return versionCode;
    }
    
    /**
     * volatile, so a thread that sees a non-null instance in getInstance's double-checked locking
     * also sees it fully constructed.
     */
    private static volatile PhoneInfo instance;

    /**
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static byte[] lock = new byte[0];

    public static PhoneInfo getInstance(){
        if(instance == null){
            synchronized (lock){
                if(instance == null){
                    instance = new PhoneInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites the IMEI, Android ID, its digest and the serial number, so values passed to their
     * setters before this call are lost. Call it first and apply any overrides afterwards. Ptcode
     * and GameId are fixed literals here.
     */
    public void initCellPhoneInfo(Context ctx){
        this.ctx = ctx;
        DeviceType = CommonUtils.getDeviceType();
        PhoneBrand = CommonUtils.getPhoneBrand();
        PhoneManufacturer = CommonUtils.getPhoneManufacturer();
        ueDeviceID = CommonUtils.getAndroidID(ctx);// 获取Android ID
        // The digest is taken once, from the Android ID read just above. A later setUeDeviceID
        // does not recompute it, and a null Android ID gives an empty string because getMd5
        // catches the failure.
        DeviceID = MD5Util.getMd5(ueDeviceID);
        IMEI = CommonUtils.getDeviceId(ctx);
        MAC = MacAddressUtil.getMacAddress(ctx);
        NetType = NetUtil.getNetWorkType(ctx);// 获取网络类型
        Apps = new DeviceUUIDFactory(ctx).getDeviceUUID().toString();
        guidForOnline = CommonUtils.getGUID();
        Ptcode = "sqw";
        versionCode = CommonUtils.getVersionCode(ctx);
        GameId = "1";
        packageName = ctx.getPackageName();

        SerialNum = CommonUtils.getSimSerialNumber();
    }

    // 第三方平台
    private String ThirdPlatform;

    public String getThirdPlatform() {
        return ThirdPlatform;
    }

    public void setThirdPlatform(String thirdPlatform) {
        ThirdPlatform = thirdPlatform;
    }
    // 自定义ID
    private String customUserId;
    public String getCustomUserId() {
        return customUserId;
    }
    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }

    // 手机登录状态
    private boolean loginStatus;
    public boolean getLoginStatus() {
        return loginStatus;
    }
    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    // 用户名
    private String userName;
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    // 用户数字账号
    private String userId;

    // 是否绑定
    private boolean isBind;
    public boolean isBind() {
        return isBind;
    }
    public void setBind(boolean isBind) {
        this.isBind = isBind;
        Logger.d("obtain current bind status:"+isBind);
    }

    private String userEmail;

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getGameId() {
        return GameId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getPhoneBrand() {
        return PhoneBrand;
    }

    public String getPhoneManufacturer() {
        return PhoneManufacturer;
    }

    public String getUeDeviceID() {
        return ueDeviceID;
    }

    public void setUeDeviceID(String ueDeviceID) {
        this.ueDeviceID = ueDeviceID;
    }
    
    public String getGpid() {
    	return gpid;
    }

    public void setGpid(String gpid) {
    	this.gpid = gpid;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceId) {
        this.DeviceID = deviceId;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getApps() {
        return Apps;
    }

    public String getguidForOnline() {
        return guidForOnline;
    }

    public String getNetType() {
        return NetType;
    }

    public String getMAC() {
        return MAC;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSerialNum() {
        return SerialNum;
    }

    public void setSerialNum(String serialNum) {
        this.SerialNum = serialNum;
    }

    public String getFbuserId() {
        return fbuserId;
    }

    public String getFbuserName() {
        return fbuserName;
    }

    public void setFbuserName(String fbuserName) {
        this.fbuserName = fbuserName;
    }

    public String getPtcode() {
        return Ptcode;
    }

    public String getAdvertiser() {
        return Advertiser;
    }

    public String getPublishPlatform() {
        return PublishPlatform;
    }

    public void setFbuserId(String fbuserId) {
        this.fbuserId = fbuserId;
    }

    private int firstRunFlag;

    public int getFirstRunFlag() {
        return firstRunFlag;
    }

    public void setFirstRunFlag(int firstRunFlag) {
        this.firstRunFlag = firstRunFlag;
    }

    public int getDeeplinkFlag() {
        return deeplinkFlag;
    }

    public void setDeeplinkFlag(int deeplinkFlag) {
        this.deeplinkFlag = deeplinkFlag;
    }

    public String getBINDING_USER() {
        return BINDING_USER;
    }

    public String getLOGIN_ACCOUNT() {
        return LOGIN_ACCOUNT;
    }

    public void setDeeplinkType(int deeplinkType) {
        this.deeplinkFlag = deeplinkType;
    }

    public void setBINDING_USER(String binding) {
        this.BINDING_USER = binding;
    }

    public void setLOGIN_ACCOUNT(String loginAccount) {
        this.LOGIN_ACCOUNT = loginAccount;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    private void setWebviewToken(String webviewToken){
        this.webviewToken = webviewToken;
    }

    public String getWebviewToken() {
        return webviewToken;
    }

    private void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Recomputed from the stored Context on every call and cached in screenRatio, so the field
     * reflects only the latest call.
     */
    public String getScreenRatio() {
        screenRatio = CommonUtils.getScreenResolution(ctx);
        return screenRatio;
    }

    /**
     * The first call generates a random UUID and saves it with commit, which writes before
     * returning; later calls read the saved value, so the GUID stays the same across launches. A
     * missing or empty entry counts as absent.
     */
    public String getGuid() {
        SharedPreferences sp = ctx.getSharedPreferences("37DATA", Context.MODE_PRIVATE);
        String id = sp.getString("GUID","");
        if( id == null || id.isEmpty()){
            id = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("GUID",id);
            editor.commit();
        }
        Guid=id;
        return id;
    }

    /**
     * Records the current time on first use and returns that stored value from then on. apply
     * updates the in-memory preferences at once, so the next call sees the value even if the disk
     * write is still pending.
     */
    public String getActiveTime() {
        SharedPreferences sp = ctx.getSharedPreferences("37DATA", Context.MODE_PRIVATE);
        String at = sp.getString("ACTIVETIME","");
        if(TextUtils.isEmpty(at)){
            at = CommonUtils.getTime();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("ACTIVETIME",at);
            editor.apply();
        }
        return at;
    }

    /**
     * Read-only check that compares today's yyyy-MM-dd date with the saved LASTLAUNCH date, so it
     * keeps returning true until getIsFirstLaunch stores today.
     */
    public boolean getIsFristLoginToday(){
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lastlaunch = ApplicationPrefUtils.getString(ctx,"37DATA", "LASTLAUNCH","");
        return !lastlaunch.equals(today);
    }

    public String getIsFirstLaunch(){
        //判断是否是今天第一次启动，1表示第一次启动 0表示非第一次启动
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Only the "1" path saves today's date, so the first call of a day returns "1" and every
        // later call that day returns "0". A saved date from an earlier day, or none at all,
        // counts as a first launch.
        boolean isFirst = getIsFristLoginToday();
        if(!isFirst){
            return "0";
        }else{
            ApplicationPrefUtils.setString(ctx,"37DATA", "LASTLAUNCH",today);
            return "1";
        }
    }
    /**
     * Concatenates the IMEI, Android ID and serial number and hashes them into 32 hex characters.
     * A null part is appended as the text "null", so "abc", null and "9" hash the string
     * "abcnull9".
     */
    public  String getDeviceCode(){
        String ActivationCode_before = IMEI + ueDeviceID + SerialNum;
        String promotionsource = MD5Util.getMd5(ActivationCode_before);
        return promotionsource;
    }
}
