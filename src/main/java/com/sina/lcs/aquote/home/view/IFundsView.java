package com.sina.lcs.aquote.home.view;

import com.sina.lcs.quotation.model.Finance;

import java.util.List;

/**
 * View side of the funds ranking lists.
 */
public interface IFundsView {

    void showLoading();

    void hideLoading();

    void showDatas(List<Finance> datas, int totalItems);

    void showError(String msg);
}
