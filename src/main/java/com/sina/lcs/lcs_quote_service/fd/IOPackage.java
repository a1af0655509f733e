package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

/**
 * A package of the FD quote socket.
 */
public interface IOPackage extends ISendable {

    String toText();

    /**
     * An expired package is dropped instead of being written.
     */
    boolean isExpired();

    /**
     * 1 for a heartbeat, 3 for any other package.
     */
    int getType();

    /**
     * The key of the package's request (its request id).
     */
    String getPrimaryKey();
}
