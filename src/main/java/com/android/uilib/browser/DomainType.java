package com.android.uilib.browser;

/**
 * The cookie domain a web page's login cookies are planted under.
 */
public enum DomainType {
    SINA(".portal.example"),
    TAOJIN(".cloud.galvevio.com.cn");

    private final String domain;

    DomainType(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }
}
