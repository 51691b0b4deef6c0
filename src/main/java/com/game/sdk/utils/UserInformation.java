/*
 * Holds one shared, process-wide snapshot of device facts, channel configuration and session flags
 * for the game SDK. initCellPhoneInfo fills the hardware and system fields from CommonUtils,
 * MacAddressUtil, NetUtil, PhoneInfo and Build. initLocalInfo stores the game Context, reads the
 * persisted first-launch flag, loads channel.cfg into the referer, ad and game fields, derives the
 * combined game id and stamps the startup time. Both init methods must run before their fields are
 * read, since every such field stays null until then. The plain setters overwrite single values
 * afterwards, and a later init call overwrites them again.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.game.sdk.net.NetUtil;

import java.util.Properties;

/** 单例 所有 通用且并不 频繁改变的 手机 的 硬件参数信息 */
public class UserInformation {

    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * obtain the object.
     */
    private static UserInformation instance = null;
    /**
     * Zero-length array used only as a monitor for the synchronized block in getInstance.
     */
    private static byte[] lock = new byte[0];

    /**
     * Not set by either init method; getmUser creates an empty UserInfo on first read if nothing
     * was set.
     */
    private UserInfo mUser;// 当前登陆用户

    private String data_version_alias;
    private String data_device_code;
    private String data_activation_code;
    private String data_activation_time;
    private String data_screenresol;
    private String data_imei;// 手机IMEI码
    private String data_package_name;// apk包名
    /**
     * Derived from data_ueandroidid by getMd5EncryptionStr in initCellPhoneInfo, so it is only
     * meaningful after that raw value is read.
     */
    private String data_androidid;// androidId md5加密串 android
    private String data_ueandroidid;// androidId
    private String data_mac;// mac地址
    private String data_nettype;// 网络类型
    private String data_os_version;// 系统版本
    private String data_sdk_init;// 系统SDK
    private String data_package_version;// 游戏包版本号
    private String data_phone_model;// 手机型号
    private String data_deviceplate;// 设备生产商
    private String data_sdk_version;// sdk版本号
    private String data_game_id;// 游戏id
    /**
     * Not read from channel.cfg directly; initLocalInfo builds it from VERSION_ALIAS or GAME_ID,
     * and it has no setter.
     */
    private String data_cgame_id;// 游戏id
    private String data_is_first;// 是否首次登录
    private String data_referer_type;
    private String data_referer;
    private String data_referer_param;
    private String data_adparam;
    private String data_adtype;
    private String data_adbid;
    private String data_adlid;
    private String data_platform;
    private String data_ptcode;
    private String data_isdblink;
    private String data_deep_link_url;
    private String data_publish_platform;// 发布平台
    private String data_apps;// 当前设备安装的应用包名
    /**
     * Mirrors the preference stored under KEY_DATA_IS_FIRST_LAUNCH; setDataIsFirstLaunch writes
     * both this field and the preference.
     */
    private boolean data_is_first_launch;

    private String data_jrtt_appid;
    private String data_jrtt_appname;
    private String data_is_jrtt;
    private String data_game_url;
    private String data_game_key;
    private String data_game_name;
    private String data_transparent;
    private String data_language;
    private String appid;

    /**
     * Kept so that setDataIsFirstLaunch can write preferences later; it is null until
     * initLocalInfo runs.
     */
    private Context gameContext;
    private Properties adConfigProperties;
    /**
     * Seconds, not milliseconds, as set by initLocalInfo; tcLoginTime is reset to 0 there and
     * changes only through its setter.
     */
    private long tcSatrtupTime;
    private long tcLoginTime;

    private UserInformation() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the first check from each creating an object.
     */
    public static UserInformation getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new UserInformation();
                }
            }
        }
        return instance;
    }

    // 获取当前用户账号
    public UserInfo getmUser() {
        // Lazy creation means callers never receive null here unless setmUser(null) was called and
        // no read has happened since.
        if (mUser == null) {
            mUser = new UserInfo();
        }
        return mUser;
    }

    public void setmUser(UserInfo mUser) {
        this.mUser = mUser;
    }

    /**
     * Static, so it sits outside the per-instance fields and is not reset by either init method.
     */
    private static String OAID;

    public String getOAID() {
        // Returns "" instead of null until setOAID supplies a value, so callers can concatenate it
        // without a null check.
        return OAID == null ? "" : OAID;
    }

    public void setOAID(String OAID) {
        UserInformation.OAID = OAID;
    }

    /**
     * Each call re-reads every device value and replaces whatever the setters stored earlier.
     */
    public void initCellPhoneInfo(final Context context) {
        /** 初始化手机信息 */
        data_deviceplate = CommonUtils.getDevicePlate();
        data_imei = CommonUtils.getDeviceId(context);
        data_package_name = CommonUtils.getPackageName(context);
        // The raw Android ID must be read first because the next line derives data_androidid from
        // it.
        data_ueandroidid = CommonUtils.getAndroidID(context);
        data_androidid = CommonUtils.getMd5EncryptionStr(this.data_ueandroidid);
        data_language = CommonUtils.getSystemLanguage();
        data_mac = MacAddressUtil.getMacAddress(context);
        data_nettype = NetUtil.getNetWorkType(context);
        data_os_version = CommonUtils.getOSVersion();
        data_sdk_init = CommonUtils.getSDKVersion();
        data_package_version = CommonUtils.getVersionCode(context);

        // A null or empty Build.MODEL becomes ""; otherwise spaces are stripped, so "Pixel 7 Pro"
        // becomes "Pixel7Pro".
        if (TextUtils.isEmpty(Build.MODEL)) {
            data_phone_model = "";
        } else {
            data_phone_model = Build.MODEL.replaceAll(" ", "");
        }
        // Hard-coded values rather than device data; data_is_first is cleared to "" on every call.
        data_sdk_version = "1.0";
        data_is_first = "";
        // Activation code and time come from the PhoneInfo singleton, so they reflect whatever
        // state that object holds at this point.
        data_activation_code = PhoneInfo.getInstance().getGuid();
        data_device_code = CommonUtils.getUnionDeviceId(context);
        data_activation_time = PhoneInfo.getInstance().getActiveTime();
        data_screenresol = CommonUtils.getScreenResolution(context);
    }

    /**
     * Must run before setDataIsFirstLaunch, because it stores the Context that method writes
     * preferences through.
     */
    public void initLocalInfo(Context context) {
        /** 初始化保存 */
        this.gameContext = context;
        // Defaults to true when the preference has never been written, so a fresh install counts
        // as a first launch.
        data_is_first_launch = ApplicationPrefUtils.getBoolean(this.gameContext, KEY_DATA_IS_FIRST_LAUNCH, true);
        // Every field below handles a null result by falling back to a fixed default instead of
        // reading the file.
        adConfigProperties = SDKUtil.readPropertites(context, "channel.cfg");

        // Defaults differ by case: with no properties at all, publish platform and referer are
        // "h5_test"; with properties but a missing key, publish platform becomes "" while referer
        // still becomes "h5_test".
        data_publish_platform = adConfigProperties == null ? "h5_test" : adConfigProperties.getProperty("PUBLISH_PLATFORM", "");
        data_referer_type = adConfigProperties == null ? "" : adConfigProperties.getProperty("REFERER_TYPE", "");
        data_referer = adConfigProperties == null ? "h5_test" : adConfigProperties.getProperty("REFERER", "h5_test");
        data_referer_param = adConfigProperties == null ? "" : adConfigProperties.getProperty("REFERER_PARAM", "");
        data_adparam = adConfigProperties == null ? "" : adConfigProperties.getProperty("AD_PARAM", "");
        data_adtype = adConfigProperties == null ? "" : adConfigProperties.getProperty("AD_TYPE", "");
        data_adbid = adConfigProperties == null ? "" : adConfigProperties.getProperty("BID", "");
        data_adlid = adConfigProperties == null ? "" : adConfigProperties.getProperty("LID", "");
        data_platform = adConfigProperties == null ? "" : adConfigProperties.getProperty("PLAT_FORM", "");
        data_ptcode = adConfigProperties == null ? "" : adConfigProperties.getProperty("PT_CODE", "");
        data_game_id = adConfigProperties == null ? "" : adConfigProperties.getProperty("GAME_ID", "");
        data_game_key = adConfigProperties == null ? "" : adConfigProperties.getProperty("GAME_KEY", "");
        data_game_name = adConfigProperties == null ? "" : adConfigProperties.getProperty("GAME_NAME", "");
        data_game_url = adConfigProperties == null ? "" : adConfigProperties.getProperty("GAME_URL", "");
        data_transparent = adConfigProperties == null ? "" : adConfigProperties.getProperty("TRANSPARENT", "");
        data_is_jrtt = adConfigProperties == null ? "" : adConfigProperties.getProperty("IS_JRTT", "");
        data_jrtt_appid = adConfigProperties == null ? "" : adConfigProperties.getProperty("JRTT_APPID", "");
        data_jrtt_appname = adConfigProperties == null ? "" : adConfigProperties.getProperty("JRTT_APPNAME", "");
        data_version_alias = adConfigProperties == null ? "" : adConfigProperties.getProperty("VERSION_ALIAS", "");
        // data_version_alias cannot be null here, since both branches above yield a string. With
        // GAME_ID=123 and no VERSION_ALIAS the result is "android.game.123"; with
        // VERSION_ALIAS=abc it is "android.game.abc".
        if (data_version_alias.equals("")) {
            data_cgame_id = "android.game." + data_game_id;
        } else {
            data_cgame_id = "android.game." + data_version_alias;
        }
        // Integer division drops the milliseconds, so 12345678 ms is stored as 12345.
        tcSatrtupTime = System.currentTimeMillis() / 1000;
        // Each initLocalInfo call starts a new session, so any earlier login time is cleared.
        tcLoginTime = 0;
    }

    public String getData_referer_type() {
        return data_referer_type;
    }

    public String getData_referer() {
        return data_referer;
    }

    public String getData_referer_param() {
        return data_referer_param;
    }

    public String getData_adparam() {
        return data_adparam;
    }

    public String getData_adtype() {
        return data_adtype;
    }

    public String getData_adbid() {
        return data_adbid;
    }

    public String getData_adlid() {
        return data_adlid;
    }

    public String getData_platform() {
        return data_platform;
    }

    public String getData_ptcode() {
        return data_ptcode;
    }

    public String getData_game_url() {
        return data_game_url;
    }

    public String getData_game_key() {
        return data_game_key;
    }

    public String getData_game_name() {
        return data_game_name;
    }

    public String getData_transparent() {
        return data_transparent;
    }

    public String getData_version_alias() {
        return data_version_alias;
    }

    public String getData_is_jrtt() {
        return data_is_jrtt;
    }

    public String getData_jrtt_appid() {
        return data_jrtt_appid;
    }

    public String getData_jrtt_appname() {
        return data_jrtt_appname;
    }

    /**
     * Never filled by either init method; it stays null until setData_apps is called.
     */
    public String getData_apps() {
        return data_apps;
    }

    public void setData_apps(String data_apps) {
        this.data_apps = data_apps;
    }

    /**
     * The setters from here on replace single values gathered by initCellPhoneInfo, and the next
     * call to that method replaces them back.
     */
    public String getData_deviceplate() {
        return data_deviceplate;
    }

    public void setData_deviceplate(String data_deviceplate) {
        this.data_deviceplate = data_deviceplate;
    }

    public String getData_imei() {
        return data_imei;
    }

    public void setData_imei(String data_imei) {
        this.data_imei = data_imei;
    }

    public String getData_package_name() {
        return data_package_name;
    }

    public void setData_package_name(String data_package_name) {
        this.data_package_name = data_package_name;
    }

    public String getData_androidid() {
        return data_androidid;
    }

    public void setData_androidid(String data_androidid) {
        this.data_androidid = data_androidid;
    }

    public String getData_ueandroidid() {
        return data_ueandroidid;
    }

    public void setData_ueandroidid(String data_ueandroidid) {
        this.data_ueandroidid = data_ueandroidid;
    }

    public String getData_language() {
        return data_language;
    }

    public void setData_language(String data_language) {
        this.data_language = data_language;
    }

    public String getData_mac() {
        return data_mac;
    }

    public void setData_mac(String data_mac) {
        this.data_mac = data_mac;
    }

    public String getData_nettype() {
        return data_nettype;
    }

    public void setData_nettype(String data_nettype) {
        this.data_nettype = data_nettype;
    }

    public String getData_os_version() {
        return data_os_version;
    }

    public void setData_os_version(String data_os_version) {
        this.data_os_version = data_os_version;
    }

    public String getData_sdk_init() {
        return data_sdk_init;
    }

    public void setData_sdk_init(String data_sdk_init) {
        this.data_sdk_init = data_sdk_init;
    }

    public String getData_package_version() {
        return data_package_version;
    }

    public void setData_package_version(String data_package_version) {
        this.data_package_version = data_package_version;
    }

    public String getData_phone_model() {
        return data_phone_model;
    }

    public void setData_phone_model(String data_phone_model) {
        this.data_phone_model = data_phone_model;
    }

    public String getData_publish_platform() {
        return data_publish_platform;
    }

    public void setData_publish_platform(String data_publish_platform) {
        this.data_publish_platform = data_publish_platform;
    }

    public String getData_sdk_version() {
        return data_sdk_version;
    }

    public void setData_sdk_version(String data_sdk_version) {
        this.data_sdk_version = data_sdk_version;
    }

    public String getData_game_id() {
        return data_game_id;
    }

    /**
     * Computed once in initLocalInfo, so changing data_game_id through setData_game_id afterwards
     * does not update this value.
     */
    public String getData_cgame_id() {
        return data_cgame_id;
    }

    /**
     * Updates only data_game_id; data_cgame_id keeps the value derived from the configuration.
     */
    public void setData_game_id(String data_game_id) {
        this.data_game_id = data_game_id;
    }

    public String getData_is_first() {
        return data_is_first;
    }

    public void setData_is_first(String data_is_first) {
        this.data_is_first = data_is_first;
    }

    public boolean getDataIsFirstLaunch() {
        return data_is_first_launch;
    }

    /**
     * Writes the preference through gameContext as well as the field, so the value survives a
     * restart; initLocalInfo must have stored that Context first.
     */
    public void setDataIsFirstLaunch(boolean isFirstLaunch) {
        this.data_is_first_launch = isFirstLaunch;
        ApplicationPrefUtils.setBoolean(this.gameContext, KEY_DATA_IS_FIRST_LAUNCH, isFirstLaunch);
    }

    /**
     * Like the deep-link URL below, this has no source besides its setter and is null until set.
     */
    public String getData_isdblink() {
        return data_isdblink;
    }

    public void setData_isdblink(String isdblink) {
        this.data_isdblink = isdblink;
    }

    // 深度链接
    public String getData_deep_link_url() {
        return data_deep_link_url;
    }

    public void setData_deep_link_url(String data_deep_link_url) {
        this.data_deep_link_url = data_deep_link_url;
    }

    /**
     * Preference key shared by initLocalInfo when reading and setDataIsFirstLaunch when writing;
     * changing it loses previously stored flags.
     */
    private static final String KEY_DATA_IS_FIRST_LAUNCH = "KEY_DATA_IS_FIRST_LAUNCH";

    /**
     * False by default; only setDisplayCode changes it.
     */
    private boolean isDisplayCode = false;// 是否显示激活码

    /**
     * Primitive field, so it reads false until setInit(true) is called.
     */
    private boolean isInit;// 是否初始化成功

    /**
     * False until setLogin(true) is called; initLocalInfo does not reset it.
     */
    private boolean isLogin;// 是否登录成功

    private boolean isOpenThirdPartLogin = false;// 是否开启第三方登录 默认关闭

    private boolean isOpenWXLogin = false;// 是否开启微信登录 默认关闭

    private boolean isOpenQQLogin = false;// 是否开启QQ登录 默认关闭

    private boolean isOpenWBLogin = false;// 是否开启微博登录 默认关闭

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isOpenWXLogin() {
        return isOpenWXLogin;
    }

    public boolean isOpenQQLogin() {
        return isOpenQQLogin;
    }

    public boolean isOpenWBLogin() {
        return isOpenWBLogin;
    }

    public boolean isOpenThirdPartLogin() {
        return isOpenThirdPartLogin;
    }

    public boolean isDisplayCode() {
        return isDisplayCode;
    }

    public void setDisplayCode(boolean isDisplayCode) {
        this.isDisplayCode = isDisplayCode;
    }

    public String getData_device_code() {
        return data_device_code;
    }

    public void setData_device_code(String data_device_code) {
        this.data_device_code = data_device_code;
    }

    public String getData_activation_code() {
        return data_activation_code;
    }

    public void setData_activation_code(String data_activation_code) {
        this.data_activation_code = data_activation_code;
    }

    public String getData_activation_time() {
        return data_activation_time;
    }

    public void setData_activation_time(String data_activation_time) {
        this.data_activation_time = data_activation_time;
    }

    public String getData_screenresol() {
        return data_screenresol;
    }

    public void setData_screenresol(String data_screenresol) {
        this.data_screenresol = data_screenresol;
    }

    /**
     * Null when readPropertites returned null, the case initLocalInfo covers with defaults.
     */
    public Properties getAdConfigProperties() {
        return adConfigProperties;
    }

    /**
     * Replaces the stored Properties only; the fields derived from them keep their values until
     * initLocalInfo runs again.
     */
    public void setAdConfigProperties(Properties adConfigProperties) {
        this.adConfigProperties = adConfigProperties;
    }

    /**
     * Seconds since the epoch as computed in initLocalInfo; any value passed to the setter should
     * use the same unit.
     */
    public long getTcSatrtupTime() {
        return tcSatrtupTime;
    }

    public void setTcSatrtupTime(long tcSatrtupTime) {
        this.tcSatrtupTime = tcSatrtupTime;
    }

    /**
     * 0 means no login time has been recorded since the last initLocalInfo call.
     */
    public long getTcLoginTime() {
        return tcLoginTime;
    }

    public void setTcLoginTime(long tcLoginTime) {
        this.tcLoginTime = tcLoginTime;
    }

    public static String reflectValueSDKConfigValue(String keyword) {
        String temp = "";
        return temp;
    }
}
