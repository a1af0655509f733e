/*
 * Mutable holder for a single boolean permission flag given at construction; the accessor names
 * follow the field's spelling.
 */
package com.sina.lcs.quotation.model;

public class GkpPermissionEntry {
    private boolean hasPermision;

    public GkpPermissionEntry(boolean hasPermision) {
        this.hasPermision = hasPermision;
    }

    public boolean isHasPermision() {
        return hasPermision;
    }

    public void setHasPermision(boolean hasPermision) {
        this.hasPermision = hasPermision;
    }
}
