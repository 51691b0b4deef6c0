/*
 * Sends two reports through SDKNetworkApi: device and channel info to one URL, and an event
 * carrying a stored id and a subtype to another. Each request gets its own ReportCallback, which
 * only logs the outcome under the reporting method's name. The manager is a lazily created
 * process-wide instance that keeps a context for reading prefs.
 */
package com.game.h5.manager;

import android.content.Context;
import android.os.Bundle;

import com.game.h5.GameConfig;
import com.game.sdk.net.SDKNetworkApi;
import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.HttpEntity;
import com.game.sdk.utils.Logger;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 激活数据（斗鱼）及推啊数据上报
 */
public class DataReportManager {

    private static DataReportManager instance;
    private Context context;

    private DataReportManager(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized, and only the first caller's context is kept; later contexts are ignored.
     */
    public static DataReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataReportManager(context);
        }
        return instance;
    }

    /**
     * 上报设备及渠道信息
     */
    public void reportDeviceInfo() {
        // The body is an HttpEntity over an empty Bundle, so whatever fields are sent come from
        // HttpEntity or SDKNetworkApi.
        new SDKNetworkApi(new ReportCallback("reportDeviceInfo"))
                .postRequest(GameConfig.URL_DATA_REPORT_INIT_DOUYU, new HttpEntity(new Bundle()));
    }

    /**
     * 推啊上报，subType：3 注册
     */
    public void reportTuiaInfo(String subType) {
        HashMap<String, Object> params = new HashMap<>();
        // Read from the app prefs. If nothing was stored it defaults to "", and the request is
        // still sent.
        params.put("a_oId", ApplicationPrefUtils.getString(context, ApplicationPrefUtils.APP_DATA, ApplicationPrefUtils.TUIA_OID, ""));
        params.put("subType", subType);
        new SDKNetworkApi(new ReportCallback("reportTuiaInfo")).compatiblePost(GameConfig.URL_TUIA_REPORT_INIT, params);
    }

    /**
     * Logs the success, server error code or network error only; nothing is retried or passed back
     * to the caller.
     */
    private static class ReportCallback implements SDKNetworkApi.SDKNetworkCallback {
        private final String name;

        ReportCallback(String name) {
            this.name = name;
        }

        @Override
        public void onSDKSuccess(JSONObject json) {
            Logger.i(name + " result:" + json);
        }

        @Override
        public void onServerError(String resultCode) {
            Logger.e(name + " server error:" + resultCode);
        }

        @Override
        public void onNetworkError() {
            Logger.e(name + " network error");
        }
    }
}
