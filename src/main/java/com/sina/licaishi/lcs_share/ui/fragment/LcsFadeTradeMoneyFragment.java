/*
 * Gives the trade-earnings card five lines, built from the LcsFadeTradeMoneyModel stored in the
 * fragment arguments under "model".
 */
package com.sina.licaishi.lcs_share.ui.fragment;

import android.os.Bundle;

import com.sina.licaishi.lcs_share.model.LcsFadeTradeMoneyModel;

import java.util.Arrays;
import java.util.List;

/**
 * The trade-earnings share page: who sold which stock at what cost and price, and what it made.
 */
public class LcsFadeTradeMoneyFragment extends ShareCardFragment {

    public static LcsFadeTradeMoneyFragment newInstance(LcsFadeTradeMoneyModel model) {
        LcsFadeTradeMoneyFragment fragment = new LcsFadeTradeMoneyFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", model);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected List<String> cardLines() {
        LcsFadeTradeMoneyModel model = (LcsFadeTradeMoneyModel) getArguments().getSerializable("model");
        // Only the match title and user name go through orEmpty, and the other fields are joined
        // directly. For example, cost "10.5" and sell "12" give "成本价 10.5  卖出价 12", with two
        // spaces before the second label.
        return Arrays.asList(orEmpty(model.getMatchTitle()), orEmpty(model.getUserName()),
                model.getStockName() + " (" + model.getStockCode() + ")",
                "成本价 " + model.getCostPrice() + "  卖出价 " + model.getSellPrice(),
                "收益 " + model.getEarnMoney());
    }
}
