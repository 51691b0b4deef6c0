/*
 * Sets up process-wide state once at app start: it starts the X5 web-core initialisation with a
 * callback that only logs its results, loads the saved user info, then reads channel.cfg to build
 * a channel string and passes it to ThirdDataReportManager. A failure while reading the config or
 * starting reporting is caught and printed, so startup goes on without reporting set up.
 */
package com.game.h5;

import android.app.Application;

import com.game.h5.manager.ThirdDataReportManager;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.SDKUtil;
import com.game.sdk.utils.UserInformation;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Properties;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //x5内核初始化回调
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5) {
                Logger.i("X5 onViewInitFinished is " + isX5);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.i("onCoreInitFinished");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

        UserInformation.getInstance().initLocalInfo(GameApplication.this);

        try {
            Properties p = SDKUtil.readPropertites(GameApplication.this, "channel.cfg");
            String REFERER = p != null ? p.getProperty("REFERER", "h5_test") : "h5_test";
            String REFERER_PARAM = p != null ? p.getProperty("REFERER_PARAM", "") : "";
            // Parent and sub channel are joined with a dash. With no config file this gives
            // "h5_test-", and REFERER=abc with REFERER_PARAM=7 gives "abc-7".
            REFERER = REFERER + "-" + REFERER_PARAM;
            Logger.i("channel:" + REFERER);
            ThirdDataReportManager.getInstance(GameApplication.this).init(REFERER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
