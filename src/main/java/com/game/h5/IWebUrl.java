/*
 * Shared constants for in-app web pages: two page-address templates, the orientation parameter
 * name, URL scheme prefixes, query-flag pairs and a default Referer value, which WebViewActivity
 * reads by implementing this interface.
 */
package com.game.h5;

public interface IWebUrl {

    /**
     * Each template has one %s slot for the game id, to be filled with String.format.
     */
    String URL_USER_PROTOCOL = "https://wan.portal.example/p_user_agreement.html?gid=%s";
    String URL_PRIVACY_POLICY = "https://wan.portal.example/p_privacy_policy.html?gid=%s";
    // pagestyle=1 竖屏, pagestyle=0 横屏
    String NAME_PAGESTYLE = "pagestyle";

    /**
     * Schemes keep the trailing colon but no slashes.
     */
    String SCHEME_HTTP = "http:";
    String SCHEME_HTTPS = "https:";
    String SCHEME_ALIPAYS = "alipays:";
    String SCHEME_ALIPAY = "alipay:";
    String SCHEME_WEIXIN = "weixin:";
    String SCHEME_QQ = "mqqwpa:";
    String SCHEME_QQ_GROUP = "mqqopensdkapi:";
    String SCHEME_TEL = "tel:";
    String SCHEME_MAILTO = "mailto:";

    String FLAG_PARAMS_PAGESTYLE_LAND = "pagestyle=0";
    String FLAG_PARAMS_PAGESTYLE_PORT = "pagestyle=1";
    String FLAG_PARAMS_INNER_OPEN = "sq_new=1";
    String FLAG_PARAMS_OUT_OPEN = "sq_out=1";
    String FLAG_PARAMS_BACK_CLOSE = "backclose=1";
    String FLAG_PARAMS_ENTER_GAME = "H5EnterGame=2";
    String NAME_DEFAULT_REFERER_DEMAIN = "http://game.vendor.example"; // Referer

}
