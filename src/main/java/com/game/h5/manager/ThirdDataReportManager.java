/*
 * Puts TeaAgent analytics behind a user flag and passes it lifecycle, user-id and registration
 * events. Each public method checks, at the time it is called, that getData_is_jrtt() equals "1".
 * init also needs a non-empty referer, app name and numeric app id before it configures TeaAgent,
 * using the referer as the channel. The other methods check only the flag, not whether init got
 * past its early returns.
 */
package com.game.h5.manager;

import android.content.Context;
import android.text.TextUtils;

import com.game.sdk.utils.Logger;
import com.game.sdk.utils.UserInformation;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

public class ThirdDataReportManager {

    private static ThirdDataReportManager instance;
    private Context context;

    /**
     * Stays -1 until init parses an id. A failed parse leaves the earlier value.
     */
    private int jrttAppid = -1;
    private String jrttAppName;

    private ThirdDataReportManager(Context context) {
        this.context = context;
    }

    public static ThirdDataReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThirdDataReportManager(context);
        }
        return instance;
    }

    private boolean isReportData(){
        if ("1".equals(UserInformation.getInstance().getData_is_jrtt())) {
            return true;
        }
        return false;
    }

    public void init(String referer) {
        if (TextUtils.isEmpty(referer)) {
            Logger.e("referer为空，忽略今日头条数据上报");
            return;
        }

        if(!isReportData()){
            Logger.e("非JRTT，忽略数据上报");
            return;
        }

        jrttAppName = UserInformation.getInstance().getData_jrtt_appname();
        if (TextUtils.isEmpty(jrttAppName)) {
            Logger.e("jrttAppName 为空，忽略数据上报");
            return;
        }
        try {
            // A null or non-numeric id makes parseInt throw, which ends init before TeaAgent is
            // configured.
            jrttAppid = Integer.parseInt(UserInformation.getInstance().getData_jrtt_appid());
        } catch (Exception e) {
            Logger.e("今日头条appid获取失败");
            return;
        }
        Logger.i("今日头条appid：" + jrttAppid + ",jrttAppName:" + jrttAppName + ",referer:" + referer);

        TeaAgent.init(TeaConfigBuilder.create(context)
                .setAppName(jrttAppName)
                .setChannel(referer) //以referer作为渠道名
                .setAid(jrttAppid) //应用id
                .createTeaConfig());

        TeaAgent.setDebug(true);
    }


    public void onResume() {
        if (!isReportData()) {
            return;
        }
        TeaAgent.onResume(context);
    }

    public void onPause() {
        if(!isReportData()){
            return;
        }
        TeaAgent.onPause(context);
    }

    public void setUniqueUid(String uid){
        if(!isReportData()){
            return;
        }
        TeaAgent.setUserUniqueID(uid);
    }

    public void setRegister(String type) {
        if(!isReportData()){
            return;
        }
        // type must be non-null. "phonereg" is reported as a mobile registration, and any other
        // value as an account registration.
        if (type.equals("phonereg")) {
            EventUtils.setRegister("mobile", true);
        } else {
            EventUtils.setRegister("account", true);
        }
    }
}
