/*
 * Fills a TextView with a two-part message in which the prefix is dark text and the suffix is a
 * blue, clickable span that opens agreementUrl in the link detail screen without a share menu. The
 * text is appended, so calling this twice on one TextView shows the message twice.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.R;

public class AgreementLinkHelper {

    /**
     * Resolves the suffix resource into a string, then delegates to the String-taking overload.
     */
    public static void setAgreementText(final Context context, TextView tv,
                                        int stringId, int stringSuffix,
                                        final String agreementUrl) {
        Resources res = context.getResources();
        setAgreementText(context, tv, stringId, res.getString(stringSuffix), agreementUrl);
    }

    public static void setAgreementText(final Context context, TextView tv,
                                        int stringId, String stringSuffix,
                                        final String agreementUrl) {
        Resources res = context.getResources();
        String prefixAgreement = res.getString(stringId);
        Spannable spanableInfo = new SpannableString(prefixAgreement + stringSuffix);
        // Span boundaries come from the prefix length. Example: an 11-character prefix with an
        // 8-character suffix colors 0–11 dark and makes 11–19 both blue and clickable.
        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)),
                0, prefixAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_blue)),
                prefixAgreement.length(), (prefixAgreement + stringSuffix).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            // 可点击的文案
            @Override
            public void onClick(View widget) {
                ActivityUtils.turn2LinkDetailActivity(context, agreementUrl, false);
            }
        }, (prefixAgreement).length(), (prefixAgreement + stringSuffix).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setClickable(true);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.append(spanableInfo);
        // Sets the link color to the same blue as the foreground span, so the clickable part keeps
        // that color.
        tv.setLinkTextColor(ContextCompat.getColor(context, R.color.color_blue));
    }
}
