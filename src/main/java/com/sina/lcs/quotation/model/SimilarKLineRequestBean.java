/*
 * Request body carrying only a security code; the single constructor requires the code up front,
 * and the setter can replace it later.
 */
package com.sina.lcs.quotation.model;

public class SimilarKLineRequestBean {

    private String SecurityCode;

    public SimilarKLineRequestBean(String securityCode) {
        SecurityCode = securityCode;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    public void setSecurityCode(String SecurityCode) {
        this.SecurityCode = SecurityCode;
    }
}
