/*
 * Holds an income rate, a name, a summary, a type name and a fund code.
 */
package com.sina.licaishilibrary.model.finance;

import java.io.Serializable;

public class FinanceInvestmentModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These fields are public as well as having a getter, so they can be read or written directly.
     * fund_code is private and is reached only through getFund_code.
     */
    public float income_rate;
    public String fund_name;
    public String summary;
    public String type_name;
    private String fund_code;

    public float getIncome_rate() {
        return income_rate;
    }

    public String getFund_code() {
        return fund_code;
    }
}
