/*
 * Shows the user's medal wall. Once the view is set up, it installs the layout's toolbar as the
 * activity's action bar, with a back arrow that finishes the activity. It then requests the medal
 * list for one mock-trade account and fills a two-column grid with the result. The isMatch flag,
 * read from the arguments, chooses which account id is queried and is also handed to the grid
 * adapter. Tapping a medal turns it into a string map that is passed to the mock trade service's
 * share call.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.protocol.service.mocktrade.IMockTradeService;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.adapter.MockTradeMedalWallAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MMedalWallModel;
import com.sina.licaishi.mock_trade.view.MedalItemDecoration;
import com.pelrezo.framework.network.volley.NetworkCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalListFragment extends TradeBaseFragment {
    private boolean isMatch;

    public MedalListFragment() {
    }

    /**
     * Overrides setArguments so isMatch is captured as soon as the bundle is attached; a null
     * bundle or a missing key leaves it false.
     */
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.isMatch = args.getBoolean("isMatch");
        }

    }

    public void initView() {
        this.initToolbar();
    }

    public int getLayoutId() {
        return R.layout.mock_trade_fragment_medal_list;
    }

    /**
     * Must run after the layout is inflated, because it looks the toolbar up there. It ends by
     * starting the data load, so the load happens even when no action bar comes back and the title
     * and back arrow are skipped.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.analog_market_toolbar);
        ((AppCompatActivity)this.getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity)this.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("我的勋章墙");
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The back arrow closes the whole host activity, not just this fragment.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    MedalListFragment.this.getActivity().finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        this.reloadData();
    }

    public void reloadData() {
        String accountId;
        IMockTradeService mockTradeService = MockTradeInitHelper.getInstance().getMockTradeService();
        // Match mode queries the match account and every other case queries the regular account;
        // both ids come from the shared mock trade service.
        if (isMatch) {
            accountId = mockTradeService.getMatchAccountId();
        } else {
            accountId = mockTradeService.getAccountId();
        }
        StockApi.queryTradeMedalWall(this.getActivity(), accountId, new NetworkCallback<List<MMedalWallModel>>() {
            public void onSuccess(List<MMedalWallModel> medalWallModels) {
                // A null or empty result never touches the RecyclerView, so no adapter, layout
                // manager or decoration is attached in that case.
                if (medalWallModels != null && !medalWallModels.isEmpty()) {
                    RecyclerView recyclerView = (RecyclerView)MedalListFragment.this.findViewById(R.id.recyclerview_mock_trade_analog_medal);
                    MockTradeMedalWallAdapter adapter = new MockTradeMedalWallAdapter(MedalListFragment.this.getActivity(), medalWallModels, isMatch, new MockTradeMedalWallAdapter.MedalClickListener() {
                        public void onMedalClick(MMedalWallModel medalWallModel) {
                            if (medalWallModel != null) {
                                String type = "0";
                                // Maps the medal type to the share code: day gives "2", week "1",
                                // month "3", and total, an unknown or a null type all end as "0"
                                // (for example, a "month" medal is shared with type "3").
                                if ("day".equals(medalWallModel.getType())) {
                                    type = "2";
                                } else if ("week".equals(medalWallModel.getType())) {
                                    type = "1";
                                } else if ("total".equals(medalWallModel.getType())) {
                                    type = "0";
                                } else if ("month".equals(medalWallModel.getType())) {
                                    type = "3";
                                }
                                Map<String, String> map = new HashMap();
                                map.put("mock_trade_medal_type", type);
                                map.put("mock_trade_medal_date", medalWallModel.getDate());
                                // Appending an empty string turns the rank into text, because the
                                // map holds only strings.
                                map.put("mock_trade_medal_rank", medalWallModel.getRank() + "");
                                MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(MedalListFragment.this.getActivity(), map);
                            }

                        }
                    });
                    // Two columns; orientation 1 is vertical, and the layout is not reversed.
                    GridLayoutManager manager = new GridLayoutManager(MedalListFragment.this.getContext(), 2, 1, false);
                    recyclerView.addItemDecoration(new MedalItemDecoration());
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(adapter);
                }
            }

            public void onFailure(int ecode, String emsg) {
            }
        });
    }
}
