/*
 * Base for the identifier readers. setContext must come before getOAID, which each subclass
 * implements using mContext. Readers that ask a maker's id service use getOAIDFromService and
 * read the id from the service's binder in readOAID.
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanrato.gamessdk.modules.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class BaseOAIDImpl {
    /** How long a reader waits for a bound id service to connect. */
    protected static final int BIND_TIMEOUT_SECONDS = 3;
    protected Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public abstract String getOAID();

    /**
     * Binds the service that intent names, waits up to BIND_TIMEOUT_SECONDS for its binder, reads
     * the id through readOAID and unbinds. The binder arrives on the main thread, so this must run
     * on another one. Gives "" when the bind is refused, the service does not connect in time or
     * anything fails.
     */
    protected String getOAIDFromService(Intent intent) {
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        String oaid = "";
        try {
            if (mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                try {
                    oaid = readOAID(queue.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS));
                } finally {
                    mContext.unbindService(serviceConnection);
                }
            }
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName() + "=> getOAID service not found");
            e.printStackTrace();
        }
        Logger.i(getClass().getSimpleName() + "=> getOAID oaid:" + oaid);
        return oaid == null ? "" : oaid;
    }

    protected String readOAID(IBinder binder) throws Exception {
        return "";
    }
}
