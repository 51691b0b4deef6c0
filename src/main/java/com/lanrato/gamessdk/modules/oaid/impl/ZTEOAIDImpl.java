/*
 * Reads the identifier from ZTE's MSA id service through IZTEAidl; the service is told which
 * package asks.
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.Intent;
import android.os.IBinder;

import com.lanrato.gamessdk.modules.oaid.aidl.IZTEAidl;

public class ZTEOAIDImpl extends BaseOAIDImpl {

    @Override
    public String getOAID() {
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        intent.putExtra("com.bun.msa.param.pkgname", mContext.getPackageName());
        return getOAIDFromService(intent);
    }

    @Override
    protected String readOAID(IBinder binder) {
        return new IZTEAidl.Binder(binder).getStringResult();
    }
}
