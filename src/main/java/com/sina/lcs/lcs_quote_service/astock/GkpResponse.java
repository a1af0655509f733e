package com.sina.lcs.lcs_quote_service.astock;

import org.joda.time.DateTime;

import java.util.List;

/**
 * The indicator data (GKP) of a stock, one entry a trading day: capital flow, the KD resonance, the
 * cost lines and the channel lines.
 */
public class GkpResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private DateTime tradingDay;
        private double capitalFlow;
        private double hsl;
        /** day and week K/D and their resonance (-1 bearish, 0 none, 1 bullish) */
        private double dayK;
        private double dayD;
        private double weekK;
        private double weekD;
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

        public int getDirRes1() {
            return dirRes1;
        }

        public int getDirRes2() {
            return dirRes2;
        }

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
    }
}
