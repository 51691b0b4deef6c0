/*
 * Reads the identifier from Samsung's device id service through ISamsungAidl.
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.Intent;
import android.os.IBinder;

import com.lanrato.gamessdk.modules.oaid.aidl.ISamsungAidl;

public class SamsungOAIDImpl extends BaseOAIDImpl {

    @Override
    public String getOAID() {
        Intent intent = new Intent();
        // The intent names only the component, with no action or extras.
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        return getOAIDFromService(intent);
    }

    @Override
    protected String readOAID(IBinder binder) {
        // Asks with no arguments, unlike the reader that sends its package name and signature
        // hash.
        return new ISamsungAidl.Binder(binder).getStringResult();
    }
}
