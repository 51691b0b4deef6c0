/*
 * A string map of request fields. The constructor fills fixed keys from Constant with values from
 * the PhoneInfo and UserInformation singletons and CommonUtils, then copies the caller's Bundle
 * extras over them. Because extras are written last, a Bundle key equal to a built-in key replaces
 * its value. toString renders the map as a JSON object, and createJson is a separate helper that
 * builds JSON from alternating key and value arguments.
 */
package com.game.sdk.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpEntity extends HashMap<String, String> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * extrasBundle must not be null, since its keySet is read unconditionally; every field
     * reflects the singletons at construction time.
     */
    public HttpEntity(Bundle extrasBundle){
        this.put(Constant.PACKAGENAME, PhoneInfo.getInstance().getPackageName());
        this.put(Constant.MAC, PhoneInfo.getInstance().getMAC());
        this.put(Constant.PACKAGEVERSION,PhoneInfo.getInstance().getVersionCode());
        this.put(Constant.PUBLISHPLATFORM,PhoneInfo.getInstance().getPublishPlatform());
        this.put(Constant.PHONEMODEL, PhoneInfo.getInstance().getDeviceType());
        this.put(Constant.PHONEBRAND, PhoneInfo.getInstance().getPhoneBrand());
        this.put(Constant.PHONEMANUFACTURER, PhoneInfo.getInstance().getPhoneManufacturer());
        this.put(Constant.ANDROIDID, PhoneInfo.getInstance().getDeviceID());
        this.put(Constant.UEANDROIDID, PhoneInfo.getInstance().getUeDeviceID());
        this.put(Constant.IMEI,PhoneInfo.getInstance().getIMEI());
        // OAID comes from UserInformation, not PhoneInfo, and IDFA and BROWSER are always empty.
        this.put(Constant.OAID,UserInformation.getInstance().getOAID());
        this.put(Constant.IDFA,"");
        this.put(Constant.NETTYPE,PhoneInfo.getInstance().getNetType());
        this.put(Constant.THIRDPLATFORM,PhoneInfo.getInstance().getThirdPlatform());
        this.put(Constant.LANGUAGE, UserInformation.getInstance().getData_language());
        this.put(Constant.OSVERSION, UserInformation.getInstance().getData_os_version());
        this.put(Constant.SDKVERSION, UserInformation.getInstance().getData_sdk_init());
        this.put(Constant.DEVICEPLATE,CommonUtils.getDevicePlate());
        this.put(Constant.BROWSER,"");
        this.put(Constant.GAMEID, UserInformation.getInstance().getData_game_id());
        this.put(Constant.PLATFORM, UserInformation.getInstance().getData_platform());
        this.put(Constant.PTCODE, UserInformation.getInstance().getData_ptcode());
        this.put(Constant.REFERERTYPE, UserInformation.getInstance().getData_referer_type());
        this.put(Constant.REFERER, UserInformation.getInstance().getData_referer());
        this.put(Constant.REFERERPARAM, UserInformation.getInstance().getData_referer_param());
        this.put(Constant.ADPARAM, UserInformation.getInstance().getData_adparam());
        this.put(Constant.ADTYPE, UserInformation.getInstance().getData_adtype());
        this.put(Constant.ADBID, UserInformation.getInstance().getData_adbid());
        this.put(Constant.ADLID, UserInformation.getInstance().getData_adlid());
        this.put(Constant.ACTIVATIONCODE, PhoneInfo.getInstance().getGuid());
        this.put(Constant.DEVICECODE, PhoneInfo.getInstance().getDeviceCode());
        this.put(Constant.ACTIVATIONTIME, PhoneInfo.getInstance().getActiveTime());
        // LAUNCH_TIME is the current epoch time in seconds, taken when the entity is built.
        this.put(Constant.LAUNCHTIME, CommonUtils.getTime());
        this.put(Constant.SCREENRESOL, PhoneInfo.getInstance().getScreenRatio());
        this.put(Constant.ISFIRSTLAUNCH,PhoneInfo.getInstance().getIsFirstLaunch());
        this.put(Constant.SERIALNUMBER,PhoneInfo.getInstance().getSerialNum());
        this.put(Constant.SUBGAMEID,UserInformation.getInstance().getData_cgame_id());

        Set<String> keys = extrasBundle.keySet();
        for(String key:keys){
            // Bundle.getString returns null for a non-String value, so such extras become ""; e.g.
            // an int extra is sent as an empty string.
            String value = extrasBundle.getString(key);
            if (value == null ||  String.valueOf(value).isEmpty()){
                this.put(key, "");
            }else{
                this.put(key, value);
            }
        }
    }
    /**
     * Pairs arguments as key, value: createJson("a", 1, "b", null) gives {"a":1}, because putOpt
     * skips null values. An odd count returns "{}", and keys pass through String.valueOf. A
     * JSONException, such as from a NaN number, stops the loop and keeps the pairs added so far.
     */
    protected static String createJson(Object... attrs) {
        final int length = attrs.length;
        final JSONObject json = new JSONObject();
        if (length % 2 != 0) {
            return json.toString();
        }
        try {
            for (int i = 0; i < length / 2; i++) {
                json.putOpt(String.valueOf(attrs[2 * i]), attrs[2 * i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString() {
        // An empty map short-circuits to "{}", the same text JSONObject would produce.
        if (this.isEmpty())
            return "{}";

        JSONObject json = new JSONObject();
        String keyStr;
        Object value;
        for (Map.Entry<String, String> entry : this.entrySet()) {
            keyStr = entry.getKey();
            value = entry.getValue();
            try {
                // JSONObject.put with a null value removes the key, so fields whose getter
                // returned null are omitted; key order follows HashMap iteration and is not fixed.
                json.put(keyStr, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json.toString();
    }
}
