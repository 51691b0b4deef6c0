/*
 * Returns the Wi-Fi MAC from WifiManager first. If that gives null or the fixed hidden value, it
 * reads the "wlan0" interface instead. Any exception is logged and gives "".
 */
package com.game.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;

/**
 * 获取Wi-Fi的MAC地址，获取不到时返回""
 */
public class MacAddressUtil {

    // Android 6.0起WifiManager对应用只返回这个固定值
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            if (mac != null && !HIDDEN_MAC.equals(mac)) {
                return mac;
            }
            // getByName returns null when there is no such interface, which leads to "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                // Writes two lowercase hex digits per byte with colons between, so bytes 0x0A and
                // 0xFF give "0a:ff". %02x prints a negative byte as its unsigned value.
                builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            Logger.e("getMacAddress fail:" + e.getMessage());
            return "";
        }
    }
}
