package com.sina.licaishi;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Android's own TabHost, as a device runs it: Robolectric's legacy shadow puts each tab's indicator into the
 * TabHost itself (a FrameLayout, where the labels lie on one another) instead of into its TabWidget, and keeps
 * the current tab apart from the widget. Registered in robolectric.properties; it shadows no method.
 */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {

    /** Its tab specs, which the legacy shadow also keeps apart. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
