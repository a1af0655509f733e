/*
 * Shows a market-sector screen: three ranked plate lists (industry, concept, area), three cloud
 * child fragments and a net-inflow pager, with a live quote push feed. onCreateView builds the
 * view once, adds the child fragments and sends the first push subscription. onResume starts a
 * five-second timer that fires four network queries, and each result is written into its layout or
 * adapter on the main thread. onPause disposes the timer and the in-flight requests, then
 * unsubscribes from the push feed. onCreateView and onDestroyView pair the event-bus registration
 * with its removal.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.PlateRankActivity;
import com.sina.lcs.aquote.home.adapter.MainNetInflowPagerAdapter;
import com.sina.lcs.aquote.home.entity.HomeEvent;
import com.sina.lcs.aquote.home.entity.StockRankWrapper;
import com.sina.lcs.aquote.home.entity.SubArray;
import com.sina.lcs.aquote.quote.adapter.StockRankExpandableListAdapter;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.aquote.quote.widget.PlateContentLayout;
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
import com.sina.lcs.quotation.model.CustomeQuote;
import com.sina.lcs.quotation.model.PlateFinanceResult;
import com.sina.lcs.quotation.model.PlateRankBean;
import com.sina.lcs.quotation.model.PlateRankResult;
import com.sina.fennenix.commonuilib.view.IndicatorPageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlateFragment extends BaseFragment {
    private static final String TAG = "HSFragment";

    /**
     * Kept after onDestroyView, so a later onCreateView returns this same view and skips
     * initExpand and initData; the child fragments and listeners are therefore added only once per
     * fragment instance.
     */
    private View contentView;
    MainNetInflowPagerAdapter mainNetInflowPagerAdapter;

    PlateContentLayout industryContentSL;
    PlateContentLayout conceptContentSL;
    PlateContentLayout areaContentSL;
    IndicatorPageView chooseView;
    private SubArray mSubArray;

    /**
     * Holds one wrapper per HSRankType value, in values() order; queryExpandRankData uses its type
     * argument as the index into this list, and the expandable adapter reads the same list.
     */
    private ArrayList<StockRankWrapper> stockRankData = new ArrayList<>();
    private StockRankExpandableListAdapter rankExpandableListAdapter;
    /**
     * Filled with add(type, disposable), so a type can only be stored while it is no greater than
     * the list's current size; a larger index makes ArrayList throw.
     */
    private ArrayList<Disposable> expandDisposables = new ArrayList<>();
    CompositeDisposable compositeDisposable;
    private final int DEFAULT_QUERY_START = 0;
    private final int DEFAULT_QUERY_LIMIT = 10;
    private final int DEFAULT_PLATE_QUERY_START = 0;
    private final int DEFAULT_PLATE_QUERY_LIMIT = 6;
    /**
     * Plate type codes passed to buildPlateRankParameter: 1 industry, 2 concept, 3 area, matching
     * the three query methods below.
     */
    private final int TYPE_PLATE_RANK_INDEX = 0;
    private final int TYPE_PLATE_RANK_INDUSTRY = 1;
    private final int TYPE_PLATE_RANK_CONCEPT = 2;
    private final int TYPE_PLATE_RANK_DQ = 3;

    /**
     * Parallel to the code array below: entry i of each goes together, and both hold eight
     * entries.
     */
    private static final String[] MAIN_PLATES_TYPE = {"I", "I", "I", "I", "I", "I", "I", "I"};

    private static final String[] MAIN_PLATES_INSTCODE = {"000001", "399001", "399006", "000300", "000016", "000905", "000010", "000009"};

    /**
     * The innerId of each quote here is joined into the push subscription; while the list is
     * empty, pushed quotes are dropped by the listener and onResume does not resubscribe.
     */
    ArrayList<CustomeQuote> mCustomQuotes = new ArrayList<>();

    private Disposable industryRankDisposable;
    private Disposable conceptRankDisposable;
    private Disposable areaRankDisposable;
    private Disposable timerDisposable;
    private Disposable plateFinanceDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs initialisation only on first creation; registering with the bus happens on every
        // call, balancing the unregister in onDestroyView.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_plate, container, false);
            initExpand(contentView);
            initData();
        }
        BusProvider.getInstance().register(this);
        return contentView;
    }

    private void initData() {
        subscribeQuote();
    }

    private void initExpand(View view) {
        // Must exist before onPause, because stopDataTask calls clear() on it without a null
        // check; onCreateView always precedes onPause, so initExpand has set it by then.
        compositeDisposable = new CompositeDisposable();

        for (int i = 0; i < HSRankType.values().length; i++) {
            StockRankWrapper rankWrapper = new StockRankWrapper();
            rankWrapper.setRankType(HSRankType.values()[i]);
            rankWrapper.setRankBeanList(new ArrayList<>());
            stockRankData.add(rankWrapper);
        }
        // The adapter is given the same list object, so replacing a wrapper's bean list and
        // calling refreshData is enough to show new rank data.
        rankExpandableListAdapter = new StockRankExpandableListAdapter(getActivity(), stockRankData);
        industryContentSL = view.findViewById(R.id.sl_industry);
        conceptContentSL = view.findViewById(R.id.sl_concept);
        areaContentSL = view.findViewById(R.id.sl_area);

        chooseView = view.findViewById(R.id.quote_choose_view) ;
        // Uses the child fragment manager so the pager's pages live and die with this fragment
        // rather than the activity.
        mainNetInflowPagerAdapter = new MainNetInflowPagerAdapter(getActivity(), getChildFragmentManager());
        chooseView.setAdapter(mainNetInflowPagerAdapter);



        // Each "more" button opens PlateRankActivity with a "plate_type" extra taken from
        // PlateRankType; the NBS enter and exit calls bracket the click for tracing.
        view.findViewById(R.id.btn_concept_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), PlateRankActivity.class);
                intent.putExtra("plate_type", PlateRankType.CONCEPT.getType());
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        view.findViewById(R.id.btn_industry_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), PlateRankActivity.class);
                intent.putExtra("plate_type", PlateRankType.INDUSTRY.getType());
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        view.findViewById(R.id.btn_area_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), PlateRankActivity.class);
                intent.putExtra("plate_type", PlateRankType.AREA.getType());
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        initTreeMapView();
    }

    /**
     * The type numbers 1, 2 and 3 pair with the industry, concept and area containers.
     * commitAllowingStateLoss lets the commit go ahead even after the state has been saved,
     * instead of throwing; the three adds are not repeated, thanks to the contentView check.
     */
    private void initTreeMapView() {
        getChildFragmentManager().beginTransaction().add(R.id.industry_treemap_container, getFragment(1))
                .commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().add(R.id.concept_treemap_container, getFragment(2))
                .commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().add(R.id.area_treemap_container, getFragment(3))
                .commitAllowingStateLoss();

    }

    private com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment getFragment(int type) {
        com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment fragment = new com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment();
        Bundle bundle = new Bundle();
        // The key spellings "categroyType" and "categroyFrom" must stay exactly as written to
        // match whatever reads these arguments.
        bundle.putInt("categroyType", type);
        bundle.putInt("categroyFrom", 1);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        // Starts polling each time the fragment resumes; onPause disposes the timer, so polling
        // never runs in the background. The first subscribe comes from onCreateView, so this
        // branch only resubscribes after a pause, and only when there are quotes to follow.
        refreshDataTask();
        super.onResume();
        if (mCustomQuotes != null && mCustomQuotes.size() > 0) {
            subscribeQuote();
        }
    }

    /**
     * Shared listener added in subscribeQuote and removed in unSubscribeQuote, so pushes arrive
     * only between resume and pause.
     */
    AQuoteListener mQuoteListener = new AQuoteListener() {
        @Override
        public void onProcess(Command cmd, final AQuote result) {
            Log.d(TAG, "onProcess");
            // Drops pushes once the view is gone, since getView() is used below, and drops them
            // while no quotes are tracked.
            if (mCustomQuotes == null || mCustomQuotes.size() <= 0 || getView() == null)
                return;
            // Posting through the view moves the bus event onto the main thread, whatever thread
            // the proxy calls onProcess on.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new HomeEvent.NewQuoteEvent(result));
                }
            });
        }

        @Override
        public void onFailure(Throwable e) {
            Log.d(TAG, "onFailure");
        }
    };

    /**
     * prepareJson always replaces mSubArray with a new object, so the null check passes every
     * time, and the listener is attached before the request so the first push is not missed.
     */
    private void subscribeQuote() {
        prepareJson();
        if (mSubArray != null) {
            String sub = mSubArray.toJson();
            AQuoteProxy.getInstance().addMessageListener(mQuoteListener);
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, sub), null);
        }
    }

    /**
     * Builds a comma-separated list of innerIds with no trailing comma: ids 11, 22, 33 give
     * "11,22,33", and a single id 11 gives "11". With no quotes, SubAry is left at whatever
     * SubArray sets by default.
     */
    private void prepareJson() {
        StringBuilder builder = new StringBuilder();
        mSubArray = new SubArray();

        if (mCustomQuotes != null && mCustomQuotes.size() > 0) {
            for (int i = 0; i < mCustomQuotes.size(); i++) {
                if (i == mCustomQuotes.size() - 1) {
                    builder.append("" + mCustomQuotes.get(i).innerId);
                } else {
                    builder.append(mCustomQuotes.get(i).innerId + ",");
                }
            }
            mSubArray.SubAry = builder.toString();
        }
    }

    private void unSubscribeQuote() {
        if (mSubArray != null) {
            // The subscribe payload with its key renamed serves as the unsubscribe request
            String unSub = mSubArray.toJson().replace("SubAry", "UnSubAry");
            // The request goes out before the listener is removed; mSubArray is kept, and the next
            // subscribeQuote rebuilds it anyway.
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unSub), null);
            AQuoteProxy.getInstance().removeMessageListener(mQuoteListener);
        }
    }

    private void queryExpandRankData(final int type) {

        Parameter parameter;
        // Type 1 ranks by the FALL order and every other type by RISE; each fetches the first ten
        // rows (start 0, limit 10).
        if (type == 1) {
            parameter = PostParamBuilder.buildStockRankParameter(HSRankType.getFromType(type).getQueryParam(),
                    HSRankType.FALL.getType(), DEFAULT_QUERY_START, DEFAULT_QUERY_LIMIT);
        } else {
            parameter = PostParamBuilder.buildStockRankParameter(HSRankType.getFromType(type).getQueryParam(),
                    HSRankType.RISE.getType(), DEFAULT_QUERY_START, DEFAULT_QUERY_LIMIT);
        }

        // Unlike the plate queries, no subscribeOn or observeOn is set here, so onNext and the
        // adapter refresh run on whatever thread the API's stream emits on.
        Disposable disposable =
                ApiFactory.getCommonApi().queryStockRank(parameter).subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<AResult<AllStockRankRsult>>() {
                    @Override
                    public void onNext(AResult<AllStockRankRsult> allStockRankRsult) {
                        if (getView() == null)
                            return;

                        if (allStockRankRsult != null && allStockRankRsult.data != null
                                && allStockRankRsult.data.Datas != null) {
                            // Replaces the list of the wrapper at index type, which assumes
                            // HSRankType.getFromType(type) and the values() order used in
                            // initExpand agree.
                            stockRankData.get(type).setRankBeanList(allStockRankRsult.data.Datas);
                            rankExpandableListAdapter.refreshData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        if (!expandDisposables.contains(disposable)) {
            expandDisposables.add(type, disposable);
            compositeDisposable.add(disposable);
        }
    }

    private void queryIndustryPlateRank() {
        // Asks for the first six industry plates (start 0, limit 6); the concept and area queries
        // below differ only in the type code and target layout.
        Parameter parameter = PostParamBuilder.buildPlateRankParameter(
                TYPE_PLATE_RANK_INDUSTRY,
                DEFAULT_PLATE_QUERY_START, DEFAULT_PLATE_QUERY_LIMIT);

        // Network work runs on the io scheduler and results come back on the main thread, because
        // they touch views. Each timer tick overwrites this field, so stopDataTask disposes only
        // the latest request.
        industryRankDisposable = ApiFactory.getCommonApi().queryPlateRank(parameter).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<AResult<PlateRankResult>>() {
                    @Override
                    public void onNext(AResult<PlateRankResult> plateRankResult) {
                        if (getView() == null)
                            return;

                        if (plateRankResult != null && plateRankResult.data != null && plateRankResult.data.Datas != null) {
                            // Catches anything thrown while filling the layout and prints it, so
                            // one bad batch is not passed on from onNext.
                            try {
                                updateIndustryRank(plateRankResult.data.Datas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void queryconceptPlateRank() {
        Parameter parameter = PostParamBuilder.buildPlateRankParameter(
                TYPE_PLATE_RANK_CONCEPT,
                DEFAULT_PLATE_QUERY_START, DEFAULT_PLATE_QUERY_LIMIT);

        conceptRankDisposable = ApiFactory.getCommonApi().queryPlateRank(parameter).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<AResult<PlateRankResult>>() {
                    @Override
                    public void onNext(AResult<PlateRankResult> plateRankResult) {
                        if (getView() == null)
                            return;

                        if (plateRankResult != null && plateRankResult.data != null && plateRankResult.data.Datas != null) {
                            try {
                                updateConceptRank(plateRankResult.data.Datas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void queryareaPlateRank() {
        Parameter parameter = PostParamBuilder.buildPlateRankParameter(
                TYPE_PLATE_RANK_DQ,
                DEFAULT_PLATE_QUERY_START, DEFAULT_PLATE_QUERY_LIMIT);

        areaRankDisposable = ApiFactory.getCommonApi().queryPlateRank(parameter).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<AResult<PlateRankResult>>() {
                    @Override
                    public void onNext(AResult<PlateRankResult> plateRankResult) {
                        if (getView() == null)
                            return;

                        if (plateRankResult != null && plateRankResult.data != null && plateRankResult.data.Datas != null) {
                            try {
                                updateAreaRank(plateRankResult.data.Datas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void queryPlateFinanceRank() {
        Parameter parameter = PostParamBuilder.buildPlateFinanceParameter(0);

        // This API returns an Observable, so a plain Observer is used and its Disposable is
        // captured in onSubscribe; subscribeWith's return value is not kept.
        ApiFactory.getCommonApi().queryPlateFinanceRank(parameter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<AResult<PlateFinanceResult>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        plateFinanceDisposable = d;
                    }

                    @Override
                    public void onNext(AResult<PlateFinanceResult> result) {
                        // Skips the update once the view is destroyed or when the response carries
                        // no data.
                        if (getView() != null && result != null && result.data != null) {
                            updatePlateFinance(result.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateIndustryRank(List<PlateRankBean> plateRankBeans) {
        industryContentSL.setContentData(plateRankBeans);
    }

    private void updateConceptRank(List<PlateRankBean> plateRankBeans) {
        conceptContentSL.setContentData(plateRankBeans);
    }

    private void updateAreaRank(List<PlateRankBean> plateRankBeans) {
        areaContentSL.setContentData(plateRankBeans);
    }

    private void updatePlateFinance(PlateFinanceResult plateFinanceResult) {
        mainNetInflowPagerAdapter.setContent(plateFinanceResult);

    }

    // Reloads all plate data immediately and then every 5 seconds
    private void refreshDataTask() {
        // interval(0, 5, SECONDS) ticks at 0, 5, 10 seconds and so on, on RxJava's computation
        // scheduler. observeOn moves each tick to the main thread, where quertAllData starts four
        // fresh requests, so the first load happens at once on resume.
        timerDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {

                        quertAllData();
                    }
                });
    }

    private void quertAllData()
    {
        // The four requests are independent and run at the same time, so their results can land in
        // any order.
        queryPlateFinanceRank();
        queryconceptPlateRank();
        queryIndustryPlateRank();
        queryareaPlateRank();
    }

    private void stopDataTask() {
        // The timer is disposed first so no new tick can start requests, then the latest in-flight
        // plate and finance requests. clear() cancels the expand-rank requests but leaves the
        // composite usable for the next resume, unlike dispose().
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (industryRankDisposable != null) {
            industryRankDisposable.dispose();
        }
        if (conceptRankDisposable != null) {
            conceptRankDisposable.dispose();
        }
        if (areaRankDisposable != null) {
            areaRankDisposable.dispose();
        }
        if (plateFinanceDisposable != null) {
            plateFinanceDisposable.dispose();
        }
        compositeDisposable.clear();

    }

    @Override
    public void onPause() {
        // Polling stops before the push subscription is dropped; both are restarted by onResume.
        stopDataTask();
        super.onPause();
        unSubscribeQuote();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; contentView itself is kept for reuse if
        // the view is created again.
        BusProvider.getInstance().unregister(this);
    }
}
