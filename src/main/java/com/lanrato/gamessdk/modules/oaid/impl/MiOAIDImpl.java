/*
 * Gets the identifier by reflection. It loads com.android.id.impl.IdProviderImpl, creates an
 * instance with its no-argument constructor and calls its getOAID(Context) with mContext. If the
 * class is missing or any step fails, the result is "".
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.Context;

import com.lanrato.gamessdk.modules.Logger;

import java.lang.reflect.Method;

public class MiOAIDImpl extends BaseOAIDImpl {


    @Override
    public String getOAID() {
        String oaid = "";

        try {

            Class clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object obj = clazz.newInstance();
            Method getOAID = clazz.getMethod("getOAID", Context.class);

            // The reflective result is cast to String; if the target returns null, null is what
            // getOAID returns.
            oaid = (String) getOAID.invoke(obj, mContext);

            Logger.i("XiaomiDeviceIDHelper=> getOAID oaid:" + oaid);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("XiaomiDeviceIDHelper=> getOAID fail");
        }
        return oaid;
    }
}
