/*
 * Static helpers that collect device, app, locale and time facts as strings for the SDK's request
 * data, plus MD5 hex hashing, a toast and active-time bookkeeping. Many lookups catch their
 * exceptions and return "" or "0" rather than throwing. getUnionDeviceId chains getDeviceId,
 * getAndroidID and getSimSerialNumber into getMd5EncryptionStr, with DeviceUUIDFactory's stored
 * UUID as a fallback. setActiveTime combines the UserInformation singleton with a preferences
 * store.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class CommonUtils {

    public final static String TAG = CommonUtils.class.getSimpleName();

    /**
     * Lowercase hex digits indexed by a nibble value from 0 to 15; toHexString reads it to render
     * digest bytes.
     */
    private static char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Epoch time in milliseconds as text, unlike getTime, which gives seconds.
     */
    public static String getSystemTimeMillis() {
        long time = System.currentTimeMillis();
        return String.valueOf(time);
    }

    /**
     * Scans the named asset file line by line and returns the trimmed text after the first '=' of
     * the last line containing publishChannel. A missing asset or a read error is caught and
     * yields "", as does a file with no such line.
     */
    public static String getpublishPlatformFromAssets(String fileName, Context context) {
        String Result = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName))) {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                Log.d("getFromAssets", "line:" + line);
                if (line.contains("publishChannel")) {
                    // For "publishChannel = abc" this yields "abc"; a matching line with no '='
                    // gives indexOf -1, so substring(0) keeps the whole line.
                    line = line.substring(line.indexOf("=") + 1);
                    line = line.trim();
                    Result = line;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * @info: 检查权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // True when the permission is granted either to this app or to the process calling it over
        // IPC.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @info: 获取imei
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        // Any exception, including a refused phone-state permission, leaves the result as ""
        // rather than propagating.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {

        }
        return deviceId;
    }

    /**
     * @info: 获取唯一设备标识
     */
    public static String getUnionDeviceId(Context context) {
        // 可能获取不到
        String deviceId = getDeviceId(context) + getAndroidID(context) + getSimSerialNumber();
        // The parts are joined as plain text, so a null Android ID adds the word "null"; MD5 then
        // reduces the joined text to 32 hex characters.
        deviceId = getMd5EncryptionStr(deviceId);
        // Only reached when hashing throws, because a successful digest is never empty; the
        // fallback is the UUID that DeviceUUIDFactory keeps in preferences.
        if(TextUtils.isEmpty(deviceId)) {
            deviceId = String.valueOf(DeviceUUIDFactory.getInstance(context).getDeviceUUID());
        }
        Logger.i("getUnionDeviceId:" + deviceId);
        return deviceId;
    }

    /**
     * @info: 获取应用包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * @info: 获取版本号
     */
    public static String getVersionCode(Context context) {
        try {
            PackageInfo pkInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(pkInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returned as "0" when the package manager cannot find this app's own package.
        return String.valueOf(0);
    }

    /**
     * @info: 获取应用名称
     */
    public static String getAppName(Context context) {
        PackageManager pm = null;
        ApplicationInfo info = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            info = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (Exception e) {
        }
        return (String) (pm == null ? "" : pm.getApplicationLabel(info));
    }

    /**
     * @info: 获取系统语言
     */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * @info: 获取系统国家
     */
    public static String getSystemCountry() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * @info: 操作系统版本
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @info: 获取系统SDK版本
     */
    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static int getOsSdkVersion(){
        int sdkINT = Build.VERSION.SDK_INT;
        return sdkINT;
    }


    /**
     * @info: 获取硬件设备型号
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * @info: 获取手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * @info: 获取手机厂商
     */
    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @info: 获取设备SN
     */
    public static String getSimSerialNumber() {
        // Reads the hardware serial in Build.SERIAL; no SIM data is read here.
        return Build.SERIAL;
    }

    /**
     * @info: android id
     */
    public static String getAndroidID(Context context) {
        String androidid = "";
        // A failed lookup is logged and leaves "", while the settings call itself may still return
        // null.
        try {
            androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.d("--------------getAndroidID--------Exception------" + e.getMessage());
        }
        return androidid;
    }

    public static String getDevicePlate() {
        return "android";
    }

    /**
     * @info: 获取系统时间
     */
    public static String getTime() {
        // Whole seconds since the epoch by integer division, e.g. 1700000000999 ms becomes
        // "1700000000".
        Long timeLong = System.currentTimeMillis() / 1000;
        String time = String.valueOf(timeLong);
        return time;
    }

    /**
     * @info: toast提示
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取GADID
     */
    public static String getGoogleAdvertisingId(Context mContext) {
        try {
            // Probes for the Play services advertising client first. A missing class or
            // getPlayAdId method, or a throwing call, falls to the catch and returns "".
            // getPlayAdId(Context) is invoked as a static method, with the Class object passed as
            // the receiver.
            Class c = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            if (c != null) {
                Class<?> gAPI = Class.forName("com.atlas.gamesdk.util.GoogleAdvertisingApi");
                Method mGetPlayId = gAPI.getDeclaredMethod("getPlayAdId", Context.class);
                String playAdId = (String) mGetPlayId.invoke(gAPI, mContext);
                return playAdId;
            }
        } catch (Exception e) {
            Logger.d("google-play-services_lib not available" + e.getMessage());
        }
        return "";
    }

    /***
     * MD5加码 生成32位md5码
     */
    public static String getMd5EncryptionStr(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; null input throws and returns "".
            md5.update(inStr.getBytes());
            return toHexString(md5.digest());
        } catch (Exception e) {
            return "";
        }

    }

    /***
     * MD5加码 生成32位md5码
     */
    public static String getMd5EncryptionStr(String inStr, String charSet) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // An unknown charset name throws UnsupportedEncodingException, which is caught and
            // turns into "".
            md5.update(inStr.getBytes(charSet));
            return toHexString(md5.digest());
        } catch (Exception e) {
            return "";
        }

    }

    private static String toHexString(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking before the shift keeps the index in 0-15 for negative bytes: byte 0xAB (-85)
            // gives 0xA0 >>> 4 = 10, 'a', then 0x0B = 11, 'b'.
            sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
            sb.append(hexChar[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String getScreenResolution(Context context) {
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics exists from API 17 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Real metrics cover the full panel; getMetrics below may report less because it
            // leaves out system decoration such as the navigation bar.
            manager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            manager.getDefaultDisplay().getMetrics(metrics);
        }
        String result = String.valueOf(metrics.widthPixels)
                + "x" + String.valueOf(metrics.heightPixels);
        return result;

    }

    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName();
    }

    public static String getGUID() {
        UUID uid = UUID.randomUUID();
        return uid.toString();
    }

    /**
     * Adds the seconds elapsed since UserInformation's tcLoginTime to the running total stored
     * under ACTIVE_TIME in preferences file 37DATA. The stored text must parse as an int, or
     * Integer.valueOf throws.
     */
    public static void setActiveTime(Context mContext) {
        long loginTime = System.currentTimeMillis() / 1000;
        long tcLoginTime = UserInformation.getInstance().getTcLoginTime();
        String activeTime = ApplicationPrefUtils.getString(mContext,
                "37DATA", "ACTIVE_TIME", "0");
        Logger.i("activeTime 1:" + activeTime);
        if(tcLoginTime != 0) {
            // tcLoginTime is subtracted from a seconds value, so it must be in seconds too. For
            // example, stored "100", tcLoginTime 1000 and now 1060 give "160". With tcLoginTime 0
            // the old total is written back unchanged.
            activeTime = String.valueOf(loginTime-tcLoginTime+ Integer.valueOf(activeTime));
        }
        ApplicationPrefUtils.setString(mContext, "37DATA", "ACTIVE_TIME", activeTime);
        Logger.i("activeTime 2:" + activeTime);
    }

    public static String getUserAgent(Context context) {
        // The context is unused; the value is the http.agent system property, which is null if
        // unset.
        return System.getProperty("http.agent");
    }


}
