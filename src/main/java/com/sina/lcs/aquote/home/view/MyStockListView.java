/*
 * Callback contract through which a presenter drives the stock list screen: list data as a whole
 * list or as a single top entry, an index quote, and empty, error, progress and toast states.
 */
package com.sina.lcs.aquote.home.view;

import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.mvp.IView;

import java.util.List;

public interface MyStockListView extends IView {

    void setListData(List<MOptionalModel> list);

    void setListData(MOptionalModel top);

    void showEmpty();

    void setIndexPrice(AQuote indexPrice);

    void showError();

    void showProgress();

    // 显示吐司提示
    void showToast(String text);

    // 显示自定义吐司提示
    void showCustomToast(String message, boolean isError);

}
