package com.sina.lcs.lcs_quote_service.astock;

/**
 * Why a request of the A-share quote socket failed.
 */
public enum ErrorCode {
    /** the packet could not be sent */
    NETWORK,
    /** the answer could not be read */
    OTHER
}
