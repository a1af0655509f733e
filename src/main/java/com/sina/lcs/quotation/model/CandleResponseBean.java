/*
 * Holds one response that pairs an original security's K-line series with lists of similar
 * securities, each with a similarity ratio, matched sections and its own K-line series. The top
 * level carries an error code and message, the original code, name and period, then four DataBean
 * lists: data plus three more of the same element type. Every field is private behind plain
 * getters and setters, and no serialization annotations are present, so any name-based mapping
 * uses the field names exactly as written, capitals included; renaming a field changes the key it
 * matches.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

public class CandleResponseBean {

    /**
     * A primitive int, so it stays 0 when never set; Period behaves the same way, and every price
     * double below defaults to 0.0.
     */
    private int errorCode;
    private String errorMsg;
    private String OriSecurityCode;
    private String OriSecurityName;
    private int Period;
    /**
     * Left null, not empty, when never set, because none of the List fields here has an
     * initializer; callers must check before iterating.
     */
    private List<OriKlineBean> OriKline;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getOriSecurityCode() {
        return OriSecurityCode;
    }

    public void setOriSecurityCode(String OriSecurityCode) {
        this.OriSecurityCode = OriSecurityCode;
    }

    public String getOriSecurityName() {
        return OriSecurityName;
    }

    public void setOriSecurityName(String OriSecurityName) {
        this.OriSecurityName = OriSecurityName;
    }

    public int getPeriod() {
        return Period;
    }

    public void setPeriod(int Period) {
        this.Period = Period;
    }

    public List<OriKlineBean> getOriKline() {
        return OriKline;
    }

    public void setOriKline(List<OriKlineBean> OriKline) {
        this.OriKline = OriKline;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Same element type as data, so one DataBean reader handles all four lists.
     */
    private List<DataBean> hySimInst;
    private List<DataBean> gnSimInst;
    private List<DataBean> dySimInst;

    public List<DataBean> getHySimInst() {
        return hySimInst;
    }

    public void setHySimInst(List<DataBean> hySimInst) {
        this.hySimInst = hySimInst;
    }

    public List<DataBean> getGnSimInst() {
        return gnSimInst;
    }

    public void setGnSimInst(List<DataBean> gnSimInst) {
        this.gnSimInst = gnSimInst;
    }

    public List<DataBean> getDySimInst() {
        return dySimInst;
    }

    public void setDySimInst(List<DataBean> dySimInst) {
        this.dySimInst = dySimInst;
    }

    /**
     * One bar of the original security's series: open, close, high, low and previous close prices,
     * the trading day as text and KlineTime as an int. Its fields match SimKlineBean one for one,
     * but the two are distinct types, so a list of one can't be passed where a list of the other
     * is expected.
     */
    public static class OriKlineBean {
        private int KlineTime;
        private String TradingDay;
        private double OpPri;
        private double ClPri;
        private double HiPri;
        private double LoPri;
        private double PreClPri;

        public double getPreClPri() {
            return PreClPri;
        }

        /**
         * The parameter is lower-case preClPri, so the bare name on the left is the field; a
         * parameter named PreClPri would shadow it and turn this into a self-assignment.
         */
        public void setPreClPri(double preClPri) {
            PreClPri = preClPri;
        }

        public String getTradingDay() {
            return TradingDay;
        }

        public void setTradingDay(String tradingDay) {
            TradingDay = tradingDay;
        }

        public int getKlineTime() {
            return KlineTime;
        }

        public void setKlineTime(int KlineTime) {
            this.KlineTime = KlineTime;
        }


        public double getOpPri() {
            return OpPri;
        }

        public void setOpPri(double OpPri) {
            this.OpPri = OpPri;
        }

        public double getHiPri() {
            return HiPri;
        }

        public void setHiPri(double HiPri) {
            this.HiPri = HiPri;
        }

        public double getLoPri() {
            return LoPri;
        }

        public void setLoPri(double LoPri) {
            this.LoPri = LoPri;
        }

        public double getClPri() {
            return ClPri;
        }

        public void setClPri(double ClPri) {
            this.ClPri = ClPri;
        }
    }

    /**
     * One similar security: its code, name, SimRatio, the sections where it matches, and its own
     * bars in SimKline; both lists stay null if never set.
     */
    public static class DataBean {
        private String SimSecurityCode;
        private String SimSecurityName;
        private double SimRatio;
        private List<SimSectionBean> SimSection;
        private List<SimKlineBean> SimKline;

        public String getSimSecurityCode() {
            return SimSecurityCode;
        }

        public void setSimSecurityCode(String SimSecurityCode) {
            this.SimSecurityCode = SimSecurityCode;
        }

        public String getSimSecurityName() {
            return SimSecurityName;
        }

        public void setSimSecurityName(String SimSecurityName) {
            this.SimSecurityName = SimSecurityName;
        }

        public double getSimRatio() {
            return SimRatio;
        }

        public void setSimRatio(double SimRatio) {
            this.SimRatio = SimRatio;
        }

        public List<SimSectionBean> getSimSection() {
            return SimSection;
        }

        public void setSimSection(List<SimSectionBean> SimSection) {
            this.SimSection = SimSection;
        }

        public List<SimKlineBean> getSimKline() {
            return SimKline;
        }

        public void setSimKline(List<SimKlineBean> SimKline) {
            this.SimKline = SimKline;
        }

    }

    /**
     * Bounds of one matched span, all four held as Strings; unlike the bar types, the kline times
     * here are text, so comparing them with an int KlineTime needs a conversion first.
     */
    public static class SimSectionBean {
        private String BeginTradingDay;
        private String EndTradingDay;
        private String BeginKlineTime;
        private String EndKlineTime;

        public String getBeginTradingDay() {
            return BeginTradingDay;
        }

        public void setBeginTradingDay(String BeginTradingDay) {
            this.BeginTradingDay = BeginTradingDay;
        }

        public String getEndTradingDay() {
            return EndTradingDay;
        }

        public void setEndTradingDay(String EndTradingDay) {
            this.EndTradingDay = EndTradingDay;
        }

        public String getBeginKlineTime() {
            return BeginKlineTime;
        }

        public void setBeginKlineTime(String BeginKlineTime) {
            this.BeginKlineTime = BeginKlineTime;
        }

        public String getEndKlineTime() {
            return EndKlineTime;
        }

        public void setEndKlineTime(String EndKlineTime) {
            this.EndKlineTime = EndKlineTime;
        }
    }

    /**
     * A bar of a similar security's series, field for field the same as OriKlineBean.
     */
    public static class SimKlineBean {
        private int KlineTime;
        private String TradingDay;
        private double OpPri;
        private double ClPri;
        private double HiPri;
        private double LoPri;
        private double PreClPri;

        public double getPreClPri() {
            return PreClPri;
        }

        public void setPreClPri(double preClPri) {
            PreClPri = preClPri;
        }

        public String getTradingDay() {
            return TradingDay;
        }

        public void setTradingDay(String tradingDay) {
            TradingDay = tradingDay;
        }

        public int getKlineTime() {
            return KlineTime;
        }

        public void setKlineTime(int KlineTime) {
            this.KlineTime = KlineTime;
        }

        public double getOpPri() {
            return OpPri;
        }

        public void setOpPri(double OpPri) {
            this.OpPri = OpPri;
        }

        public double getHiPri() {
            return HiPri;
        }

        public void setHiPri(double HiPri) {
            this.HiPri = HiPri;
        }

        public double getLoPri() {
            return LoPri;
        }

        public void setLoPri(double LoPri) {
            this.LoPri = LoPri;
        }

        public double getClPri() {
            return ClPri;
        }

        public void setClPri(double ClPri) {
            this.ClPri = ClPri;
        }
    }
}
