/*
 * Shows a live list of market indices and keeps it updated from a quote push service. The type
 * argument picks the symbols: nine mainland indices, or three Hong Kong indices followed by three
 * US ones, and that order fixes each symbol's adapter position. On resume it subscribes through
 * AQuoteProxy with JSON built by SubArrayNew, and on pause it sends the same JSON as an
 * unsubscribe. Pushed quotes reach the listener, are reposted on the view's UI queue through the
 * Otto bus, and onNewQuote writes each one into the row whose symbol matches.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.DomesticIndexAdapter;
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

/**
 * description : 大盘指数面板
 */
public class DomesticIndexFragment extends BaseFragment {

    private static final String TAG = "DomesticIndexFragment";
    //主要指数类型
    private static final String[] MAIN_PLATES_TYPE = {"I", "I", "I", "I", "I", "I", "I", "I", "I"};
    //主要指数symbol
    private static final String[] MAIN_PLATES_SYMBOLS = {"sh000001", "sz399001", "sz399006",
            "sh000300", "sh000016", "sh000905", "sz399005", "sh000010", "sh000009"};
    //美股指数symbol
    private static final String[] US_PLATES_SYMBOLS = {"dji", "inx", "ixic"};
    //港股指数symbol
    private static final String[] HK_PLATES_SYMBOLS = {"hkHSI", "hkHSCEI", "hkHSCCI"};
    private RecyclerView recyclerView;
    private DomesticIndexAdapter adapter;
    private int type; //fragment类型： 0：主要指数,1.全球指数
    private View contentView;
    List<String> quotes = new ArrayList<>(MAIN_PLATES_SYMBOLS.length);
    private SubArrayNew mSubArray;


    @Override
    public void setArguments(final Bundle bundle) {
        super.setArguments(bundle);
        // Without a bundle, type keeps its default of 0, the main indices.
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, so the symbol list and
        // adapter are built only once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_domestic_index, container, false);
            if (type == 0) {
                quotes = Arrays.asList(MAIN_PLATES_SYMBOLS);
            } else {
                quotes = new ArrayList<>();
                // Hong Kong symbols go first, so with type 1 positions 0 to 2 are HK and 3 to 5
                // are US.
                for (int i = 0; i < HK_PLATES_SYMBOLS.length; i++) {
                    quotes.add(HK_PLATES_SYMBOLS[i]);
                }
                for (int i = 0; i < US_PLATES_SYMBOLS.length; i++) {
                    quotes.add(US_PLATES_SYMBOLS[i]);
                }
            }
            initView(contentView);
        }
        return contentView;
    }

    private void initView(final View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_index);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is sized from the symbol count, 9 or 6, and quotes are later pushed into it
        // by position through refresh.
        adapter = new DomesticIndexAdapter(getActivity(), quotes.size(), type);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (quotes != null && quotes.size() > 0) {
            subscribeQuote();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unSubscribeQuote();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered for the view's lifetime so onNewQuote only runs while the adapter's view
        // exists; onDestroyView unregisters.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onNewQuote(final HomeEvent.NewQuoteEvent event) {
        if (quotes != null && quotes.size() != 0) {
            AQuote quote = event.getQuote();
            // Linear search for this symbol's row. For example, with type 0 a quote for sz399006
            // matches at index 2, and only the first match is refreshed.
            for (int i = 0; i < quotes.size(); i++) {
                if (quotes.get(i).equals(quote.quoteId)) {
                    //这两个港股指数使用固定的显示名称
                    if ("hkHSCEI".equals(quote.quoteId)) {
                        quote.quoteName = "国企指数";
                    } else if ("hkHSCCI".equals(quote.quoteId)) {
                        quote.quoteName = "红筹指数";
                    }
                    adapter.refresh(i, quote);
                    break;
                }
            }
        }
    }

    /**
     * Called by AQuoteProxy for pushed quotes. It touches no views itself but posts to the view's
     * message queue, so the bus event, and with it the adapter refresh, run on the UI thread.
     */
    AQuoteListener mQuoteListener = new AQuoteListener() {
        @Override
        public void onProcess(final Command command, final AQuote quote) {
            Log.d(TAG, "onProcess");
            if (quotes == null || quotes.size() <= 0) return;
            if (getView() != null) {
                getView().post(() -> {
                    BusProvider.getInstance().post(new HomeEvent.NewQuoteEvent(quote));
                });
            }
        }

        @Override
        public void onFailure(final Throwable e) {

        }
    };

    private void subscribeQuote() {
        prepareJson();
        if (mSubArray != null) {
            String toJosn = mSubArray.toJson();
            // The listener is attached before the request goes out, so pushes that follow the
            // subscription are caught.
            AQuoteProxy.getInstance().addMessageListener(mQuoteListener);
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, toJosn), null);
        }
    }

    private void prepareJson() {
        mSubArray = new SubArrayNew();
        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        if (type == 0) {
            // For type 0 the JSON is {"SubAry":{"cn":[nine symbols]}}; for type 1 it holds hk,
            // then us, following the field order of SubAryBean.
            subAryBean.setCn(quotes);
        } else {
            subAryBean.setUs(Arrays.asList(US_PLATES_SYMBOLS));
            subAryBean.setHk(Arrays.asList(HK_PLATES_SYMBOLS));
        }
        mSubArray.setSubAry(subAryBean);
    }

    private void unSubscribeQuote() {
        if (mSubArray != null) {
            // Swapping the key turns {"SubAry":{...}} into {"UnSubAry":{...}} with the same
            // symbols, sent with the same command; the listener is removed only after this request
            // is sent.
            String toJosn = mSubArray.toJson().replace("SubAry", "UnSubAry");
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, toJosn), null);
            AQuoteProxy.getInstance().removeMessageListener(mQuoteListener);
        }
    }
}
