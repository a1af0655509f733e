/*
 * Loads and draws one stock's similar-candle result. build stores the symbol in the arguments, and
 * onCreateView reads it back and starts loadData. The request's success and error consumers call
 * the static handlers here, which fill the views. The ProgressLayout carries the state shown
 * (progress, content, empty or error), and its refresh callback runs loadData again. onDestroyView
 * disposes the request and nulls progressLayout; both handlers test that field first, so a result
 * arriving after the view is gone changes nothing.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.aquote.bean.CandleData;
import com.sina.lcs.aquote.widgets.CandleView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.CandleResponseBean;
import com.sina.lcs.quotation.model.SimilarKLineRequestBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ProgressLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The similar K-line search of one stock: asks the similar-stock service for the stocks whose recent
 * daily candles look most like this stock's, then draws this stock's candles and, below, each similar
 * stock's candles with its similarity. A similar stock opens its detail when tapped.
 */
public class SimilarFragment extends Fragment {

    /**
     * Argument key shared by build and onCreateView.
     */
    private static final String SYMBOL = "symbol";

    private String symbol;
    private ProgressLayout progressLayout;
    private TextView originText;
    private CandleView originCandleView;
    private LinearLayout similarList;
    /**
     * Subscription of the latest request, disposed in onDestroyView.
     */
    private Disposable disposable;

    public static SimilarFragment build(String symbol) {
        SimilarFragment fragment = new SimilarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SYMBOL, symbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_fragment_similar, container, false);
        // The symbol comes from the arguments, which are kept when the fragment is recreated from
        // saved state.
        symbol = getArguments() != null ? getArguments().getString(SYMBOL) : null;
        progressLayout = view.findViewById(R.id.progress_widget);
        originText = view.findViewById(R.id.tv_similar_origin);
        originCandleView = view.findViewById(R.id.candle_similar_origin);
        similarList = view.findViewById(R.id.ll_similar_list);
        progressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        progressLayout = null;
    }

    private void loadData() {
        // With no symbol, no request is sent and the empty state shows.
        if (TextUtils.isEmpty(symbol)) {
            progressLayout.showEmpty();
            return;
        }
        progressLayout.showProgress();
        // subscribeOn io runs the network call off the main thread; observeOn brings the result
        // back to it so the handlers can touch views.
        disposable = ApiFactory.getCommonApiCustomApi(ApiFactory.SimilarStockKLineBaseUrl)
                .querySimilayKLines(new SimilarKLineRequestBean(symbol))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SimilarFragmentLoadSuccessConsumer.create(this), SimilarFragmentLoadErrorConsumer.create(this));
    }

    static void handleLoadDataSuccess(SimilarFragment fragment, CandleResponseBean response) {
        // progressLayout is the one view field nulled in onDestroyView, so this check stops a late
        // result from drawing into a destroyed view.
        if (fragment.progressLayout == null) {
            return;
        }
        // A null answer or any non-zero error code counts as failure, while an answer with no data
        // rows is shown as empty.
        if (response == null || response.getErrorCode() != 0) {
            fragment.progressLayout.showError();
            return;
        }
        if (response.getData() == null || response.getData().isEmpty()) {
            fragment.progressLayout.showEmpty();
            return;
        }
        fragment.progressLayout.showContent();
        fragment.originText.setText(response.getOriSecurityName());
        // The origin chart is built from oriKline; every chart here passes null as the second
        // argument of setData.
        fragment.originCandleView.setData(fromOrigin(response.getOriKline()), null);
        // Clearing first keeps rows from piling up when the user refreshes.
        fragment.similarList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        for (CandleResponseBean.DataBean bean : response.getData()) {
            // One row per similar stock. The ratio is a fraction shown as a percent with two
            // decimals, rounded half up: 0.91237 times 100 gives 91.237, shown as 91.24%.
            View row = inflater.inflate(R.layout.quote_item_similar, fragment.similarList, false);
            ((TextView) row.findViewById(R.id.tv_similar_name)).setText(bean.getSimSecurityName());
            ((TextView) row.findViewById(R.id.tv_similar_ratio)).setText(
                    new BigDecimal(bean.getSimRatio() * 100).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%");
            ((CandleView) row.findViewById(R.id.candle_similar)).setData(fromSimilar(bean.getSimKline()), null);
            // The tag carries the stock code that handleInitViewClick reads back on a tap.
            row.setTag(bean.getSimSecurityCode());
            row.setOnClickListener(SimilarFragmentClickListener.create(fragment));
            fragment.similarList.addView(row);
        }
    }

    static void handleLoadDataError(SimilarFragment fragment, Throwable throwable) {
        // Errors only switch to the error state; a retry goes through the ProgressLayout refresh
        // listener.
        if (fragment.progressLayout != null) {
            fragment.progressLayout.showError();
        }
    }

    /**
     * A similar stock was tapped: its code is the row's tag.
     */
    static void handleInitViewClick(SimilarFragment fragment, View view) {
        Object code = view.getTag();
        // A row without a tag, or a detached fragment, ignores the tap.
        if (code != null && fragment.getActivity() != null) {
            StockDetailNavHelper.startStockDetailActivity(fragment.getActivity(), code.toString());
        }
    }

    /**
     * Maps the origin candles to CandleData in list order; a null list gives an empty one.
     */
    private static List<CandleData> fromOrigin(List<CandleResponseBean.OriKlineBean> klines) {
        List<CandleData> list = new ArrayList<>();
        if (klines != null) {
            for (CandleResponseBean.OriKlineBean k : klines) {
                list.add(new CandleData(k.getTradingDay(), k.getOpPri(), k.getClPri(), k.getHiPri(), k.getLoPri(), k.getPreClPri()));
            }
        }
        return list;
    }

    /**
     * The same mapping for a similar stock's candles, which come in their own bean type.
     */
    private static List<CandleData> fromSimilar(List<CandleResponseBean.SimKlineBean> klines) {
        List<CandleData> list = new ArrayList<>();
        if (klines != null) {
            for (CandleResponseBean.SimKlineBean k : klines) {
                list.add(new CandleData(k.getTradingDay(), k.getOpPri(), k.getClPri(), k.getHiPri(), k.getLoPri(), k.getPreClPri()));
            }
        }
        return list;
    }
}
