/*
 * Draws ranked items as a tree map whose cells are colored by either rate change or net inflow
 * (selected by showType). onResume starts a timer that fires immediately and then every 30
 * seconds, calling loadTreeMapData. That method posts countType, categroyType and qryTm to the
 * rank API and, on the main thread, stores the result in sourceData and redraws through
 * addMapView. Three drop-down pickers change qryTm, showType or countType. Time and count changes
 * reload from the server, while a showType change only redraws the cached sourceData. onPause
 * disposes the request and the timer. Subclasses override loadTreeMapData and the click listener
 * and share sourceData, countType, qryTm and mProgressWidget.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.StockCloudInPlateActivity;
import com.sina.lcs.aquote.home.StockCloudPlateActivity;
import com.sina.lcs.aquote.utils.TreeMapColorUtil;
import com.sina.lcs.aquote.widgets.MapLayoutView;
import com.sina.lcs.aquote.widgets.TreeMapItem;
import com.sina.lcs.aquote.widgets.TreeMapLegendView;
import com.sina.lcs.aquote.widgets.treemap.TreeModel;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.BaseStockCloudPlateRankModel;
import com.sina.lcs.quotation.model.StockCloudPlateRankModel;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.dialog.CommonPopWindow;
import com.sina.licaishi.commonuilib.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class StockCloudPlateFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = "StockCloudPlateFragment";
    public static final String CATEGROY_TYPE = "categroyType";
    public static final String CATEGROY_FROM = "categroyFrom";
    public static final String SHOW_TYPE = "showType";

    public static final int CATEGROY_HY = 1;
    public static final int CATEGROY_GN = 2;
    public static final int CATEGROY_DQ = 3;


    /**
     * showType values. 0 colors cells by getRate times 100 as a percent; 1 colors them by getTuov.
     */
    public static final int SHOW_TYPE_ZDF = 0;
    public static final int SHOW_TYPE_ZJ = 1;
    /**
     * When from equals this value, the tab and bottom bars are hidden, countType defaults to 20,
     * and a tap opens StockCloudPlateActivity.
     */
    public static final int from_plate_home = 1;

    protected FrameLayout treeMapContainer;
    protected ProgressLayout mProgressWidget;
    protected TreeMapLegendView legendView;
    protected int categroyType;
    protected int from;
    /**
     * 1-今日
     * 5-最近5日
     * 10-最近10日
     */
    protected int qryTm = 1;

    //10--前10
    //30--前30
    //50--前50
    protected int countType = 30;

    /**
     * Holds the last non-null payload, so a showType change can redraw without a request.
     */
    protected List<? extends BaseStockCloudPlateRankModel> sourceData;
    protected int showType;


    protected TextView legeeDesc;//图例说明
    private View timeLayout;//时间分类、
    private View percentLayout;//百分比分类
    private View countLayout;//数量分类

    private TextView timeTitle;
    private TextView percentTitle;
    private TextView countTitle;
    private ImageView timeArrow;
    private ImageView percentArrow;
    private ImageView countArrow;

    private Disposable industryRankDisposable;

    /**
     * Makes the full progress view appear only on the first resume. Later resumes refresh behind
     * the current content.
     */
    protected boolean isInit;
    /**
     * Rebuilt by getTreeModel. Index 0 holds the largest non-negative value and index 1 the most
     * negative value, both starting at 0. The colors and the legend read it.
     */
    protected double[] boundary = new double[2];
    private AnimationDrawable animationDrawable;

    /**
     * The interval subscription started in onResume and disposed in onPause.
     */
    private Disposable timerDisposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            categroyType = args.getInt(CATEGROY_TYPE);
            from = args.getInt(CATEGROY_FROM);
            showType = args.getInt(SHOW_TYPE);
            if (from == from_plate_home) {
                countType = 20;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_fragment_stock_cloud_layout, container, false);
        treeMapContainer = (FrameLayout) view.findViewById(R.id.treemap_container);
        mProgressWidget = (ProgressLayout) view.findViewById(R.id.progress_widget);
        legendView = (TreeMapLegendView) view.findViewById(R.id.legend);
        legeeDesc = (TextView) view.findViewById(R.id.legeeDesc);

        timeLayout = view.findViewById(R.id.time_layout);
        percentLayout = view.findViewById(R.id.percent_layout);
        countLayout = view.findViewById(R.id.count_layout);
        timeLayout.setOnClickListener(this);
        percentLayout.setOnClickListener(this);
        countLayout.setOnClickListener(this);

        timeTitle = (TextView) view.findViewById(R.id.time_title);
        percentTitle = (TextView) view.findViewById(R.id.percent_title);
        countTitle = (TextView) view.findViewById(R.id.count_title);
        timeArrow = (ImageView) view.findViewById(R.id.time_arrow);
        percentArrow = (ImageView) view.findViewById(R.id.percent_arrow);
        countArrow = (ImageView) view.findViewById(R.id.count_arrow);

        popublackbg = view.findViewById(R.id.popublackbg);

        // On the home page the picker bar is hidden, so only the default qryTm, showType and
        // countType apply.
        if(from == from_plate_home){
            view.findViewById(R.id.tab_bar).setVisibility(View.GONE);
            view.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        }

        // All three pop windows are built here, so onClick normally finds them non-null.
        initProgressWidget();

        initDatePopWindow();
        initPercentPopWindow();
        initCountPopWindow();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            mProgressWidget.showProgress();
        }
        // Each resume starts a new interval whose first tick fires at once, so data reloads on
        // every return. onPause is what disposes the previous interval.
        refreshDataTask();
    }

    private void initProgressWidget() {
        // The retry button in the error or empty view shows progress and triggers one load outside
        // the timer.
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mProgressWidget.showProgress();
                loadTreeMapData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void refreshDataTask() {
        // interval(0, 30, SECONDS) emits immediately and then every 30 s off the main thread.
        // observeOn moves each tick to the main thread, where loadTreeMapData starts the IO
        // request.
        timerDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        loadTreeMapData();
                    }
                });
    }

    private void initDatePopWindow() {
        List<CommonPopWindow.CommonPopItem> list = new ArrayList<>();
        list.add(new CommonPopWindow.CommonPopItem(1, "今日"));
        list.add(new CommonPopWindow.CommonPopItem(5, "近5日"));
        list.add(new CommonPopWindow.CommonPopItem(10, "近10日"));

        // Sets the title from the current qryTm. If no item id matches, the text is left
        // unchanged.
        setCurText(timeTitle, list, qryTm);

        datePopWindow = new CommonPopWindow(getActivity(), list, qryTm, new CommonPopWindow.OnPopItemClickListener() {
            @Override
            public void onItemClick(CommonPopWindow.CommonPopItem item) {
                if (item != null) {
                    // Item ids double as request values, so picking id 5 sets qryTm to 5 and
                    // reloads at once. Later timer ticks keep using the new value.
                    qryTm = item.id;
                    timeTitle.setText(item.title);
                    loadTreeMapData();
                }
                // Also runs for a null item, so the dim overlay and arrow reset after any reported
                // click.
                changeTimeLayout(false);
            }
        });
    }

    private void initPercentPopWindow() {
        List<CommonPopWindow.CommonPopItem> list = new ArrayList<>();
        list.add(new CommonPopWindow.CommonPopItem(SHOW_TYPE_ZDF, "涨跌幅"));
        list.add(new CommonPopWindow.CommonPopItem(SHOW_TYPE_ZJ, "资金净流入"));

        setCurText(percentTitle, list, showType);

        percentPopWindow = new CommonPopWindow(getActivity(), list, showType, new CommonPopWindow.OnPopItemClickListener() {
            @Override
            public void onItemClick(CommonPopWindow.CommonPopItem item) {
                if (item != null) {
                    // Only redraws, because showType affects coloring and titles, not the request.
                    // The cached sourceData is reused.
                    showType = item.id;
                    percentTitle.setText(item.title);
                    addMapView();
                }
                changePercentLayout(false);
            }
        });
    }

    private void initCountPopWindow() {
        List<CommonPopWindow.CommonPopItem> list = new ArrayList<>();
        list.add(new CommonPopWindow.CommonPopItem(10, "前10"));
        list.add(new CommonPopWindow.CommonPopItem(30, "前30"));
        list.add(new CommonPopWindow.CommonPopItem(50, "前50"));

        setCurText(countTitle, list, countType);

        countPopWindow = new CommonPopWindow(getActivity(), list, 30, new CommonPopWindow.OnPopItemClickListener() {
            @Override
            public void onItemClick(CommonPopWindow.CommonPopItem item) {
                if (item != null) {
                    // A reload is needed because countType is part of the request body.
                    countType = item.id;
                    countTitle.setText(item.title);
                    loadTreeMapData();
                }
                changeCountLayout(false);
            }
        });
    }

    /**
     * Does a linear search by id and stops at the first match. With no match, the view is left
     * unchanged.
     */
    private void setCurText(TextView curTitleTxt, List<CommonPopWindow.CommonPopItem> list, int curType) {
        for (CommonPopWindow.CommonPopItem item : list) {
            if (item.id == curType) {
                curTitleTxt.setText(item.title);
                break;
            }
        }
    }

    protected void loadTreeMapData() {
        Parameter parameter = PostParamBuilder.buildStockCloudPlateRequestBody(countType, categroyType, qryTm);
        // Cancelling the in-flight request stops an older, slower response from overwriting a
        // newer one, for example when a picker changes during a timer load.
        if (industryRankDisposable != null) {
            industryRankDisposable.dispose();
        }
        industryRankDisposable = ApiFactory.getCommonApi().queryStockCloudPlateRank(parameter)

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<AResult<StockCloudPlateRankModel>>() {
                    @Override
                    public void onNext(AResult<StockCloudPlateRankModel> aResult) {
                        // A null body or null datas shows the empty state and keeps the previous
                        // sourceData.
                        if (aResult == null || aResult.datas == null) {
                            mProgressWidget.showEmpty();
                            mProgressWidget.setEmptyText("暂无数据");
                        } else {
                            try {
                                // sourceData is replaced only by a non-null payload. Exceptions
                                // thrown while drawing are printed and swallowed.
                                sourceData = aResult.datas;
                                mProgressWidget.showContent();
                                addMapView();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including one from a timer tick, switches the whole widget
                        // to the error view.
                        Log.d(TAG, "onError: " + e.toString());
                        mProgressWidget.showError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    protected void addMapView() {
        addMapView(sourceData);
    }

    protected void addMapView(List<? extends BaseStockCloudPlateRankModel> datas) {
        // nothing to draw before the first load
        if (datas == null) {
            return;
        }
        // The old map is removed first so the container holds only one. With 50 items and
        // countType 20, subList(0, 20) draws the first 20 in the server's order.
        treeMapContainer.removeAllViews();
        treeMapContainer.addView(generatorTreeMapView(datas.size() > countType ? datas.subList(0, countType) : datas));
        legeeDesc.setText(showType == SHOW_TYPE_ZDF ? "地图面积越大代表市值越大，地图红绿颜色深浅代表涨跌幅大小" : "地图面积越大代表市值越大，地图红绿颜色深浅代表资金流入/流出 ");
        // Must run after generatorTreeMapView, because getTreeModel rebuilds boundary for this
        // data.
        legendView.generatorLeegend(showType, boundary[0], boundary[1]);
    }

    private MapLayoutView generatorTreeMapView(List<? extends BaseStockCloudPlateRankModel> models) {
        // getTreeModel replaces boundary as a side effect, and the legend reads it afterward.
        MapLayoutView view = new MapLayoutView(getActivity(), getTreeModel(showType, models));
        view.setOnItemClickListener(getOnTreeMapItemClickListener());
        return view;
    }

    protected MapLayoutView.OnTreeMapItemClickListener getOnTreeMapItemClickListener() {
        return new MapLayoutView.OnTreeMapItemClickListener<StockCloudPlateRankModel>() {
            @Override
            public void onClick(StockCloudPlateRankModel stockCloudInPlateRankModel) {
                // A home-page cell ignores which plate was tapped and opens the full list.
                // Otherwise the tapped plate's inner map opens, using its label and plate code.
                if (from == from_plate_home) {
                    // Passes categroyType minus one, so a categroyType of 1 is sent as 0.
                    StockCloudPlateActivity.startAction(getActivity(), categroyType - 1, 0);
                } else {
                    StockCloudInPlateActivity.startAction(getActivity(), stockCloudInPlateRankModel.getLabel(), stockCloudInPlateRankModel.getPlateCode());
                }
            }
        };
    }

    protected TreeModel getTreeModel(int showType, List<? extends BaseStockCloudPlateRankModel> data) {
        // A fresh array on each build stops extremes from earlier data or another showType from
        // carrying over.
        boundary = new double[2];
        TreeModel root = new TreeModel();
        if (data != null && data.size() > 0) {
            for (BaseStockCloudPlateRankModel model : data) {
                double data_value;
                if (showType == SHOW_TYPE_ZDF) {
                    data_value = model.getRate() * 100; //涨跌幅
                } else {
                    data_value = model.getTuov();//资金净流入
                }
                // Zero counts on the non-negative side. Both bounds start at 0, so with only
                // positive values boundary[1] stays 0.
                if (data_value >= 0) {
                    boundary[0] = (data_value > boundary[0] ? data_value : boundary[0]);
                } else {
                    boundary[1] = (data_value < boundary[1] ? data_value : boundary[1]);
                }
            }

            // The rate scale is made symmetric around zero. Values 3, -5 and 1 first give [3, -5];
            // then |3| > |-5| fails, so boundary becomes [5, -5]. Net-inflow bounds are left
            // asymmetric.
            if (showType == SHOW_TYPE_ZDF) {
                if (Math.abs(boundary[0]) > Math.abs(boundary[1])) {
                    boundary[1] = -boundary[0];
                } else {
                    boundary[0] = Math.abs(boundary[1]);
                }
            }

            // Only the first cell's title gets a prefix naming the metric.
            boolean isFirst = true;
            for (BaseStockCloudPlateRankModel model : data) {

                String title = "";
                String color = "";

                if (showType == SHOW_TYPE_ZDF) {
                    //涨跌幅 强转为百分比
                    double data_value_zdf = model.getRate() * 100;

                    color = TreeMapColorUtil.getTargetColor(data_value_zdf, boundary[0], boundary[1]);

                    // An exact zero skips formatDouble and shows a fixed two-decimal string.
                    if (data_value_zdf == 0) {
                        title = "0.00%";
                    } else {
                        title = ViewUtils.formatDouble(data_value_zdf) + "%";
                    }
                    if (isFirst) {
                        title = "涨跌幅：" + title;
                    }

                } else {

                    double data_value_zj = model.getTuov();//资金净流入

                    title = ViewUtils.formatData(data_value_zj);

                    color = TreeMapColorUtil.getTargetColor(data_value_zj, boundary[0], boundary[1]);

                    if (isFirst) {
                        title = "净流入：" + title;
                    }
                }

                // Each cell carries the proportion, title, color, label and the model itself,
                // which the click listener receives.
                TreeModel dataTree = new TreeModel(new TreeMapItem(model.getProportion(), title, color, model.getLabel(), model));
                root.addChild(dataTree);
                isFirst = false;
            }
        }
        // Set even for empty data, where boundary stays [0, 0].
        root.setBoundary(boundary);
        return root;
    }

    /**
     * 停止数据请求与定时刷新
     */
    private void stopDataTask() {
        // Disposes the in-flight request and the timer. Both fields may be null if onResume or a
        // load never ran.
        if (industryRankDisposable != null) {
            industryRankDisposable.dispose();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * 在不可视时停止数据刷新。
     */
    @Override
    public void onPause() {
        // Stops the timer before pausing so no tick loads while hidden. onResume starts a new one.
        stopDataTask();
        super.onPause();
    }

    /**
     * A dim overlay shared by all three pickers. Each picker shows it when opened and hides it on
     * an item click.
     */
    private View popublackbg;
    private CommonPopWindow datePopWindow;
    private CommonPopWindow percentPopWindow;
    private CommonPopWindow countPopWindow;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.time_layout) {
            // Creates the window only if it is missing. onCreateView normally builds all three.
            if (datePopWindow == null) {
                initDatePopWindow();
            }
            // The tab is highlighted first, then the window drops down directly below it.
            changeTimeLayout(true);
            datePopWindow.showAsDropDown(timeLayout, 0, 0);
        } else if (v.getId() == R.id.percent_layout) {
            if (percentPopWindow == null) {
                initPercentPopWindow();
            }
            changePercentLayout(true);
            percentPopWindow.showAsDropDown(percentLayout, 0, 0);
        } else if (v.getId() == R.id.count_layout) {
            if (countPopWindow == null) {
                initCountPopWindow();
            }
            changeCountLayout(true);
            countPopWindow.showAsDropDown(countLayout, 0, 0);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * true shows the overlay, an up arrow and the highlight color. false hides the overlay and
     * restores the grey title and down arrow.
     */
    private void changeTimeLayout(boolean isChoose) {
        if (isChoose) {
            popublackbg.setVisibility(View.VISIBLE);
            timeArrow.setImageResource(R.drawable.course_arrow_up);
            timeTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_quotation_white_ff484a));
        } else {
            popublackbg.setVisibility(View.GONE);
            timeTitle.setTextColor(Color.parseColor("#808080"));
            timeArrow.setImageResource(R.drawable.course_down_icon);
        }
    }

    private void changePercentLayout(boolean isChoose) {
        if (isChoose) {
            popublackbg.setVisibility(View.VISIBLE);
            percentArrow.setImageResource(R.drawable.course_arrow_up);
            percentTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_quotation_white_ff484a));
        } else {
            popublackbg.setVisibility(View.GONE);
            percentTitle.setTextColor(Color.parseColor("#808080"));
            percentArrow.setImageResource(R.drawable.course_down_icon);
        }
    }

    private void changeCountLayout(boolean isChoose) {
        if (isChoose) {
            popublackbg.setVisibility(View.VISIBLE);
            countArrow.setImageResource(R.drawable.course_arrow_up);
            countTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_quotation_white_ff484a));
        } else {
            popublackbg.setVisibility(View.GONE);
            countTitle.setTextColor(Color.parseColor("#808080"));
            countArrow.setImageResource(R.drawable.course_down_icon);
        }
    }
}
