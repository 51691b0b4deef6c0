/*
 * Decides whether the screen has a notch by probing vendor-specific system classes through
 * reflection and a package-manager feature flag, and logs the phone brand and matched ROM. The
 * probes run only on API 26 and 27. On any other level hasNotchScreen returns false without
 * probing. The static helpers read the static context set by the first getInstance call, so
 * getInstance must run before any of them, and later calls with another context keep the first
 * one.
 */
package com.game.h5.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.game.sdk.utils.CommonUtils;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.PhoneInfo;
import com.game.sdk.utils.Rom;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchScreenManager {

    private static NotchScreenManager instance;
    private static Context context;

    /**
     * VIVO 刘海及圆角判断flag
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    public static NotchScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotchScreenManager(context);
        }
        return instance;
    }

    private NotchScreenManager(Context context) {
        this.context = context;
    }

    // 仅在 8.0/8.1 上通过 ro.miui.notch 及各厂商接口判断
   public boolean hasNotchScreen(Activity activity) {
       boolean hasNotch = false;
       String notchInfo = "";
       if(CommonUtils.getOsSdkVersion() >= Build.VERSION_CODES.O && CommonUtils.getOsSdkVersion() <= Build.VERSION_CODES.O_MR1
               ) {
           // The checks short-circuit in this order, so a property value of 1 skips the Huawei,
           // OPPO and Vivo probes. A probe whose class or method is missing on the device yields
           // false.
           if(getInt("ro.miui.notch", activity) == 1 || hasNotchAtHuawei() || hasNotchAtOPPO() || hasNotchAtVivo()){
                hasNotch = true;
                notchInfo = "获取";
           }
       }
       // The ROM label is only logged and does not change the result. The first matching Rom check
       // wins, so where Rom.isEmui is true a detected notch on API 27 logs "获取:是华为", while on API
       // 29 the log shows ":是华为".
       String mManufacturer = PhoneInfo.getInstance().getPhoneBrand();
       if (Rom.isEmui()) {//是华为手机
           notchInfo = notchInfo + ":是华为";
       } else if (Rom.isVivo()) {
           notchInfo = notchInfo + ":是Vivo";
       } else if (Rom.isOppo()) {
           notchInfo = notchInfo + ":是Oppo";
       } else if (Rom.isMiui()) {//是小米手机
           notchInfo = notchInfo + ":是小米";
       }

       Logger.i("phoneBrand is : "+mManufacturer + " -- "+notchInfo);

       return hasNotch;
    }

    /**
     * Reads an integer system property through the non-public SystemProperties.getInt(String, int)
     * with a default of 0, but only when Rom.isMiui is true. On other ROMs, or when any caught
     * reflective step fails, it returns 0, so the caller's == 1 test is false.
     */
    public static int getInt(String key, Activity activity) {
        int result = 0;
        if (Rom.isMiui()) {
            try {
                Class<?> systemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                //参数类型
                Class<?>[] paramTypes = new Class<?>[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = systemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = new String(key);
                params[1] = new Integer(0);

                // getInt is static, so the Class object passed as the receiver is ignored. The
                // cast unboxes the returned Integer.
                result = (int) getInt.invoke(systemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 判断华为是否有刘海屏
     */
    public static boolean hasNotchAtHuawei() {
        // Calls the static HwNotchSizeUtil.hasNotchInScreen() if that class loads. A missing class
        // or method, or any exception or error from the call, yields false.
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                return (boolean) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Logger.e("hasNotchAtHuawei ClassNotFoundException");
                return false;
            } catch (NoSuchMethodException e) {
                Logger.e("hasNotchAtHuawei NoSuchMethodException");
                return false;
            } catch (Exception e) {
                Logger.e("hasNotchAtHuawei Exception");
                return false;
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * 判断VIVO是否有刘海屏
     */
    public static boolean hasNotchAtVivo() {
        // Calls the static FtFeature.isFeatureSupport with VIVO_NOTCH. Any missing class or
        // method, or any failure, yields false.
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class FtFeature = cl.loadClass("android.util.FtFeature");

                Class[] paramTypes = new Class[1];
                paramTypes[0] = int.class;
                Method getInt = FtFeature.getMethod("isFeatureSupport", paramTypes);
                Object[] params = new Object[1];
                params[0] = new Integer(VIVO_NOTCH);
                return (boolean) getInt.invoke(FtFeature, params);
            } catch (ClassNotFoundException e) {
                Logger.e("hasNotchAtVivo ClassNotFoundException");
                return false;
            } catch (NoSuchMethodException e) {
                Logger.e("hasNotchAtVivo NoSuchMethodException");
                return false;
            } catch (Exception e) {
                Logger.e("hasNotchAtVivo Exception");
                return false;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    private static final String FEATURE_OPPO ="com.oppo.feature.screen.heteromorphism";
    /**
     * This probe has no catch and reads the static context directly, so getInstance must already
     * have set that context.
     */
    public static boolean hasNotchAtOPPO() {
        return context.getPackageManager().hasSystemFeature(FEATURE_OPPO);
    }
}
