/*
 * Builds the AI landing page list and keeps its prices live. reloadData reads the default
 * watch-list group from the local database, keeps its A-share symbols and sends at most the first
 * two, joined by a comma, to the landing page API. On success the response becomes a list of
 * type-tagged maps, a new adapter is built over that list, and a quote subscription is opened for
 * every row's symbol. Each pushed quote updates the matching row's bean and refreshes only that
 * row. onPause sends the matching unsubscribe and removes the listener.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.business.aidiagnosisstock.AILandingPageModel.StockStarBean;
import com.sina.licaishi.business.aidiagnosisstock.AILandingPageModel.UserStockBean;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class AILandingPageFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Rows for the adapter. Each is a map with an int "type" from 0 to 4, matching the
     * intermediary's view types, and stock rows also carry a "symbol" and an "object" bean.
     * wrapData replaces the whole list.
     */
    private List<Map<String, Object>> list;
    private FastScrollLinearLayoutManager linearLayoutManager;
    private AILandingPageIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * Last subscription payload, kept so the unsubscribe names exactly the symbols that were
     * subscribed.
     */
    private SubArrayNew mSubArray;
    /**
     * A-share symbols of the default group in database order; wrapData pairs them by index with
     * the user_stock beans.
     */
    private List<String> stockSymbolList = new ArrayList<>();
    /**
     * Symbols of the stock_star beans in response order, paired by index with the hot rows in
     * wrapData.
     */
    private List<String> symbolHotList = new ArrayList<>();
    AQuoteListener mQuoteListener = new AQuoteListener() {

        @Override
        public void onProcess(Command type, final AQuote result) {
            switch (type) {
                case SUBSCRIBE_QUOTE_BACK:
                    // The scan and row refresh are posted to the RecyclerView, so they run on the
                    // UI thread, where adapter notifications belong.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every row whose symbol equals the quote id is updated, so a stock
                            // that appears in both sections has both rows refreshed.
                            for (int i = 0; i < list.size(); i++) {
                                String symbol = (String) list.get(i).get("symbol");
                                if (symbol != null && result != null) {
                                    if (symbol.equals(result.quoteId)) {
                                        updateQuote(result, i);
                                    }
                                }
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFailure(Throwable e) {

        }
    };

    /**
     * Writes the quote into the row's bean in place. Example: a last price of 10.5 and a previous
     * close of 10.0 give a change of 0.5, which is passed with 10.0 to calculatePercent. The code
     * is the quote id with its letters stripped, so sh600000 becomes 600000.
     */
    private void updateQuote(AQuote result,int position){
        Object object = list.get(position).get("object");
        // Header and footer rows carry no object, so they are neither changed nor refreshed.
        if(object!=null){
            if(object instanceof  UserStockBean){
                ((UserStockBean) object).setStockPrice(BigDecimalUtil.format(result.LsPri, 2));
                ((UserStockBean) object).setStockName(result.quoteName);
                ((UserStockBean) object).setState_code(result.Status);
                ((UserStockBean) object).setStockCode(result.quoteId.replaceAll("[a-zA-Z]",""));
                double v = result.LsPri - result.PreClPri;
                ((UserStockBean) object).setStockRate(DataHelper.calculatePercent(v, result.PreClPri));
            }else if(object instanceof StockStarBean){
                ((StockStarBean) object).setStockName(result.quoteName);
                ((StockStarBean) object).setStockCode(result.quoteId.replaceAll("[a-zA-Z]",""));
                double v = result.LsPri - result.PreClPri;
                ((StockStarBean) object).setStockRate(DataHelper.calculatePercent(v, result.PreClPri));

            }
            intermediary.refreshItemData(position);
        }

    }
    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ailanding_page;
    }

    @Override
    public void initData() {
        // Only the views are set up here; the list and adapter are built later, when the network
        // response arrives.
        initView();
    }

    @Override
    public void reloadData() {
        // Each reload reads the database again and fetches again, which replaces the list and the
        // adapter.
        judgeLocalState();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing subscribes again in onResume, so live quotes return only after the next
        // successful reloadData.
        unSubscribePopupQuote();
    }

    private void subscribePopupQuote() {
        // Building the payload also stores it in mSubArray for the later unsubscribe.
        String symbolListString = getSymbolListString(list);
        AQuoteProxy.getInstance().addMessageListener(mQuoteListener);
        AQuoteProxy.getInstance().
                sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, symbolListString), null);
    }

    /**
     * Collects the non-empty symbols of all rows in list order into the cn field of a new
     * SubArrayNew and returns its JSON. Headers and the footer have no symbol and add nothing.
     * mSubArray is replaced as a side effect.
     */
    private String getSymbolListString(List<Map<String, Object>> list) {
        mSubArray = new SubArrayNew();
        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        List<String> symbolList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String symbol = (String) list.get(i).get("symbol");
                if (!TextUtils.isEmpty(symbol)) {
                    symbolList.add(symbol);
                }
            }
        }
        subAryBean.setCn(symbolList);
        mSubArray.setSubAry(subAryBean);
        return mSubArray.toJson();
    }

    private void unSubscribePopupQuote() {
        // Stays null until the first successful load has subscribed, so pausing before that sends
        // nothing.
        if (mSubArray != null) {
            // The unsubscribe packet is the stored subscribe JSON with each SubAry key renamed to
            // UnSubAry, sent under the same command.
            String unSubString = mSubArray.toJson().replace("SubAry", "UnSubAry");
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unSubString), null);
            AQuoteProxy.getInstance().removeMessageListener(mQuoteListener);
        }
    }

    /**
     * Picks the symbols sent to the server: the A-shares of the default group, at most the first
     * two. Example: [sh600000, sz000001, sh601318] sends "sh600000,sz000001", and a group with no
     * A-shares sends an empty string.
     */
    private void judgeLocalState() {
        MGroupModel defaultGroup = DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
        List<MStocksModel> stockListByGroupId = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(defaultGroup.group_id);
        // A new list each time, so wrapData sees only the current group.
        stockSymbolList = new ArrayList<>();
        for (int i = 0; i < stockListByGroupId.size(); i++) {
            if (isAstock(stockListByGroupId.get(i))) {
                stockSymbolList.add(stockListByGroupId.get(i).symbol);
            }
        }
        String newValue;
        if (stockSymbolList.size() == 0) {
            newValue = "";
            doNetWork(newValue);
        } else {
            String s = stockSymbolList.get(0);
            if (stockSymbolList.size() >= 2) {
                newValue = s + "," + stockSymbolList.get(1);
            } else {
                newValue = s;
            }
            doNetWork(newValue);
        }
    }

    /**
     * The tag string is passed along with the symbol query. Failures are ignored, which leaves the
     * previous list and adapter on screen.
     */
    private void doNetWork(String symbol) {
        UserApi.aiLandingPage("AILandingPageFragment", symbol, new UIDataListener<AILandingPageModel>() {
            @Override
            public void onSuccess(AILandingPageModel response) {
                List<StockStarBean> stock_star = response.getStock_star();
                // Cleared and refilled in response order, so entry i matches stock_star item i in
                // wrapData.
                symbolHotList.clear();
                for (int i = 0; i < stock_star.size(); i++) {
                    symbolHotList.add(stock_star.get(i).getSymbol());

                }
                // The order matters. wrapData builds the list and renderView gives it to a new
                // intermediary, and only then does the subscription start, because quote callbacks
                // index into that list and refresh through the intermediary.
                wrapData(response);
                renderView();
                subscribePopupQuote();
            }

            @Override
            public void onFailure(int id, String error) {

            }
        });


    }

    /**
     * Row layout: a type 0 header and type 1 user rows, present only when the group had A-shares,
     * then a type 2 header, type 3 hot rows and a type 4 footer. With two user stocks and three
     * hot stocks the list has 1+2+1+3+1 = 8 rows.
     */
    private void wrapData(AILandingPageModel response) {

        list = new ArrayList<>();
        if (stockSymbolList != null && stockSymbolList.size() > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 0);
            list.add(map);
            for (int i = 0; i < response.getUser_stock().size(); i++) {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("type", 1);
                // Symbol i is paired with user_stock bean i, which assumes the response lists the
                // beans in the order the symbols were sent.
                map1.put("symbol", stockSymbolList.get(i));
                map1.put("object", response.getUser_stock().get(i));
                list.add(map1);
            }

        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        list.add(map);
        for (int i = 0; i < response.getStock_star().size(); i++) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("type", 3);
            map1.put("object", response.getStock_star().get(i));
            map1.put("symbol", symbolHotList.get(i));
            list.add(map1);
        }
        Map<String, Object> map1 = new HashMap<>();
        map1.put("type", 4);
        list.add(map1);


    }

    private void renderView() {
        // A new intermediary and a new adapter are created on every load, so earlier row state is
        // discarded.
        recyclerView.setLayoutManager(linearLayoutManager);
        intermediary = new AILandingPageIntermediary(getChildFragmentManager(), getContext(), list);
        adapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, intermediary);
        // The intermediary needs the adapter so that refreshItemData can call notifyItemChanged.
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);

    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
    }

    /**
     * 判断当前股票是否为A股
     */
    private boolean isAstock(MStocksModel model) {
        boolean isAstock = false;
        String symbol = model.symbol;
        if (symbol != null) {
            // A symbol counts as an A-share if it has the prefix sh and the part after it does not
            // start with 000, or the prefix sz and the rest starts with neither 399 nor 395. A
            // null symbol or any other prefix gives false. Example: sh600519 passes, while
            // sh000001 and sz399001 do not.
            if (symbol.startsWith("sh") && !symbol.substring(2, symbol.length() - 1).startsWith("000")) {
                isAstock = true;
            } else if (symbol.startsWith("sz") && !symbol.substring(2, symbol.length() - 1).startsWith("399") && !symbol.substring(2, symbol.length() - 1).startsWith("395")) {
                isAstock = true;
            }
        }
        return isAstock;
    }
}
