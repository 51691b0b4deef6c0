/*
 * Base class for server API calls. Subclasses call get or post, which go through the NetworkUtils
 * singleton with fixed headers and with this object as the callback. The result code parsed from
 * the body, together with the raw body, then arrives in onDealSuccess. Transport failures go to
 * the NetworkErrorCallback given to the constructor.
 */
package com.game.sdk.net;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApi implements NetworkCallback {

    private static final String PLATFORM = "platform";
    private static final String AGENT = "agent";
    private static final String VERSION_CODE = "versionCode";
    private static final String VERSION_NAME = "versionName";
    protected NetworkErrorCallback mErrorCallBack;

    private Map<String, String> mHeader;
    private static final int SUCCESS = 1;

    public BaseApi(NetworkErrorCallback errorCallBack) {
        this.mErrorCallBack = errorCallBack;

        // Built once and sent with every request from this instance. The agent value is
        // Build.MODEL and the Android release joined by a slash.
        mHeader = new HashMap<>();
        mHeader.put(PLATFORM, "android");
        mHeader.put(AGENT, Build.MODEL + "/" + Build.VERSION.RELEASE);
    }

    protected void get(String url) {
        NetworkUtils.getInstance().get(url, mHeader, null, this);
    }

    protected void get(String url, Map<String, String> params) {
        NetworkUtils.getInstance().get(url, mHeader, params, this);
    }

    protected void post(String url) {
        NetworkUtils.getInstance().post(url, mHeader, null, this);
    }

    protected void post(String url, Map<String, String> params) {
        NetworkUtils.getInstance().post(url, mHeader, params, this);
    }

    protected void post(String url, Map<String, String> params, byte[] imdata) {
        NetworkUtils.getInstance().post(url, mHeader, params, imdata, this);
    }

    private String getMessage(String resultCode) {
        try {
            JSONObject jsonObject = new JSONObject(resultCode);
            return jsonObject.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public abstract void onDealSuccess(int resultCode, String result);

    @Override
    public void onSuccess(String result) {
        // Runs on the thread that NetworkUtils posts its results to. HTTP error bodies also arrive
        // here.
        onDealSuccess(getServerResponseCode(result), result);
    }

    @Override
    public void onFailure() {
        // mErrorCallBack must be non-null, or a failure throws here.
        mErrorCallBack.onNetworkError();
    }

    /**
     * Reads the integer "result" field. {"result":1} gives 1, a JSON object without the field
     * gives 0, and a body that is not a JSON object gives -1, so 0 and -1 mean different cases.
     */
    protected int getServerResponseCode(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.optInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
