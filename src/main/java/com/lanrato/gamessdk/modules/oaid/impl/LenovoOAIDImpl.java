/*
 * Gets the identifier from a separate service, addressed by package and class name with no action.
 * getOAID binds, waits up to BIND_TIMEOUT_SECONDS for onServiceConnected to put the IBinder into
 * a one-slot queue, reads a string through ILenovoAidl, then unbinds in finally. It returns "" if
 * the context is unset, the bind returns false, the service does not connect in time or the lookup
 * throws. Because the connection callback runs on the main thread, a caller on that thread would
 * always wait out the timeout for nothing, so getOAID must run elsewhere.
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanrato.gamessdk.modules.Logger;
import com.lanrato.gamessdk.modules.oaid.aidl.ILenovoAidl;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LenovoOAIDImpl extends BaseOAIDImpl {
    /**
     * Capacity 1 holds the binder between the callback and the single poll in getOAID.
     */
    private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                Logger.i("LenovoDeviceIDHelper=> oaid service onServiceConnected");
                queue.put(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    @Override
    public String getOAID() {
        String oaid = "";
        boolean isBindSuccess = false;

        if (mContext == null) {
            Logger.e("context is NULL！");
            return oaid;
        }

        try {
            Intent intent = new Intent();
            // Explicit class target with no action, unlike the Asus and Huawei readers, which also
            // set one.
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");

            isBindSuccess = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            // Logs the bind outcome before waiting, so a refused bind shows up without any later
            // line.
            Logger.i("LenovoDeviceIDHelper", "getOAID isBindSuccess=" + isBindSuccess);
            if (isBindSuccess) {
                try {
                    // Waits for onServiceConnected, at most BIND_TIMEOUT_SECONDS.
                    IBinder iBinder = queue.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    ILenovoAidl.Binder lenovoAidl = new ILenovoAidl.Binder(iBinder);
                    oaid = lenovoAidl.getStringResult();
                    Logger.i("LenovoDeviceIDHelper=> getOAID oaid:" + oaid);
                } catch (Exception e) {
                    e.printStackTrace();
                }  finally {
                    // Unbinds even if the remote call threw, so every successful bind is matched
                    // by one unbind.
                    mContext.unbindService(serviceConnection);
                }
            }
        } catch (
                Exception e) {
            Logger.e("LenovoDeviceIDHelper=> getOAID service not found");
            e.printStackTrace();
        }
        return oaid;
    }
}
