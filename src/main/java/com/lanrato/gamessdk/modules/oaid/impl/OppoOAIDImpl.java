/*
 * Reads the identifier from Oppo's open id service through IOppoAidl, asking with the app's
 * package name, the SHA-1 of its signing certificate and the "OUID" type.
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;

import com.lanrato.gamessdk.modules.oaid.aidl.IOppoAidl;

import java.security.MessageDigest;

public class OppoOAIDImpl extends BaseOAIDImpl {

    @Override
    public String getOAID() {
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setClassName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        return getOAIDFromService(intent);
    }

    @Override
    protected String readOAID(IBinder binder) throws Exception {
        String pkg = mContext.getPackageName();
        Signature[] signatures = mContext.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
            sha1.append(String.format("%02x", b));
        }
        return new IOppoAidl.Binder(binder).getStringResult(pkg, sha1.toString(), "OUID");
    }
}
