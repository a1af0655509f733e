package com.pelrezo.framework.network.error;

/**
 * The request layer's own error codes, for failures that carry no code from the server.
 */
public enum NetworkErrorCode {
    NET_CONNECTION_ERROR(-10001, "网络连接失败，请稍后重试"),
    NET_CONNECTION_EMPTY(-10002, "暂无数据"),
    JSON_PARASE_ERROR(-10003, "数据解析失败");

    private final int code;

    private final String description;

    NetworkErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
