/*
 * Subclasses the library's ClassicsHeader without changing anything: both constructors only pass
 * their arguments on, so all look and behaviour come from the superclass.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header: the classic text-and-spinner header.
 */
public class LcsClassicHeader extends ClassicsHeader {

    public LcsClassicHeader(Context context) {
        super(context);
    }

    public LcsClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
