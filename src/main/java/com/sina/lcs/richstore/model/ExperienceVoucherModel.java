package com.sina.lcs.richstore.model;

/**
 * Answer of useServiceCoupon: a code (0 is success) and the voucher with its validity date.
 */
public class ExperienceVoucherModel extends BaseModel {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends BaseModel {
        private String validity_date;

        public String getValidity_date() {
            return validity_date;
        }
    }
}
