/*
 * Displays agreement text in a TextView and turns the last occurrence of the user-agreement and
 * privacy-policy titles into tappable cyan links. Each link opens the matching web page through
 * UrlManager, with the game id from UserInformation as a query value. refresh builds the spans.
 * Each link keeps its own pair of timestamps so it can ignore repeat taps within CLICK_INTERVAL.
 */
package com.game.h5;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.game.h5.manager.UrlManager;
import com.game.sdk.utils.ResourceMan;
import com.game.sdk.utils.UserInformation;

public class AgreementView extends TextView {
    private Context context;

    /**
     * Minimum gap in milliseconds between two taps on the same link for the second tap to open a
     * page.
     */
    private static final long CLICK_INTERVAL = 600;
    private static final String AGREEMENT_NAME_USER_PROTOCOL = "《用户协议》";
    private static final String AGREEMENT_NAME_PRIVACY_POLICY = "《隐私政策》";

    private static final int AGREEMENT_URL_FLAG_PRIVACY_POLICY = 1;
    private static final int AGREEMENT_URL_FLAG_USER_PROTOCOL = 2;

    /**
     * The FirstClickTime fields hold the time of the previous tap and the SecondClickTime fields
     * the current one, kept separately for each link.
     */
    private long protocolFirstClickTime = 0;
    private long privacyFirstClickTime = 0;
    private long protocolSecondClickTime = 0;
    private long privacySecondClickTime = 0;

    public AgreementView(Context context) {
        this(context, null);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Applies link styling to any text given in the layout XML.
        refresh(getText().toString());
    }

    public void refresh(String text) {
        // Empty or null text leaves the current content unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Text with neither title is shown as plain text without link handling.
        if (!text.contains(AGREEMENT_NAME_PRIVACY_POLICY) && !text.contains(AGREEMENT_NAME_USER_PROTOCOL)) {
            setText(text);
            return;
        }

        SpannableString spannableText = new SpannableString(text);

        if (text.contains(AGREEMENT_NAME_USER_PROTOCOL)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        protocolSecondClickTime = System.currentTimeMillis();
                        // The previous-tap time is updated on every tap, even ignored ones, so
                        // steady fast tapping never opens a page. Taps at 1000, 1400 and 1900 ms
                        // open only at 1000, since the previous time starts at 0. A later tap at
                        // 2600 opens again.
                        if (protocolSecondClickTime - protocolFirstClickTime > CLICK_INTERVAL) {
                            String url = String.format("https://wan.game.example/p_user_agreement.html?gid=%s", UserInformation.getInstance().getData_game_id());
                            UrlManager.getInstance().startWebView(context, url);
                        }
                        protocolFirstClickTime = protocolSecondClickTime;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(ResourceMan.getColorId(context, "sq_h5_sdk_cyan")));
                    ds.setUnderlineText(false);
                }
            };
            // Only the last occurrence of the title gets the link; earlier ones stay plain text.
            spannableText.setSpan(clickableSpan, text.lastIndexOf(AGREEMENT_NAME_USER_PROTOCOL), text.lastIndexOf(AGREEMENT_NAME_USER_PROTOCOL) + AGREEMENT_NAME_USER_PROTOCOL.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (text.contains(AGREEMENT_NAME_PRIVACY_POLICY)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        privacySecondClickTime = System.currentTimeMillis();
                        if (privacySecondClickTime - privacyFirstClickTime > CLICK_INTERVAL) {
                            String url = String.format("https://wan.game.example/p_privacy_policy.html?gid=%s", UserInformation.getInstance().getData_game_id());
                            UrlManager.getInstance().startWebView(context, url);
                        }
                        privacyFirstClickTime = privacySecondClickTime;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(ResourceMan.getColorId(context, "sq_h5_sdk_cyan")));
                    ds.setUnderlineText(false);
                }
            };
            spannableText.setSpan(clickableSpan, text.lastIndexOf(AGREEMENT_NAME_PRIVACY_POLICY), text.lastIndexOf(AGREEMENT_NAME_PRIVACY_POLICY) + AGREEMENT_NAME_PRIVACY_POLICY.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // A transparent highlight hides the tap background, and LinkMovementMethod is needed for
        // the ClickableSpans to receive taps at all.
        setHighlightColor(Color.TRANSPARENT);
        setText(spannableText);
        setLinksClickable(true);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

}
