/*
 * Holds the bridge names and reporting constants, and builds the game's start URL. getGameInURL
 * takes the base game URL from UserInformation and appends game, channel and version query
 * parameters. It then adds a packed fdata value, the account and token saved in preferences, and a
 * device-info string, and returns the full URL. Every value is read from whatever its source holds
 * at call time.
 */
package com.game.h5;

import android.content.Context;
import android.net.Uri;

import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.DeviceInfo;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.PhoneInfo;
import com.game.sdk.utils.UserInformation;

public class GameConfig {
    public static final String SDK_VERSION = "1.0";

    public static final String NAME_JSBRIDGE = "JsCallNative";
    public static final String BRIDGE_NAME = "_dsbridge";

    //广点通配置
    public static String GDT_ACTION_ID = "";
    public static String GDT_SECRET_KEY = "";

    //斗鱼上报配置信息
    public static final String URL_DATA_REPORT_INIT_DOUYU = "http://datain.example/api/v1/gn/mobile/zl/douyu/platform/startup?apikey=YOUR_API_KEY";    // 广告监控 初始化

    //推啊上报配置信息
    public static final String URL_TUIA_REPORT_INIT = "https://activity.tuia.cn/log/effect/v2?";    // 广告监控 初始化


  public static final String CONFIG_GAME_NAME = "game.cfg";

    public static String getGameInURL(Context ct) {
        String mGameUrl = UserInformation.getInstance().getData_game_url();
        String cGameID = UserInformation.getInstance().getData_cgame_id();
        Uri.Builder _builder = Uri.parse(mGameUrl).buildUpon();
        _builder.appendQueryParameter("game_id", UserInformation.getInstance().getData_game_id());//this is the game unique ID
        _builder.appendQueryParameter("game_key", UserInformation.getInstance().getData_game_key());
        _builder.appendQueryParameter("c_game_id", cGameID);
        _builder.appendQueryParameter("h5version", PhoneInfo.getInstance().getVersionCode());//h5游戏版本号，获取APP版本
        _builder.appendQueryParameter("frm", "");//EMPTY
        // Concatenating with "" turns a null referer into the text "null" instead of passing null
        // to the builder.
        _builder.appendQueryParameter("refer", "" + UserInformation.getInstance().getData_referer());//渠道标示
        _builder.appendQueryParameter("from", "android");//来源，android 或者ios
        /*##D|FORE|父渠道||;B|AS|子渠道||;C|AS|子渠道参数||;D|AS|创意id||;E|||;F|||;G|||; 只负责点击上报数据*/
        String p_ref = UserInformation.getInstance().getData_referer();//父渠道
        String s_ref = UserInformation.getInstance().getData_referer_param();//子渠道
        String s_ref_p = UserInformation.getInstance().getData_adtype();//子渠道参数
        String creative_id = UserInformation.getInstance().getData_adparam();//创意ID
        String sub4 = UserInformation.getInstance().getData_game_id();//suba，游戏id
        String sub5 = "";//subb，自定义
        String sub7 = cGameID;//subd，这里添加c_game_id到后台统计
        //点击数据埋点,添加了c_game_id = cGameID = data_cgame_id = subd;
        String sValue = p_ref + "||;" + s_ref + "||;" + s_ref_p + "||;" + creative_id + "||;" + sub4 + "||;" + sub5 + "||;" + sub7 + "||;";
        // fdata packs seven fields in a fixed order, each followed by "||;": referer, referer
        // param, ad type, ad param, game id, an empty slot, and c_game_id. For example, referer
        // "a", game id "9", c_game_id "7" and the rest empty give "a||;||;||;||;9||;||;7||;".
        _builder.appendQueryParameter("fdata", "" + sValue);//自定义值 传给斗鱼的数据
        // Account and token come from the same preferences keys that the JS bridge writes on sync
        // and clears on account change. The URL therefore carries the last synced login, or empty
        // strings.
        String account = ApplicationPrefUtils.getString(ct, "37DATA",
                "account", "");
        _builder.appendQueryParameter("account", account);//账号
        String token = ApplicationPrefUtils.getString(ct, "37DATA",
                "token", "");
        _builder.appendQueryParameter("passport", token);//用户标识
        DeviceInfo deviceInfo = new DeviceInfo();
        _builder.appendQueryParameter("device_info", deviceInfo.getDeviceInfo());//设备信息

        Logger.i("sdkgameUrl: " + mGameUrl);
        return _builder.toString();
    }

}
