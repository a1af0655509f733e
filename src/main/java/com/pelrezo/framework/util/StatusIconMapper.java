package com.pelrezo.framework.util;

/**
 * The icon of each status: the resource at the status's index of the given table, or 0 (no icon)
 * for a status outside it.
 */
public class StatusIconMapper {
    private final int[] iconResIds;

    public StatusIconMapper(int[] iconResIds) {
        this.iconResIds = iconResIds;
    }

    public int getIconResId(int status) {
        return status >= 0 && status < iconResIds.length ? iconResIds[status] : 0;
    }
}
