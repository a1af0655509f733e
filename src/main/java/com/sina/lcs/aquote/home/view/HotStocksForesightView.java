package com.sina.lcs.aquote.home.view;

import com.sina.lcs.quotation.model.HotStocksForesightBean;

/**
 * View side of the hot stocks foresight screen.
 */
public interface HotStocksForesightView {

    void showLoading();

    void hideLoading();

    void showDatas(HotStocksForesightBean.DataBean data);

    void showError(String msg);
}
