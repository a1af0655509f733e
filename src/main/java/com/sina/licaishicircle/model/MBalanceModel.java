/*
 * Holds a balance and its maximum as doubles, plus balance_ios as text.
 */
package com.sina.licaishicircle.model;

public class MBalanceModel extends MBaseModel {
    // "balance": 0.31,
    //    "balance_max": 50,
    //    "balance_ios": "0.31"
    public double balance;
    public double balance_max;
    public String balance_ios;
}
