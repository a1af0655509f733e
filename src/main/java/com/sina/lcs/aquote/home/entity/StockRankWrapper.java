/*
 * Pairs one HSRankType with its list of StockRankBean rows, so a group of the rank list carries
 * its type together with its rows; both fields stay null until set.
 */
package com.sina.lcs.aquote.home.entity;

import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.quotation.model.StockRankBean;

import java.util.List;

/**
 * One group of the expandable rank list: the rank type and its rows.
 */
public class StockRankWrapper {

    private HSRankType rankType;
    private List<StockRankBean> rankBeanList;

    public HSRankType getRankType() {
        return rankType;
    }

    public void setRankType(HSRankType rankType) {
        this.rankType = rankType;
    }

    public List<StockRankBean> getRankBeanList() {
        return rankBeanList;
    }

    public void setRankBeanList(List<StockRankBean> rankBeanList) {
        this.rankBeanList = rankBeanList;
    }
}
