/*
 * Carries a GKP answer as a list of DataBean rows, one per trading day, whose values are read
 * through getters. Only the trading day has a setter, so it is the one field of a row that code
 * can replace after the row is filled. Numeric fields that were never set read as Java's default
 * 0, and the getters return the stored values without rounding or checks.
 */
package com.sina.lcs.lcs_quote_service.astock;

import org.joda.time.DateTime;

import java.util.List;

/**
 * The indicator data (GKP) of a stock, one entry a trading day: capital flow, the KD resonance, the
 * cost lines and the channel lines.
 */
public class GkpResponse {
    /**
     * Never initialised here, so getData() returns null until the list is filled in; the list
     * itself is returned, not a copy, so a caller's changes to it show in this response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One trading day of values; every field except tradingDay has a getter and no setter.
     */
    public static class DataBean {
        /**
         * The one field with a setter; null until it is set or filled in.
         */
        private DateTime tradingDay;
        /**
         * Like every double here, 0 when never set, so a 0 flow and a missing one read alike.
         */
        private double capitalFlow;
        private double hsl;
        /** day and week K/D and their resonance (-1 bearish, 0 none, 1 bullish) */
        private double dayK;
        private double dayD;
        private double weekK;
        private double weekD;
        /**
         * The two resonance values from the comment above, kept as ints while the K and D values
         * are doubles.
         */
        private int dirRes1;
        private int dirRes2;
        /** cost lines */
        private double mid;
        private double sky;
        private double peo;
        private double gra;
        /** channel lines */
        private double midCh;
        private double upCh;
        private double lowCh;
        private double upUpCh;
        private double lowLowCh;
        /** capital flow share and strength */
        private double flowPer;
        private double strength;
        /** signals (> 0 set) of the cost, channel and flow indicators */
        private int dirCost1;
        private int dirCost2;
        private int dirCost3;
        private int dirCost4;
        private int dirCh1;
        private int dirCh2;
        private int dirCh3;
        private int dirCh4;
        private int dirCh5;
        private int dirFlow1;
        private int dirFlow2;
        private int dirFlow3;

        /**
         * Returns the stored DateTime itself; a Joda DateTime cannot change, so sharing it is
         * harmless.
         */
        public DateTime getTradingDay() {
            return tradingDay;
        }

        public void setTradingDay(DateTime tradingDay) {
            this.tradingDay = tradingDay;
        }

        public double getCapitalFlow() {
            return capitalFlow;
        }

        public double getHsl() {
            return hsl;
        }

        public double getDayK() {
            return dayK;
        }

        public double getDayD() {
            return dayD;
        }

        public double getWeekK() {
            return weekK;
        }

        public double getWeekD() {
            return weekD;
        }

        /**
         * Compare with -1, 0 and 1 as the field comment gives; 0 also results when the value was
         * never set, so none and missing read alike.
         */
        public int getDirRes1() {
            return dirRes1;
        }

        public int getDirRes2() {
            return dirRes2;
        }

        /**
         * The four cost lines mid, sky, peo and gra come back exactly as stored.
         */
        public double getMid() {
            return mid;
        }

        public double getSky() {
            return sky;
        }

        public double getPeo() {
            return peo;
        }

        public double getGra() {
            return gra;
        }

        public double getMidCh() {
            return midCh;
        }

        public double getUpCh() {
            return upCh;
        }

        public double getLowCh() {
            return lowCh;
        }

        public double getUpUpCh() {
            return upUpCh;
        }

        public double getLowLowCh() {
            return lowLowCh;
        }

        public double getFlowPer() {
            return flowPer;
        }

        public double getStrength() {
            return strength;
        }

        public int getDirCost1() {
            return dirCost1;
        }

        public int getDirCost2() {
            return dirCost2;
        }

        public int getDirCost3() {
            return dirCost3;
        }

        public int getDirCost4() {
            return dirCost4;
        }

        public int getDirCh1() {
            return dirCh1;
        }

        public int getDirCh2() {
            return dirCh2;
        }

        public int getDirCh3() {
            return dirCh3;
        }

        public int getDirCh4() {
            return dirCh4;
        }

        public int getDirCh5() {
            return dirCh5;
        }

        public int getDirFlow1() {
            return dirFlow1;
        }

        public int getDirFlow2() {
            return dirFlow2;
        }

        /**
         * The last of the twelve signal getters; like the others it returns 0 when the field was
         * never set, which the > 0 rule reads as no signal.
         */
        public int getDirFlow3() {
            return dirFlow3;
        }
    }
}
