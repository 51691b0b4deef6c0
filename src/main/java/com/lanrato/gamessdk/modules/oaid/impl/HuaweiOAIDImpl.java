/*
 * Gets the identifier by binding to a service in the com.huawei.hwid package. getOAID binds to it,
 * waits up to BIND_TIMEOUT_SECONDS for onServiceConnected to put the IBinder into a one-slot
 * queue, reads the string through IHuaweiAidl, then unbinds in finally. It returns "" when the
 * context is unset, the bind fails or an exception occurs. It can return null if the bind succeeds
 * but the service does not connect in time or the proxy's remote call fails.
 * The wait depends on a main-thread callback, so the method must be called off the main thread.
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanrato.gamessdk.modules.Logger;
import com.lanrato.gamessdk.modules.oaid.aidl.IHuaweiAidl;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HuaweiOAIDImpl extends BaseOAIDImpl {

    /**
     * One-slot handoff from onServiceConnected to the thread waiting in getOAID.
     */
    private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                Logger.i("HWDeviceIDHelper=> hw oaid service onServiceConnected");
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
            ComponentName componentName = new ComponentName("com.huawei.hwid", "com.huawei.hms.opendeviceidentifier.OpenDeviceIdentifierBindService");
            intent.setComponent(componentName);
            intent.setAction("com.uodis.opendevice.OPENIDS_SERVICE");
            // If the bind is refused, the wait is skipped and "" is returned.
            isBindSuccess = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (isBindSuccess) {
                try {
                    // Waits until the connection callback runs, at most BIND_TIMEOUT_SECONDS.
                    IBinder iBinder = queue.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    IHuaweiAidl.Binder hwAidl = new IHuaweiAidl.Binder(iBinder);
                    oaid = hwAidl.getStringResult();

                    // getBooleanResult makes a second remote call on the same binder only for this
                    // log line, before finally unbinds.
                    Logger.i("HWDeviceIDHelper=> getOAID oaid:" + oaid + ",boos:" + hwAidl.getBooleanResult());

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Always unbinds after the attempt, so each call holds the connection only
                    // while it reads.
                    mContext.unbindService(serviceConnection);
                }
            }
        } catch (Exception e) {
            Logger.e("HWDeviceIDHelper=> getOAID hw service not found");
            e.printStackTrace();
        }

        return oaid;
    }
}
