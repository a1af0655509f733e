/*
 * Shows the rules page; when its start button is tapped, it asks StockApi to open the mock
 * account. On success it passes the account id to the mock trade service from MockTradeInitHelper,
 * then opens AnalogMarketActivity or SimulatedTradeActivity, as the "type" extra asks, and closes
 * itself. On failure it only shows the server message.
 */
package com.sina.licaishi.mock_trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.lcs.protocol.service.mocktrade.IMockTradeService;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MInitTradeAccount;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;

/**
 * The rules page shown while the user has no mock account yet (TurnToDetailUtil). Its button opens the account
 * (/apic1/initTradeAccount), hands the id to the host, then goes on: "type" 0 to the buy page of "symbol",
 * 1 to the account overview.
 */
@Route(path = "/mocktrade/rule/activity")
public class RuleTradeActivity extends SinaBaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_activity_rule_trade);
        setTitle("模拟交易规则");
        findViewById(R.id.btn_mock_trade_rule_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is the only trigger of the account request; nothing loads when the
                // page opens.
                reloadData();
            }
        });
    }

    @Override
    public void reloadData() {
        StockApi.queryGetTrade(this, new UIDataListener<MInitTradeAccount>() {
            @Override
            public void onSuccess(MInitTradeAccount account) {
                // The answer can arrive after the user has left, and a finishing activity must not
                // start the next screen.
                if (isFinishing()) {
                    return;
                }
                IMockTradeService service = MockTradeInitHelper.getInstance().getMockTradeService();
                String accountId = account == null ? null : account.getAccount_id();
                // The id is stored only when both the service and the id exist. With a null
                // account the flow still goes on, and the buy page receives a null account_id.
                if (service != null && accountId != null) {
                    service.setMockTradeAccountId(accountId);
                }
                // Any value other than 1 leads to the buy page, including a missing extra, which
                // reads as 0.
                if (getIntent().getIntExtra("type", 0) == 1) {
                    startActivity(new Intent(RuleTradeActivity.this, AnalogMarketActivity.class));
                } else {
                    SimulatedTradeActivity.startTradeActivity(RuleTradeActivity.this, 0, getIntent().getStringExtra("symbol"), accountId, 0, false);
                }
                // Closing the rules page keeps Back from returning to it once the account exists.
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // The page stays open, so tapping the button again retries the request.
                ToastUtils.showToast(RuleTradeActivity.this, message);
            }
        });
    }
}
