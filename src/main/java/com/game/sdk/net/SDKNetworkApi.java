/*
 * Sends POST requests through the inherited post and turns each successful response body into a
 * JSONObject for the caller's callback. Both request methods drop null-valued entries and pass a
 * string-to-string map to the base class. onDealSuccess overrides a base-class hook that receives
 * a status code and body text. If the body does not parse as JSON, the callback gets onServerError
 * with the code as text instead of onSDKSuccess.
 */
package com.game.sdk.net;

import com.game.sdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk通用网络工具
 * 
 */
public class SDKNetworkApi extends BaseApi {
	/**
	 * The same object is also handed to the base constructor, so network errors and parsed
	 * successes reach one listener.
	 */
	private SDKNetworkCallback mCallback;

	public interface SDKNetworkCallback extends NetworkErrorCallback {
		void onSDKSuccess(JSONObject json);
	}

	public SDKNetworkApi(SDKNetworkCallback cb) {
		super(cb);

		mCallback = cb;
	}

	@Override
	public void onDealSuccess(int code, String result) {
		JSONObject json = null;
		try {
			json = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();

		} finally {
			// The finally block runs after a caught JSONException too, so exactly one of the two
			// callbacks fires for each response.
			if (json != null) {
				mCallback.onSDKSuccess(json);
			} else {
				mCallback.onServerError(String.valueOf(code));
			}
		}

	}

	public void postRequest(String loadUrl, HashMap<String, String> params) {
		HashMap<String, String> mReallyParams = new HashMap<String, String>();
		String paramsLog = "";
		for (Map.Entry<String, String> item : params.entrySet()) {
			if (item.getValue() == null) {
				continue;
			}

			// The first kept pair starts the log string and later ones are joined with "&", e.g.
			// {a=1,b=2} logs "a=1&b=2" in map order.
			if (paramsLog.isEmpty())
				paramsLog = item.getKey() + "=" + item.getValue().toString();
			else
				paramsLog += "&" + item.getKey() + "="
						+ item.getValue().toString();

			mReallyParams.put(item.getKey(), item.getValue().toString());
		}

		// The URL and query string are concatenated without a separator, so this line is for
		// reading only.
		Logger.d("--loadurl-- " + loadUrl + paramsLog);
		super.post(loadUrl, mReallyParams);
	}
	
	public void compatiblePost(String url ,HashMap<String, Object> map) {
		HashMap<String, String> maptemp = new HashMap<String, String>();
		for (Map.Entry<String, Object> item : map.entrySet()) {
			if (item.getValue() == null) {
				continue;
			}
			try {
				// Only the key is URL-encoded; the value goes through toString unchanged, and an
				// encoding exception skips that entry.
				maptemp.put(URLEncoder.encode(item.getKey(),"UTF-8"), item.getValue().toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}		
		super.post(url, maptemp);
	}
	

}
