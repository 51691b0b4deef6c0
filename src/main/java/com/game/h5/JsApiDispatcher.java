/*
 * Lets the page call GameJsApi methods by name through one entry point, converting a single text
 * argument into the parameter each method expects.
 */
package com.game.h5;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 页面通过 GameConfig.BRIDGE_NAME 调用的对象：call(method, args) 按名称执行 GameJsApi 中
 * 带 @JavascriptInterface 的方法，参数为 JSONObject（setTransparent 为 boolean），结果以文本返回，无结果返回 ""。
 */
class JsApiDispatcher {
    private final GameJsApi jsApi;

    JsApiDispatcher(Activity activity) {
        jsApi = new GameJsApi(activity);
    }

    /**
     * Annotated so the page can reach it. It searches all public methods, including inherited
     * ones, and the first annotated method with that name in getMethods order is used.
     */
    @JavascriptInterface
    public String call(String method, String args) {
        for (Method api : GameJsApi.class.getMethods()) {
            if (!api.getName().equals(method) || !api.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            try {
                // Only the first parameter type decides the conversion. A boolean gets
                // Boolean.parseBoolean, so "TRUE" gives true and anything else, null included,
                // gives false. A JSONObject reads null or "" as "{}". A method without parameters
                // throws here and ends in the catch.
                Object param = api.getParameterTypes()[0] == boolean.class
                        ? Boolean.parseBoolean(args)
                        : new JSONObject(TextUtils.isEmpty(args) ? "{}" : args);
                Object result = api.invoke(jsApi, param);
                return result == null ? "" : String.valueOf(result);
            } catch (Exception e) {
                LogHelper.e(GameJsApi.TAG, "call " + method + " failed", e);
                // A failure and a null result both return "", so the page cannot tell them apart.
                return "";
            }
        }
        LogHelper.e(GameJsApi.TAG, "no js api named " + method);
        return "";
    }
}
