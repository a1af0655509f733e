/*
 * One process-wide Otto Bus, created when the class loads and shared by every caller of
 * getInstance.
 */
package com.sina.lcs.aquote.utils;

import com.squareup.otto.Bus;

public final class BusProvider {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() { }
}
