package com.sina.lcs.aquote.bean;

/**
 * One daily candle that CandleView draws: trading day, open, close, high, low and the close of the
 * day before (it colours a candle whose close equals its open).
 */
public class CandleData {

    private String tradingDay;
    private double opPri;
    private double clPri;
    private double hiPri;
    private double loPri;
    private double preClPri;

    public CandleData(String tradingDay, double opPri, double clPri, double hiPri, double loPri, double preClPri) {
        this.tradingDay = tradingDay;
        this.opPri = opPri;
        this.clPri = clPri;
        this.hiPri = hiPri;
        this.loPri = loPri;
        this.preClPri = preClPri;
    }

    public String getTradingDay() {
        return tradingDay;
    }

    public double getOpPri() {
        return opPri;
    }

    public double getClPri() {
        return clPri;
    }

    public double getHiPri() {
        return hiPri;
    }

    public double getLoPri() {
        return loPri;
    }

    public double getPreClPri() {
        return preClPri;
    }
}
