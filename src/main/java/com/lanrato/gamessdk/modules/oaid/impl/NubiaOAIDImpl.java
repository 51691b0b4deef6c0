/*
 * Reads the identifier by calling the "getOAID" method of the content provider at NAME_URI_OAID
 * and taking "id" from the returned Bundle, but only when its "code" is 0. Any exception, such as
 * a missing provider, is caught and gives "".
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.lanrato.gamessdk.modules.Logger;

public class NubiaOAIDImpl extends BaseOAIDImpl {

    public static final String NAME_URI_OAID = "content://cn.nubia.identity/identity";

    @Override
    public String getOAID() {
        String oaid = "";
        try {
            Uri cr = Uri.parse(NAME_URI_OAID);
            int version = Build.VERSION.SDK_INT;
            Bundle bundle = null;
            // Above API 17 the call goes through an acquired ContentProviderClient; on 17 and
            // below it goes through ContentResolver.call directly.
            if (version > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient mContentProviderClient = mContext.getContentResolver().acquireContentProviderClient(cr);
                try {
                    bundle = mContentProviderClient.call("getOAID", null, null);
                } finally {
                    // close() exists from API 24 (N); earlier releases free the client with release().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        mContentProviderClient.close();
                    else {
                        mContentProviderClient.release();
                    }
                }
            } else {
                bundle = mContext.getContentResolver().call(cr, "getOAID", null, null);
            }
            if (bundle != null) {
                // code defaults to -1 when absent, so only an explicit 0 accepts the id. Any other
                // code leaves "".
                int resultCode = bundle.getInt("code", -1);
                if (resultCode == 0) {
                    oaid = bundle.getString("id");
                }
                // "message" is logged on every reply, whether the code accepted the id or not.
                String failedMsg = bundle.getString("message");
                Logger.i("NubiaDeviceIDHelper=> getOAID oaid:" + oaid + "failedMsg:" + failedMsg);
            }
        } catch (Exception e) {
            Logger.e("NubiaDeviceIDHelper=> getOAID fail");
            e.printStackTrace();
        }

        return oaid;
    }
}
