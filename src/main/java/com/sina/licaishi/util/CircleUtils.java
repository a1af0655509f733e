/*
 * Turns the links in a TextView into in-app click handlers and passes taps elsewhere on the text
 * to its list item.
 */
package com.sina.licaishi.util;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishilibrary.protocol.OnLinkUrlCallback;

/**
 * Link handling for the texts of circles, talks and messages: a link opens in the app's own
 * browser screen (or goes to the given callback), a tap elsewhere on the text goes to its item.
 */
public class CircleUtils {

    public static void setURLClickEvent(TextView textView, View itemView) {
        // With no callback, every link opens its URL through ActivityUtils.
        setURLClickEvent(textView, itemView, null);
    }

    public static void setURLClickEvent(TextView textView, final View itemView, final OnLinkUrlCallback callback) {
        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            // Works on a copy because the shown text may not be editable; text that is not Spanned
            // carries no link spans and is left as it is.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            for (final URLSpan urlSpan : builder.getSpans(0, builder.length(), URLSpan.class)) {
                int start = builder.getSpanStart(urlSpan);
                int end = builder.getSpanEnd(urlSpan);
                int flags = builder.getSpanFlags(urlSpan);
                // Each URLSpan is replaced by a ClickableSpan over the same range with the same
                // flags, so only the click handling changes.
                builder.removeSpan(urlSpan);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (callback != null) {
                            // The callback receives the tapped view, not the link's URL.
                            callback.onLinkUrl(widget);
                        } else {
                            ActivityUtils.turn2LinkDetailActivity(widget.getContext(), urlSpan.getURL(), true);
                        }
                    }
                }, start, end, flags);
            }
            textView.setText(builder);
            // Without LinkMovementMethod the spans never receive clicks.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (itemView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that land outside a link trigger the item's own click listener.
                    itemView.performClick();
                }
            });
        }
    }
}
