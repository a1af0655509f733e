package com.sina.lcs.aquote.utils;

import com.squareup.otto.b;

public final class BusProvider {
    /**
     * One instance per process; getInstance always returns this same object.
     */
    private static final b BUS = new b();

    public static b getInstance() {
        return BUS;
    }

    private BusProvider() { }
}
