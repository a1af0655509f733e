/*
 * Shows the Shanghai/Shenzhen quote home screen: a header of shortcut links and a quote pager
 * above an expandable list of stock rankings. Expanding a group fetches that group's ranking over
 * the network, and while the fragment is resumed a five-second timer re-fetches every expanded
 * group. A push subscription for the three index symbols is opened in onResume and closed in
 * onPause; each incoming quote is re-posted on the event bus from the UI thread. Pending requests
 * are tracked per group in expandDisposables and as a whole in compositeDisposable, so a collapse
 * cancels one group and a pause cancels all of them.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.HotStocksForesightActivity;
import com.sina.lcs.aquote.home.StockCloudPlateActivity;
import com.sina.lcs.aquote.home.adapter.QuotesPricePagerAdapter;
import com.sina.lcs.aquote.home.entity.HomeEvent;
import com.sina.lcs.aquote.home.entity.StockRankWrapper;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.aquote.quote.adapter.StockRankExpandableListAdapter;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.aquote.quote.widget.AnimatedExpandableListView;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.AllStockRankRsult;
import com.sina.fennenix.commonuilib.view.IndicatorPageView;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HSFragment extends BaseFragment {
    private static final String TAG = "HSFragment";
    private static final String SIMILAR_URL = "http://trend.example/wap2/tthxg0020/index.html?bid=110685"; //大势判断 - 相似抬头
    private static final String AI_URL = "http://trend.example/wap2/tthxg0020/index.html?bid=110687"; //大势判断 - AI预测

    private View contentView;
    AnimatedExpandableListView rankExpandableListView;
    private StockRankExpandableListAdapter rankExpandableListAdapter;
    /**
     * Holds one wrapper per HSRankType, in enum order, so a list group position is also an index
     * into this list.
     */
    private ArrayList<StockRankWrapper> stockRankData = new ArrayList<>();//排行类型数据
    IndicatorPageView chooseView;
    /**
     * Maps a group position to its latest ranking request, so that a new request or a collapse can
     * cancel the right one.
     */
    private SparseArray<Disposable> expandDisposables = new SparseArray<>(); //Rx管理
    CompositeDisposable compositeDisposable;
    private Disposable timerDisposable;
    private static final String[] MAIN_PLATES_TYPE = {"I", "I", "I", "I", "I", "I", "I", "I"};
    private static final String[] MAIN_PLATES_SYMBOL = {"sh000001", "sz399001", "sz399006"};

    private final int DEFAULT_QUERY_START = 0;
    private final int DEFAULT_QUERY_LIMIT = 10;

    /**
     * Starts empty and becomes the fixed three-symbol list in onCreateView. Quote subscription in
     * onResume is skipped while it is empty.
     */
    List<String> mCustomQuotes = new ArrayList<>();
    private SubArrayNew mSubArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across view recreations, so inflating, bus registration and
        // initExpand run only the first time.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_hs, container, false);
            rankExpandableListView = (AnimatedExpandableListView) contentView.findViewById(R.id.exlist_rank);
            BusProvider.getInstance().register(this);

            mCustomQuotes = Arrays.asList(MAIN_PLATES_SYMBOL);

            initExpand();
        }

        return contentView;
    }

    private void initExpand() {
        // Must exist before the list is set up, because expandGroup(0) at the end of this method
        // already issues a request that is added to it.
        compositeDisposable = new CompositeDisposable();
        //初始化数据
        for (int i = 0; i < HSRankType.values().length; i++) {
            StockRankWrapper rankWrapper = new StockRankWrapper();
            rankWrapper.setRankType(HSRankType.values()[i]);//Type
            rankWrapper.setRankBeanList(new ArrayList<>()); //Data
            stockRankData.add(rankWrapper);
        }
        rankExpandableListAdapter = new StockRankExpandableListAdapter(getActivity(), stockRankData);
        View headerBar = View.inflate(getContext(), R.layout.quote_header_hs_list, null);

        chooseView = (IndicatorPageView) headerBar.findViewById(R.id.quote_choose_view);

        //相似抬头
        headerBar.findViewById(R.id.tv_header_similar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The second argument picks the trend page to open: 1 for this link and 2 for the
                // AI link below.
                AppUtil.turnToAiTrendActivity(getActivity(), 1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //AI预测
        headerBar.findViewById(R.id.tv_header_ai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AppUtil.turnToAiTrendActivity(getActivity(), 2);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //概念板块
        headerBar.findViewById(R.id.tv_header_cloud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                StockCloudPlateActivity.startAction(getActivity(), 0, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 基金
        headerBar.findViewById(R.id.tv_header_fund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                clickFunds();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //智能选股
        headerBar.findViewById(R.id.tv_header_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ChooseStockFragmentNew.JumpToChooseStockFragment(getActivity());
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        //人工强智
        headerBar.findViewById(R.id.tv_header_hot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startActivity(new Intent(getActivity(), HotStocksForesightActivity.class));
                AppUtil.buriedPoint(getActivity(),"click_rgqz");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        QuotesPricePagerAdapter quoteAdapter = new QuotesPricePagerAdapter(getActivity(), getChildFragmentManager());

        quoteAdapter.setContent(mCustomQuotes);
        chooseView.setAdapter(quoteAdapter);

        //列表设置
        rankExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true consumes the click, so the list's default toggle does not also run.
            // The animated expand or collapse still fires the expand and collapse listeners below.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (rankExpandableListView.isGroupExpanded(groupPosition)) {
                    rankExpandableListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    rankExpandableListView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });

        //展开
        rankExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(final int groupPosition) {
                // Each expansion fetches fresh data at once rather than waiting for the next timer
                // tick.
                queryExpandRankData(groupPosition);

            }
        });

        //收起数据轮询问题
        rankExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                Log.i(TAG, "rankExpandableListView第---" + groupPosition + "---onGroupCollapse");
                // Only the group's request is disposed. Its entry stays in the map and in
                // compositeDisposable and is replaced on the next expansion.
                Disposable subscription = expandDisposables.get(groupPosition);
                if (subscription != null) {
                    subscription.dispose();
                }
            }
        });
        rankExpandableListView.setDivider(null);
        rankExpandableListView.setDividerHeight(1);
        rankExpandableListView.addHeaderView(headerBar);
        rankExpandableListView.setAdapter(rankExpandableListAdapter);
        rankExpandableListView.setGroupIndicator(null);
        // expandGroup(0) goes through the expand listener registered above, so the first group
        // loads its data immediately.
        if (rankExpandableListView.getExpandableListAdapter().getGroupCount() > 0) {

            rankExpandableListView.expandGroup(0);//默认第一组展开
        }
    }

    public void clickFunds() {
        Intent intent = new Intent(getContext(), FundsListActivity.class);
        intent.putExtra("CURRENT_TYPE", "沪深");
        startActivity(intent);
    }

    @Override
    public void onResume() {

        // The interval has no initial delay, so expanded groups are queried as soon as the
        // fragment resumes and then every five seconds.
        refreshDataTask();
        super.onResume();

        if (mCustomQuotes != null && mCustomQuotes.size() > 0) {
            subscribeQuote();
        }

    }

    private void subscribeQuote() {

        // The subscription object is rebuilt on each resume. unSubscribeQuote later serialises
        // this same object.
        prepareJson();

        if (mSubArray != null) {

            String reqData = mSubArray.toJson();

            // The listener is added before the request is sent, so quotes that arrive right after
            // subscribing are not lost.
            AQuoteProxy.getInstance().addMessageListener(mQuoteListener);
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, reqData), null);


        }
    }

    private void prepareJson() {
        mSubArray = new SubArrayNew();

        SubArrayNew.SubAryBean subAry = new SubArrayNew.SubAryBean();

        // Only the symbol codes are sent, under the cn field of the subscription body.
        subAry.setCn(Arrays.asList(MAIN_PLATES_SYMBOL));

        mSubArray.setSubAry(subAry);

    }

    private void unSubscribeQuote() {

        if (mSubArray != null) {
            String reqData = mSubArray.toJson();

            // The unsubscribe body is the subscribe JSON with its key renamed. This relies on
            // toJson emitting the literal key SubAry, and it is sent under the same
            // SUBSCRIBE_QUOTE command.
            reqData = reqData.replace("SubAry", "UnSubAry");

            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, reqData), null);

            // The listener is removed only after the unsubscribe is sent, and only when a
            // subscription was built.
            AQuoteProxy.getInstance().removeMessageListener(mQuoteListener);
        }
    }

    AQuoteListener mQuoteListener = new AQuoteListener() {

        @Override
        public void onProcess(Command command, final AQuote quote) {

            Log.d(TAG, "onProcess");

            // Quotes that arrive while the fragment has no view are dropped. posting through the
            // view moves the bus event onto the UI thread.
            if (mCustomQuotes != null && mCustomQuotes.size() > 0 && getView() != null) {
                //data received, handle ui thread
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new HomeEvent.NewQuoteEvent(quote));
                    }
                });
            }
        }

        @Override
        public void onFailure(Throwable error) {

        }
    };


    //排行版展开查询
    private void queryExpandRankData(final int type) {

        Parameter parameter;
        // Group 1 is sorted by FALL and every other group by RISE. For example, group 1 asks for
        // the first 10 rows, start 0, of its query parameter in falling order.
        if (type == 1) {
            // HSRankType.getFromType receives the group position, so the enum's type values are
            // expected to match group positions.
            parameter = PostParamBuilder.buildStockRankParameter(HSRankType.getFromType(type).getQueryParam(), HSRankType.FALL.getType(), DEFAULT_QUERY_START, DEFAULT_QUERY_LIMIT);
        } else {
            parameter = PostParamBuilder.buildStockRankParameter(HSRankType.getFromType(type).getQueryParam(), HSRankType.RISE.getType(), DEFAULT_QUERY_START, DEFAULT_QUERY_LIMIT);
        }

        io.reactivex.subscribers.DisposableSubscriber<AResult<AllStockRankRsult>> disposition = ApiFactory.getCommonApi().queryStockRank(parameter)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<AResult<AllStockRankRsult>>() {
                    @Override
                    public void onNext(AResult<AllStockRankRsult> allStockRankRsult) {
                        // A reply that lands after the view is gone, or that has no data, is
                        // ignored so stale or empty results never clear a group.
                        if (getView() == null || allStockRankRsult == null || allStockRankRsult.data == null || allStockRankRsult.data.Datas == null) {
                            return;
                        }
                        // The list is written at index type, the same group position that started
                        // the request.
                        stockRankData.get(type).setRankBeanList(allStockRankRsult.data.Datas);
                        rankExpandableListAdapter.refreshData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.d(TAG, "onError: " + t.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // CompositeDisposable.remove also disposes the removed item, so an unfinished earlier
        // request for this group is cancelled before the new one is stored. Two timer ticks
        // therefore never leave two live requests for one group.
        Disposable previous = expandDisposables.get(type);
        if (previous != null) {
            compositeDisposable.remove(previous);
        }
        expandDisposables.put(type, disposition);
        compositeDisposable.add(disposition);

    }

    //处理轮询
    private void refreshDataTask() {

        // Ticks are delivered on the main thread because quertAllData reads the list's expansion
        // state and the replies update the adapter.
        timerDisposable = Observable.interval(0, 5, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                quertAllData();
            }
        });

    }

    //轮询查询展开的Item数据
    private void quertAllData() {
        // Every group index is checked, so each expanded group gets one request per tick and
        // collapsed groups get none.
        for (int i = 0; i < HSRankType.values().length; i++) {
            if (rankExpandableListView.isGroupExpanded(i)) {
                queryExpandRankData(i);
            }
        }
    }

    //停止轮询并取消请求
    private void stopDataTask() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // clear disposes all tracked requests but keeps the container usable, so the next resume
        // can add to it again.
        compositeDisposable.clear();
    }


    @Override
    public void onPause() {

        // Polling stops before the view pauses, so no timer tick queries a paused list.
        stopDataTask();
        super.onPause();

        unSubscribeQuote();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bus registration from onCreateView.
        BusProvider.getInstance().unregister(this);
    }

}
