/*
 * Static helpers that report the device's network state: the first usable local IP address,
 * whether an active connection exists, the active network's type name, and whether the current
 * mobile data type counts as fast. The int and String constants label request methods, outcomes
 * and network kinds, and DataCallback describes a result that is either data on success or a
 * message on error.
 */
package com.game.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络API
 */
public class NetUtil {
    /**
     * GET and FAILED both equal 1, so these values compare meaningfully only within their own
     * group.
     */
    public static final int GET = 1;
    public static final int POST = 0;
    public static final int FAILED = 1;
    public static final int SUCCESS = 2;


    public static final int NETWORKTYPE_WIFI = 1;
    public static final int NETWORKTYPE_INVALID = 0;
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;
    public static final int NETWORKTYPE_WAP = 5;
    public static final String INVALID = "invalid";
    public static final String WIFI = "wifi";
    public static final String WAP = "wap";
    public static final String _2G = "2g";
    public static final String _3G = "3g";

    /**
     * Get local ip address
     */
    public static String getLocalIpAddress() {
        // Walks every interface and its addresses in enumeration order and returns the first
        // address that is neither loopback nor link-local, which may be IPv4 or IPv6. It returns
        // null if no address qualifies or if enumeration fails.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("H5APP", ex.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean hasNetwork(Context c) {
        ConnectivityManager conn = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both available and connected. The
        // active network info is fetched anew for each test.
        if (conn != null && conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().isAvailable() && conn.getActiveNetworkInfo().isConnected())
            return true;
        else
            return false;
    }

    public static String getNetWorkType(Context c) {
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetWorkInfo = null;
        if (manager != null) {
            mNetWorkInfo = manager.getActiveNetworkInfo();
        }
        // Returns the platform's type name for a connected network, such as "WIFI" or "MOBILE".
        // Otherwise it returns the literal "NETWORK_INVAILD", which differs from the INVALID
        // constant, so callers must compare against this exact string.
        if (mNetWorkInfo != null && mNetWorkInfo.isConnected()) {
            return mNetWorkInfo.getTypeName();
        }

        return "NETWORK_INVAILD";
    }

    public static boolean isFastMobileNetwork(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Classifies by the radio's data network type even when Wi-Fi is in use. GPRS, EDGE, CDMA,
        // 1xRTT and iDEN give false, and the listed 3G and LTE types give true. An unknown or
        // unlisted type, or a missing TelephonyManager, also gives false.
        switch (telephonyManager != null ? telephonyManager.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * 请求服务器返回data字段
     */
    public interface DataCallback<T> {
        /**
         * 请求成功
         *
         * @param data 服务器返回data字段
         */
        void callbackSuccess(T data);

        /**
         * 请求失败
         *
         * @param msg 服务器返回msg
         */
        void callbackError(String msg);
    }
}
