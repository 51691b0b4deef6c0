/*
 * Reads the identifier from a separate system service. getOAID binds to a fixed component and
 * waits up to BIND_TIMEOUT_SECONDS for onServiceConnected to pass the IBinder through a one-slot
 * queue. It then asks the IAsusAidl proxy for the string and unbinds. The result is "" when the
 * context is unset, the bind is refused, the service does not connect in time or the lookup throws.
 * Connection callbacks arrive on the main thread, so getOAID must run on another thread; on the
 * main thread, the wait would always run out before the callback could be delivered.
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanrato.gamessdk.modules.Logger;
import com.lanrato.gamessdk.modules.oaid.aidl.IAsusAidl;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AsusOAIDImpl extends BaseOAIDImpl{

    /**
     * Capacity 1 carries the binder from the callback thread to the waiting getOAID. put blocks if
     * an earlier binder was never taken.
     */
    private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                Logger.i("AsusDeviceIDHelper=> oaid service onServiceConnected");
                queue.put(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.e("AsusDeviceIDHelper=> oaid service onServiceDisconnected");
        }
    };

    @Override
    public String getOAID() {
        String oaid = "";

        if (mContext == null) {
            Logger.e("context is NULL！");
            return oaid;
        }

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
            intent.setAction("com.asus.msa.action.ACCESS_DID");
            // A false return means no matching service, so the method skips the wait and returns
            // "".
            boolean isBindSuccess = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (isBindSuccess) {
                try {
                    // Waits until the service connects, at most BIND_TIMEOUT_SECONDS.
                    IBinder iBinder = queue.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    IAsusAidl.Binder asusAid  = new IAsusAidl.Binder(iBinder);
                    oaid = asusAid.getStringResult();

                    Logger.i("AsusDeviceIDHelper=> getOAID oaid:" + oaid);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Unbinds whether or not the remote call succeeded, so no connection is kept
                    // between lookups.
                    mContext.unbindService(serviceConnection);
                }
            }
        } catch (Exception e) {
            Logger.e("AsusDeviceIDHelper=> getOAID service not found");
            e.printStackTrace();
        }
        return oaid;
    }
}
