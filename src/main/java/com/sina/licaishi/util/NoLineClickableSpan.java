/*
 * A URLSpan that draws its text in the paint's link color without an underline; click handling is
 * left to URLSpan.
 */
package com.sina.licaishi.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class NoLineClickableSpan extends URLSpan {


    public NoLineClickableSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //设置 Span的文字颜色为系统默认颜色、
        ds.setColor(ds.linkColor);
        //设置 Span的文字不带下划线
        ds.setUnderlineText(false);

    }

}
