/*
 * Shows live quotes for mainland, Hong Kong and US market indices in two three-column grids, and
 * keeps them updated while the fragment is resumed. onCreateView inflates the layout once and
 * fills the three symbol lists. onResume builds a subscription from those lists and registers a
 * listener with the quote proxy, and onPause sends the matching unsubscribe and removes that
 * listener. Each quote the listener receives goes through the event bus to onNewQuote, which is
 * registered between onViewCreated and onDestroyView. onNewQuote maps the quote id to a grid
 * position and refreshes that cell.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.DomesticIndexActivity;
import com.sina.lcs.aquote.home.adapter.IndexItemRecycleAdapter;
import com.sina.lcs.aquote.home.entity.HomeEvent;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexFragment extends BaseFragment {
    /**
     * Cached across onCreateView calls, so the layout, symbol lists and adapters are built only
     * once per fragment instance.
     */
    private View contentView;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewOther;
    private IndexItemRecycleAdapter indexItemRecycleAdapter;
    private IndexItemRecycleAdapter otherItemAdapter;
    private static final String TAG = "IndexFragment";

    /**
     * 大盘指数
     */
    List<String> symbols = new ArrayList<>();
    /**
     * 港美指数
     */
    private List<String> HKSymbols = new ArrayList<>();
    /**
     * The second grid shows Hong Kong items first and US items after them, so US position i is
     * drawn at cell i + HKSymbols.size().
     */
    private List<String> USSymbols = new ArrayList<>();

    /**
     * The order of each array fixes the cell position of each symbol in its grid.
     */
    private static final String[] US_PLATES_SYMBOLS = {"dji", "inx", "ixic"};
    private static final String[] HK_PLATES_SYMBOLS = {"hkHSI", "hkHSCEI", "hkHSCCI"};
    private static final String[] MAIN_PLATES_SYMBOLS = {"sh000001", "sz399001", "sz399006", "sh000300", "sh000016", "sh000905"};


    private SubArrayNew mSubArray;

    AQuoteListener mQuoteListener = new AQuoteListener() {
        @Override
        public void onFailure(Throwable throwable) {
        }

        @Override
        public void onProcess(Command command, final AQuote quote) {
            Log.d(TAG, "onProcess");
            // Quotes are forwarded only while the fragment has a view; with no view, the quote is
            // dropped.
            if (symbols != null && symbols.size() > 0 && getView() != null) {
                // Posting through the view runs the bus event on the UI thread, where onNewQuote
                // updates the adapters.
                getView().post(() -> BusProvider.getInstance().post(new HomeEvent.NewQuoteEvent(quote)));
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_index, container, false);
            // Arrays.asList returns fixed-size lists backed by the constant arrays.
            symbols = Arrays.asList(MAIN_PLATES_SYMBOLS);
            HKSymbols = Arrays.asList(HK_PLATES_SYMBOLS);
            USSymbols = Arrays.asList(US_PLATES_SYMBOLS);
            initView(contentView);
        }
        return contentView;
    }

    private void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_index);
        recyclerViewOther = contentView.findViewById(R.id.rv_hk_us);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        GridLayoutManager layoutManager_hk_us = new GridLayoutManager(getContext(), 3);

        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager_hk_us.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerViewOther.setLayoutManager(layoutManager_hk_us);

        // The item count comes from the symbol lists, so the first grid gets 6 cells and the
        // second gets 3 + 3 = 6; the last argument is 0 or 1.
        indexItemRecycleAdapter = new IndexItemRecycleAdapter(getActivity(), symbols.size(), 0);
        recyclerView.setAdapter(indexItemRecycleAdapter);
        otherItemAdapter = new IndexItemRecycleAdapter(getActivity(), HKSymbols.size() + USSymbols.size(), 1);
        recyclerViewOther.setAdapter(otherItemAdapter);

        // One Intent is shared by both buttons, and each click overwrites the "type" extra before
        // starting the activity.
        Intent intent = new Intent(getActivity(), DomesticIndexActivity.class);
        contentView.findViewById(R.id.tv_more).setOnClickListener(v -> {
            intent.putExtra("type",0);
            startActivity(intent);
        });
        contentView.findViewById(R.id.tv_more_other).setOnClickListener(v -> {
            intent.putExtra("type",1);
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (symbols != null && symbols.size() > 0) {
            subscribeQuote();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This does nothing unless a subscription was prepared, so a pause without an earlier
        // subscribe sends no request.
        unSubscribeQuote();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onNewQuote(HomeEvent.NewQuoteEvent quoteEvent) {
        // Lists are searched in order (main, then Hong Kong, then US), and the first match wins.
        if (symbols == null || symbols.size() == 0) {
            return;
        }
        AQuote aQuote = quoteEvent.getQuote();
        for (int i = 0; i < symbols.size(); i++) {
            if (symbols.get(i).equals(aQuote.quoteId)) {
                // For example, "sz399006" matches index 2 and refreshes main cell 2.
                indexItemRecycleAdapter.refresh(i, aQuote);
                return;
            }
        }

        for (int i = 0; i < HKSymbols.size(); i++) {
            if (HKSymbols.get(i).equals(aQuote.quoteId)) {
                // Hong Kong indices 1 and 2 get fixed display names before refresh; index 0 keeps
                // the name carried by the quote.
                if (i == 1) {
                    aQuote.quoteName = "国企指数";
                } else if (i == 2) {
                    aQuote.quoteName = "红筹指数";
                }
                otherItemAdapter.refresh(i, aQuote);
                return;
            }
        }

        for (int i = 0; i < USSymbols.size(); i++) {
            if (USSymbols.get(i).equals(aQuote.quoteId)) {
                // For example, "inx" is US index 1, so it refreshes cell 1 + 3 = 4 of the second
                // grid.
                otherItemAdapter.refresh(i + HKSymbols.size(), aQuote);
                return;
            }
        }

    }

    private void subscribeQuote() {
        // The request object is rebuilt on every resume from the current three symbol lists.
        prepareJson();
        String subParam = "";
        if (mSubArray != null) {
            subParam = mSubArray.toJson();
            //注册行情监听
            AQuoteProxy.getInstance().addMessageListener(mQuoteListener);
            //发请求
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subParam), null);
        }

    }

    private void prepareJson() {
        mSubArray = new SubArrayNew();
        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        subAryBean.setCn(symbols);
        subAryBean.setHk(HKSymbols);
        subAryBean.setUs(USSymbols);
        mSubArray.setSubAry(subAryBean);
    }

    private void unSubscribeQuote() {
        if (mSubArray != null) {
            // The unsubscribe payload is the subscribe JSON with "SubAry" renamed to "UnSubAry",
            // sent with the same SUBSCRIBE_QUOTE command.
            String UnSubParam = mSubArray.toJson().replace("SubAry", "UnSubAry");
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, UnSubParam), null);
            AQuoteProxy.getInstance().removeMessageListener(mQuoteListener);
        }
    }
}
