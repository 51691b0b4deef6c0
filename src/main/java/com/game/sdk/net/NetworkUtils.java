/*
 * Single shared OkHttp wrapper that builds GET, POST, PUT, DELETE and multipart image requests.
 * GET parameters go into the query string, and POST, PUT and DELETE parameters go into a form
 * body. All requests share one client, whose timeouts setTimeOut rebuilds. sendRequest is the
 * single exit: it enqueues the call on OkHttp's threads and reposts the outcome through a Handler
 * to the thread that created the singleton, so the first getInstance call must happen on a thread
 * with a Looper.
 */
package com.game.sdk.net;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkUtils implements Network {
    private static final int DEFAULT_TIMEOUT = 30;
    private static NetworkUtils mNetworkUtils;
    private static final String TAG = NetworkUtils.class.getSimpleName();

    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the Looper of the thread that constructs the singleton. new Handler() throws there
     * if that thread has no Looper.
     */
    private Handler mHandler = new Handler();


    private int mTimeOut = 30;

    private NetworkUtils() {
        setTimeOut(DEFAULT_TIMEOUT);
    }

    public final static NetworkUtils getInstance() {
        if (mNetworkUtils == null) {
            mNetworkUtils = new NetworkUtils();
        }
        return mNetworkUtils;
    }

    /**
     * Rebuilds the client with the same value for the connect, read and write timeouts, so 10
     * gives 10 seconds for each. Calls already enqueued keep the client they started on.
     */
    public void setTimeOut(int seconds) {
        mTimeOut = seconds;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(mTimeOut, TimeUnit.SECONDS);

        mOkHttpClient = builder.build();
    }

    public void get(String url, NetworkCallback callback) {
        get(url, null, null, callback);
    }

    public void get(String url, Map<String, String> header, NetworkCallback callback) {
        get(url, header, null, callback);
    }

    @Override
    public void get(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback) {
        url = getUrlWithParams(url, params);
        Request.Builder builder = getBuilderWithUrlAndHeader(url, headers);
        Request request = builder
                .build();
        sendRequest(request, callback);
    }

    public void post(String url, Map<String, String> headers, NetworkCallback callback) {
        post(url, headers, null, callback);
    }

    /**
     * Sends params as form fields, then the PNG bytes in a part named "pic" whose file name is the
     * current time in milliseconds plus ".png". Unlike the other overloads, this one needs params
     * to be non-null, and every key and value must be non-null because toString is called on each.
     */
    public void post(String url, Map<String, String> headers, Map<String, String> params, byte[] imdata, NetworkCallback callback) {
        String fileName = System.currentTimeMillis() + ".png";
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), imdata);

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);

        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            requestBodyBuilder.addFormDataPart(entry.getKey().toString(), entry.getValue().toString());
        }
        requestBodyBuilder.addFormDataPart("pic", fileName, fileBody);

        RequestBody requestBody = requestBodyBuilder.build();

        Request.Builder builder = getBuilderWithUrlAndHeader(url, headers);
        Request request = builder
                .post(requestBody)
                .build();
        sendRequest(request, callback);
    }

    @Override
    public void post(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback) {
        Request.Builder builder = getBuilderWithUrlAndHeader(url, headers);

        Request request = builder
                .post(getFormBody(params))
                .build();
        sendRequest(request, callback);
    }

    public void put(String url, Map<String, String> header, NetworkCallback callback) {
        put(url, header, null, callback);
    }

    @Override
    public void put(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback) {
        Request.Builder builder = getBuilderWithUrlAndHeader(url, headers);

        Request request = builder
                .put(getFormBody(params))
                .build();
        sendRequest(request, callback);
    }

    public void delete(String url, Map<String, String> header, NetworkCallback callback) {
        delete(url, header, null, callback);
    }

    @Override
    public void delete(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback) {
        Request.Builder builder = getBuilderWithUrlAndHeader(url, headers);
        Request request = builder
                .delete(getFormBody(params))
                .build();
        sendRequest(request, callback);
    }

    private Request.Builder getBuilderWithUrlAndHeader(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        builder = builder.url(url);
        addHeaders(builder, headers);
        return builder;
    }

    private void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.addHeader(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }

    /**
     * Builds a URL-encoded form from params. A null or empty map gives an empty form, so POST, PUT
     * and DELETE always carry a body.
     */
    private RequestBody getFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.add(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        return builder.build();
    }

    /**
     * Appends each pair, in the map's iteration order, as an encoded query parameter after any
     * existing query. For example, "/api?x=1" with y set to "a b" becomes "/api?x=1&y=a%20b". A
     * null map returns the URL unchanged.
     */
    private String getUrlWithParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                uriBuilder.appendQueryParameter(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        return uriBuilder.toString();
    }

    private void sendRequest(Request request, final NetworkCallback callback) {
        // Runs on OkHttp's dispatcher threads. Both outcomes are posted to mHandler, so the
        // callback always runs on the Handler's thread and not on the network thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status, including 4xx and 5xx, reaches onSuccess with its body.
                // string() reads the whole body into memory and closes it. Only an IOException
                // from the call itself goes to onFailure.
                final String result = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }
}
