/*
 * Exposes two methods to page JavaScript. One returns the string form of an HttpEntity built from
 * an empty Bundle. The other returns a JSON string holding the accumulated online seconds and the
 * app version code. Both log the call and return an empty or partial result when a step fails,
 * rather than throwing.
 */
package com.game.h5;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.HttpEntity;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.PhoneInfo;
import com.game.sdk.utils.UserInformation;

import org.json.JSONException;
import org.json.JSONObject;

class JavaScriptBridge {
    public static final  String TAG = "JsApi";

    private Context context;
    public JavaScriptBridge(Context con) {
        this.context=con;
    }

    /**
     * js调用native获取app信息数据
     */
    @JavascriptInterface
    public String sdkGetAppInfo(JSONObject jsonObject) {
        LogHelper.i(TAG, "----JsCallNative js call native function:sdkGetAppInfo");
        // Stays empty if building the entity throws, so the page then receives "".
        String ret = "";
        Bundle extras = new Bundle();
        try {
            HttpEntity entity = new HttpEntity(extras);
            ret = entity.toString();
            Logger.i("sdkGetAppInfo => " + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + ret;
    }

    /**
     * js获取SDK游戏中的在线时长
     */
    @JavascriptInterface
    public String sdkGetOnlineTime(JSONObject jsonObject) throws JSONException {
        int time = 0;
        try {
            LogHelper.i(TAG, "----js call native function:sdkGetOnlineTime:");
            // 获取当前的时间
            long end_tc = System.currentTimeMillis()/1000;
            // 获取开始游戏的时间
            long start_tc = UserInformation.getInstance().getTcLoginTime();
            // 获取之前累计的在线时长
            String act_time = ApplicationPrefUtils.getString(context, "37DATA", "ACTIVE_TIME", "0");

            // Adds the seconds since login to the stored total: for example, login at 1000, now
            // 1600 and a stored "300" give 900. With a login time of 0, only the stored total is
            // returned. A stored value that is not an integer throws inside the try and leaves
            // time at 0.
            if(start_tc != 0) {
                int actTime = Integer.valueOf(act_time);
                time = (int) (end_tc- start_tc)+actTime;
            } else {
                time = Integer.valueOf(act_time);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject result = new JSONObject();
        try {
            result.put("onlineTime", String.valueOf(time));
            result.put("versioncode", PhoneInfo.getInstance().getVersionCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = "";
        ret += result.toString();
        LogHelper.i(TAG, "----js call native function:sdkGetOnlineTime: " + ret);
        return ret;
    }
}
