/*
 * A checked exception with an optional detail message; it adds no state or behaviour, so catching
 * code distinguishes it only by type.
 */
package com.jalvirex.fxc.mobile.account.certificate.exception;

public class GeneratorNullException extends Exception {


    private static final long serialVersionUID = 435009965209208954L;

    public GeneratorNullException() {
        super();
    }

    public GeneratorNullException(String detailMessage) {
        super(detailMessage);
    }
}
