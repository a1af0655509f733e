package com.sina.lcs.lcs_quote_service.fd;

/**
 * An IOPackage on its way through the writer queue, with the number of times it was resent.
 */
public class WrapperIOPackage {
    private static final int TYPE_HEARTBEAT = 1;

    private final IOPackage ioPackage;
    private int resendCount;

    private WrapperIOPackage(IOPackage ioPackage) {
        this.ioPackage = ioPackage;
    }

    public static WrapperIOPackage build(IOPackage ioPackage) {
        return new WrapperIOPackage(ioPackage);
    }

    public IOPackage getIoPackage() {
        return ioPackage;
    }

    public String getPrimaryKey() {
        return ioPackage == null ? null : ioPackage.getPrimaryKey();
    }

    public boolean isExpired() {
        return ioPackage == null || ioPackage.isExpired();
    }

    /**
     * Requests wait until the writer is ready; heartbeats are written at once.
     */
    public boolean shouldReady() {
        return ioPackage != null && ioPackage.getType() != TYPE_HEARTBEAT;
    }

    int incrementResendCount() {
        return ++resendCount;
    }
}
