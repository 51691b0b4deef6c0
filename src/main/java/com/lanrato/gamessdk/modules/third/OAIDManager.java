/*
 * Picks the identifier reader for the device's maker and runs it on a worker thread, because the
 * service readers wait for a connection that the main thread delivers. The result comes back on
 * that worker thread: a found id through onReturnOAID, an empty one or a failure through onError.
 */
package com.lanrato.gamessdk.modules.third;

import android.content.Context;
import android.text.TextUtils;

import com.game.sdk.utils.Rom;
import com.lanrato.gamessdk.modules.Logger;
import com.lanrato.gamessdk.modules.oaid.impl.AsusOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.BaseOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.DefaultOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.HuaweiOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.LenovoOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.MeizuOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.MiOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.NubiaOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.OppoOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.SamsungOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.ZTEOAIDImpl;

public class OAIDManager {

    /**
     * Created lazily without synchronization. The context from the first call is kept for the
     * process.
     */
    private static OAIDManager instance;
    private Context context;

    /**
     * Both methods run on the worker thread, so a caller updating views has to post back to the
     * main thread.
     */
    public interface AppIdsUpdater {
        void onReturnOAID(String id);

        void onError(String msg);
    }

    private OAIDManager(Context context) {
        this.context = context;
    }

    public static OAIDManager getInstance(Context context) {
        if (instance == null) {
            instance = new OAIDManager(context);
        }
        return instance;
    }

    /**
     * Each call starts a new thread with a fresh reader, and concurrent calls are not merged. If
     * onReturnOAID throws, the catch then calls onError as well.
     */
    public void getDeviceIds(final AppIdsUpdater updater) {
        final BaseOAIDImpl reader = getReader();
        // Must come before getOAID, since readers use the context, for example for the package
        // name.
        reader.setContext(context);
        Logger.i("getDeviceIds => " + reader.getClass().getSimpleName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = reader.getOAID();
                    // Null and "" both count as no id.
                    if (TextUtils.isEmpty(oaid)) {
                        updater.onError(reader.getClass().getSimpleName() + " returned no OAID");
                    } else {
                        updater.onReturnOAID(oaid);
                    }
                } catch (Exception e) {
                    updater.onError(reader.getClass().getSimpleName() + " failed: " + e);
                }
            }
        }).start();
    }

    /**
     * The first matching branch wins, and each check is an exact lowercase match. "OnePlus" goes
     * through isOppo to OppoOAIDImpl, "blackshark" goes to MiOAIDImpl, and any unlisted maker gets
     * DefaultOAIDImpl.
     */
    private BaseOAIDImpl getReader() {
        if (Rom.isEmui()) {
            return new HuaweiOAIDImpl();
        } else if (Rom.isMiui() || Rom.isMaker("blackshark")) {
            return new MiOAIDImpl();
        } else if (Rom.isOppo()) {
            return new OppoOAIDImpl();
        } else if (Rom.isMaker("lenovo", "motorola")) {
            return new LenovoOAIDImpl();
        } else if (Rom.isMaker("meizu")) {
            return new MeizuOAIDImpl();
        } else if (Rom.isMaker("nubia")) {
            return new NubiaOAIDImpl();
        } else if (Rom.isMaker("asus")) {
            return new AsusOAIDImpl();
        } else if (Rom.isMaker("samsung")) {
            return new SamsungOAIDImpl();
        } else if (Rom.isMaker("zte")) {
            return new ZTEOAIDImpl();
        }
        return new DefaultOAIDImpl();
    }
}
