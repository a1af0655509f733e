package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;

/**
 * Puts a package that could not be queued or written back into the writer, up to MAX_RESEND times;
 * after that, or once it has expired, it is reported as failed.
 */
class ResendHandler {
    private static final int MAX_RESEND = 3;

    private final FdIOManager fdIOManager;

    ResendHandler(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    void handle(WrapperIOPackage wiop) {
        if (wiop == null) {
            return;
        }
        if (!wiop.isExpired() && wiop.incrementResendCount() <= MAX_RESEND) {
            Logger.i("resend IOPackage: " + wiop.getPrimaryKey());
            fdIOManager.socketWrite(wiop);
        } else {
            fdIOManager.writeException(wiop, new Exception("send failed: " + wiop.getPrimaryKey()));
        }
    }
}
