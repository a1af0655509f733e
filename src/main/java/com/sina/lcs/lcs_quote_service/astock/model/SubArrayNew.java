package com.sina.lcs.lcs_quote_service.astock.model;

import com.sina.lcs.lcs_quote_service.util.GsonUtil;

import java.util.List;

/**
 * The body of a quote push subscription: the codes to subscribe per market. Gson leaves the markets
 * that were not set out; an unsubscribe is the same body under "UnSubAry".
 */
public class SubArrayNew implements Jsonable {
    private SubAryBean SubAry;

    public SubAryBean getSubAry() {
        return SubAry;
    }

    public void setSubAry(SubAryBean SubAry) {
        this.SubAry = SubAry;
    }

    @Override
    public String toJson() {
        return GsonUtil.getGson().toJson(this);
    }

    public static class SubAryBean {
        private List<String> hk;
        private List<String> cn;
        private List<String> us;

        public List<String> getHk() {
            return hk;
        }

        public void setHk(List<String> hk) {
            this.hk = hk;
        }

        public List<String> getCn() {
            return cn;
        }

        public void setCn(List<String> cn) {
            this.cn = cn;
        }

        public List<String> getUs() {
            return us;
        }

        public void setUs(List<String> us) {
            this.us = us;
        }
    }
}
