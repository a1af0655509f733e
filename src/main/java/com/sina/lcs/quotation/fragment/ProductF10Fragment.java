/*
 * Shows a stock's fundamentals page: key financial indicators, the company profile, the
 * shareholder structure, the main-business composition as both a pie chart and a list, and the
 * dividend history. stepAllViews binds the views and wires two "more" links that open
 * CommonFragmentActivity. parseArgment then builds the presenter, both list adapters and the
 * chart, and starts loading, but only when a symbol was passed in. The presenter answers through
 * the IView callbacks, which switch the ProgressLayout between progress, error, empty and content.
 * showData fills every section from one ProductF10 bean and gives the filtered composition list to
 * both the chart and its adapter.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.CommonFragmentActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.model.ProductF10;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.quotation.util.BundleHelper;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.quotation.widget.ExpandTextView;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductF10Fragment extends AbsFragment implements IView<ProductF10> {

    /**
     * Only assigned when a symbol is present; the "more" click handlers send
     * BundleHelper.stockName, not this field.
     */
    private String stockName;// bundle 传入
    /**
     * Stock symbol from the arguments; it decides whether parseArgment sets anything up, and it is
     * forwarded to both detail screens.
     */
    private String categoryId;// bundle 传入
    /**
     * mAdapter1 holds the main-business composition rows and mAdapter2 the dividend rows; both are
     * created only in parseArgment, so they stay null when no symbol was given.
     */
    private NewsRecyclerAdp mAdapter1;
    private NewsRecyclerAdp mAdapter2;
    /**
     * Created once in initPieData and reused for every load; setData swaps in a new data set
     * instead of building a new PieData.
     */
    private PieData pieData;
    /**
     * Set in initPieChart and read by initPieData, so initPieChart has to run first or the value
     * text gets no typeface.
     */
    private Typeface tf;

    private MessageType messageType;

    private TextView tvCompanyName;
    private ExpandTextView etvCompanySummary;
    private TextView tvIndustry;
    private TextView tvMarketTime;
    private TextView tvIpo;
    private TextView tvOfficeAddress;
    private TextView tvMainBusiness;


    private TextView tvTotalStock;// 总股本
    private TextView tvCirculationStock;// 流通股
    private TextView tvStockerNumber;// 股东总数
    private TextView tvCompareWithPrePeriod;
    private TextView tvStockPrePeople;
    private TextView tvMaxStocker;
    private TextView tvTenStockerPercent;
    private TextView tvTenCirculationStockerPercent;

    private TextView tvPe;
    private TextView tvPb;
    private TextView tvIncomePreStock;
    private TextView tvNetAssetsPreStock;
    private TextView tvRevenue;
    private TextView tvRevenueTb;
    private TextView tvNetProfit;
    private TextView tvNetProfitTb;

    private ProgressLayout progressWidget;

    private RecyclerView rvDividendDistribution;
    private PieTopLabelChart pieChartMainBusinessComposition;
    private RecyclerView rvMainBusinessComposition;
    private TextView tvMainIndexTime;
    private TextView tvStockerStockTime;
    private LinearLayout llF10DividendDistributionHead;
    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_product_f10_fragment;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        tvPe = rootView.findViewById(R.id.tv_pe);
        tvPb = rootView.findViewById(R.id.tv_pb);
        tvIncomePreStock = rootView.findViewById(R.id.tv_income_pre_stock);
        tvNetAssetsPreStock = rootView.findViewById(R.id.tv_net_assets_pre_stock);
        tvRevenue = rootView.findViewById(R.id.tv_revenue);
        tvRevenueTb = rootView.findViewById(R.id.tv_revenue_tb);
        tvNetProfit = rootView.findViewById(R.id.tv_net_profit);
        tvNetProfitTb = rootView.findViewById(R.id.tv_net_profit_tb);

        tvCompanyName = rootView.findViewById(R.id.tv_company_name);
        etvCompanySummary = rootView.findViewById(R.id.etv_company_summary);
        tvIndustry = rootView.findViewById(R.id.tv_industry);
        tvMarketTime = rootView.findViewById(R.id.tv_market_time);
        tvIpo = rootView.findViewById(R.id.tv_ipo);
        tvOfficeAddress = rootView.findViewById(R.id.tv_office_address);
        tvMainBusiness = rootView.findViewById(R.id.tv_main_business);
        pieChartMainBusinessComposition = rootView.findViewById(R.id.pie_chart_main_business_composition);

        tvTotalStock = rootView.findViewById(R.id.tv_total_stock);// 总股本
        tvCirculationStock = rootView.findViewById(R.id.tv_circulation_stock);// 流通股
        tvStockerNumber = rootView.findViewById(R.id.tv_stocker_number);// 股东总数
        tvCompareWithPrePeriod = rootView.findViewById(R.id.tv_compare_with_pre_period);
        tvStockPrePeople = rootView.findViewById(R.id.tv_stock_pre_people);
        tvMaxStocker = rootView.findViewById(R.id.tv_max_stocker);
        tvTenStockerPercent = rootView.findViewById(R.id.tv_ten_stocker_percent);
        tvTenCirculationStockerPercent = rootView.findViewById(R.id.tv_ten_circulation_stocker_percent);

        progressWidget = rootView.findViewById(R.id.progress_widget);

        rvDividendDistribution = rootView.findViewById(R.id.rv_dividend_distribution);
        rvMainBusinessComposition = rootView.findViewById(R.id.rv_main_business_composition);
        tvMainIndexTime = rootView.findViewById(R.id.tv_main_index_time);
        tvStockerStockTime = rootView.findViewById(R.id.tv_stocker_stock_time);

        llF10DividendDistributionHead = rootView.findViewById(R.id.ll_f10_dividend_distribution_head);

        // Both links start the same host activity, and the "flag" extra picks which detail screen
        // it shows. categoryId is read when the click happens, so it carries the symbol assigned
        // later in parseArgment.
        rootView.findViewById(R.id.tv_stocker_stock_more).setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CommonFragmentActivity.class);
            intent.putExtra("flag", "stocker_flag");
            intent.putExtra("VC_NAME", "\u80a1\u4e1c\u80a1\u672c");
            intent.putExtra("STOCK_NAME", BundleHelper.stockName);
            intent.putExtra("STOCK_SYMBOL", categoryId);
            getActivity().startActivity(intent);
        });

        rootView.findViewById(R.id.tv_dividend_distribution_more).setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CommonFragmentActivity.class);
            intent.putExtra("flag", "dividend_flag");
            intent.putExtra("VC_NAME", "\u5206\u7ea2\u9001\u914d");
            intent.putExtra("STOCK_NAME", BundleHelper.stockName);
            intent.putExtra("STOCK_SYMBOL", categoryId);
            getActivity().startActivity(intent);
        });
    }

    @Override
    protected void parseArgment(Bundle data) {
        // Uses the RecyclerViews and chart bound in stepAllViews, so those views must already
        // exist. With an empty or missing symbol nothing is created and no load starts, which
        // leaves the presenter, the adapters and pieData unset.
        categoryId = data.getString("STOCK_SYMBOL");

        if (!TextUtils.isEmpty(categoryId)) {
            stockName = data.getString("STOCK_NAME");
            messageType = MessageType.TYPE_F10;
            // The request body carries the symbol, with both numeric parameters zero; the
            // presenter reports back to this fragment as its IView.
            presenter = new NewsPresenter<ProductF10>(this, messageType,
                    PostParamBuilder.buildNewsRequestBody(categoryId, 0, 0));
            mAdapter1 = new NewsRecyclerAdp<ProductF10.MainBusinessCompositionBean>(getActivity(),
                    MessageType.TYPE_F10_MAIN_BUSINESS_COMPOSITION);
            mAdapter2 = new NewsRecyclerAdp<ProductF10.DividendsDistributionBean>(getActivity(),
                    MessageType.TYPE_F10_DIVIDEND_DISTRIBUTION);
            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
            // Nested scrolling is turned off on both lists, so they do not take nested scroll
            // events themselves inside the page layout.
            rvMainBusinessComposition.setNestedScrollingEnabled(false);
            rvMainBusinessComposition.setLayoutManager(mLayoutManager2);
            rvMainBusinessComposition.setAdapter(mAdapter1);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rvDividendDistribution.setNestedScrollingEnabled(false);
            rvDividendDistribution.setLayoutManager(mLayoutManager);
            rvDividendDistribution.setAdapter(mAdapter2);

            // Order matters here: initPieChart loads tf, which initPieData then applies. pieData
            // must exist before onCreated starts a load, because a delivered result reaches
            // setData.
            initPieChart(getActivity());
            initPieData();
            initProgressWidget();
            if (presenter != null) {
                presenter.onCreated();
            }
        }
    }

    private void initProgressWidget() {
        // The refresh callback reloads through the presenter with a normal load, using the request
        // built in parseArgment.
        progressWidget.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadNormal();
            }
        });
    }

    @Override
    public void loadPullToRefresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showLoading(LoadType type) {
        if (progressWidget != null) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showError(LoadType type) {
        if (progressWidget != null) {
            progressWidget.showError();
        }

        switch (type) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }
        pieChartMainBusinessComposition.showEmpty();
    }

    @Override
    public void showEmpty(LoadType type) {
        if (progressWidget != null) {
            progressWidget.showEmpty();
        }

        switch (type) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }
    }

    @Override
    public void showDatas(List<ProductF10> lastBean, LoadType type) {

    }

    @NonNull
    @Override
    public void showData(ProductF10 bean, LoadType type) {
        // Each section is filled only when its sub-bean is non-null, so a missing section keeps
        // whatever its views showed before.
        if (progressWidget != null) {
            progressWidget.showContent();
        }

        switch (type) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;

        }
        ProductF10.FMainIndexBean mainIndex = bean.FMainIndex;
        if (mainIndex != null) {
            DataHelper.setDate(tvMainIndexTime, mainIndex.EndDate, "(yyyy-MM-dd)");
            DataHelper.setFormatNum(tvPe, mainIndex.Pe);
            DataHelper.setFormatNum(tvPb, mainIndex.Nav);
            DataHelper.setMoney(tvIncomePreStock, mainIndex.Basiceps);

            DataHelper.setMoney(tvNetAssetsPreStock, mainIndex.Naps);
            DataHelper.setFormatBigNum(tvRevenue, mainIndex.BizTotinco);
            DataHelper.setRate(tvRevenueTb, mainIndex.Tagrt, 0.0, false);
            DataHelper.setFormatBigNum(tvNetProfit, mainIndex.NetProfit);
            DataHelper.setRate(tvNetProfitTb, mainIndex.Npgrt, 0.0, false);
        }

        ProductF10.CompanyProfileBean companyProfile = bean.CompanyProfile;
        if (companyProfile != null) {
            DataHelper.setText(tvCompanyName, companyProfile.CompName);
            etvCompanySummary.updateText(companyProfile.CompIntro);
            DataHelper.setText(tvIndustry, companyProfile.Industry);
            DataHelper.setText(tvMarketTime, companyProfile.ListDate);
            DataHelper.setMoney(tvIpo, companyProfile.IssPrice);
            DataHelper.setText(tvOfficeAddress, companyProfile.OfficeAddr);
            DataHelper.setText(tvMainBusiness, companyProfile.MajorBiz);
        }

        ProductF10.ShareholderEquityBean shareholderEquity = bean.ShareholderEquity;
        if (shareholderEquity != null) {
            DataHelper.setDate(tvStockerStockTime, shareholderEquity.EndDate, "(yyyy-MM-dd)");
            // ToTalShare 股本总额，乘上10000才是实际股数
            DataHelper.setFormatBigNum(tvTotalStock, shareholderEquity.ToTalShare * 10000.0, 0);
            // CircSkamt uses the same ten-thousand scale as ToTalShare, so 500.5 becomes 5,005,000
            // shares. ToTalShamt, the holder count, is passed unscaled.
            DataHelper.setFormatBigNum(tvCirculationStock, shareholderEquity.CircSkamt * 10000.0, 0);
            DataHelper.setFormatBigNum(tvStockerNumber, shareholderEquity.ToTalShamt, 0);
            // ToTalShrto 可能为负数
            BigDecimal b1 = BigDecimal.ZERO;
            BigDecimal b2 = new BigDecimal(shareholderEquity.ToTalShrto);
            // new BigDecimal(double) keeps the exact value. Comparing zero against it gives 1 for
            // a negative change, -1 for a positive one and 0 for zero or -0.0. For example, -250
            // gives 1, so the decrease branch shows 250. setFormatBigNum is called with a null
            // view only for its returned text, which gets the matching prefix.
            int res = b1.compareTo(b2);
            if (res < 0) {
                //大于零
                DataHelper.setText(tvCompareWithPrePeriod, "增加" + DataHelper.setFormatBigNum(null, shareholderEquity.ToTalShrto, 0));
            } else if (res > 0) {
                // 小于零
                DataHelper.setText(tvCompareWithPrePeriod, "减少" + DataHelper.setFormatBigNum(null, Math.abs(shareholderEquity.ToTalShrto), 0));
            } else {
                //等于零
                DataHelper.setText(tvCompareWithPrePeriod, "未变");
            }
            DataHelper.setFormatBigNum(tvStockPrePeople, shareholderEquity.Kavgsh, 0);
            DataHelper.setText(tvMaxStocker, shareholderEquity.Top1Holder);
            DataHelper.setRate(tvTenStockerPercent, shareholderEquity.HolderRto, 0.0, false);
            DataHelper.setRate(tvTenCirculationStockerPercent, shareholderEquity.OthoLderRto, 0.0, false);
        }


        //去除 TcoreBizIncome 不大于0的
        List<ProductF10.MainBusinessCompositionBean> list = bean.MainBusinessComposition != null
                ? bean.MainBusinessComposition : new ArrayList<ProductF10.MainBusinessCompositionBean>();
        // Non-positive incomes are gathered first and removed afterwards, because removing inside
        // the for-each loop would throw ConcurrentModificationException. For incomes 5, 0, -2, 3
        // only 5 and 3 remain. When the bean had a list, removeAll changes that same list, so the
        // bean itself ends up filtered.
        List<ProductF10.MainBusinessCompositionBean> removeList = new ArrayList<>();
        for (ProductF10.MainBusinessCompositionBean mainBusinessCompositionBean : list) {
            if (mainBusinessCompositionBean.TcoreBizIncome <= 0) {
                removeList.add(mainBusinessCompositionBean);
            }
        }
        if (!removeList.isEmpty()) {
            list.removeAll(removeList);
        }
        // The chart and the adapter get the same filtered list, so slice i and row i describe the
        // same business line.
        setData(list);
        this.mAdapter1.setItems(list, true);


        // With no dividends the header row is hidden and the adapter gets no new items; otherwise
        // the header is shown and the rows are replaced.
        List<ProductF10.DividendsDistributionBean> list2 = bean.DividendsDistribution;
        if (list2 == null || list2.isEmpty()) {
            ViewUtils.setVisibility(llF10DividendDistributionHead, View.GONE);
        } else {
            ViewUtils.setVisibility(llF10DividendDistributionHead, View.VISIBLE);
            this.mAdapter2.setItems(list2, true);
        }
    }


    private void initPieChart(Context context) {
        // Percent mode, a zero hole radius and a zero transparent circle give a solid pie. It has
        // no entry labels, legend, description or tap highlight, and the start angle of -90
        // degrees puts the first slice at the top.
        pieChartMainBusinessComposition.setUsePercentValues(true);
        pieChartMainBusinessComposition.setRotationEnabled(false);// 禁止手动旋转
        pieChartMainBusinessComposition.setHighlightPerTapEnabled(false);// 关闭点击扇形放大效果
        pieChartMainBusinessComposition.getDescription().setEnabled(false);
        pieChartMainBusinessComposition.setDrawEntryLabels(false);
        // Both fonts are read from the app assets; createFromAsset throws if a file is missing,
        // and that would abort chart setup.
        tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        pieChartMainBusinessComposition.setCenterTextTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
        pieChartMainBusinessComposition.setExtraOffsets(10, 15, 10, 15);
        pieChartMainBusinessComposition.setDrawHoleEnabled(true);// 显示饼状图中间的圆
        pieChartMainBusinessComposition.setDrawCenterText(true);
        pieChartMainBusinessComposition.setHoleColor(Color.TRANSPARENT);
        pieChartMainBusinessComposition.setHoleRadius(0f);// 饼中间圆的半径大小
        pieChartMainBusinessComposition.setCenterTextColor(Color.BLACK);
        pieChartMainBusinessComposition.setCenterText("");
        pieChartMainBusinessComposition.setCenterTextSize(10);
        pieChartMainBusinessComposition.setTransparentCircleRadius(0f);// 设置圆环的半径值
        Legend l = pieChartMainBusinessComposition.getLegend();
        l.setEnabled(false);
        pieChartMainBusinessComposition.setRotationAngle(-90f);// 初始旋转角度
        // 清除所有高亮
        pieChartMainBusinessComposition.highlightValues(null);
    }

    private void initPieData() {
        pieData = new PieData();
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueTypeface(tf);
    }

    private PieDataSet initDataSet(List<PieEntry> entries) {
        // A new set is built for each load because the colour list has to match the number of
        // entries.
        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(2f);
        set.setSelectionShift(5f);

        // 按顺序循环取色
        List<Integer> colors = new ArrayList<>();
        // Colours repeat in order through the palette. With a palette of three colours, five
        // entries get indices 0, 1, 2, 0, 1.
        for (int i = 0; i < entries.size(); i++) {
            int colorIndex = i % NewsRecyclerAdp.MAIN_BUSINESS_COMPOSITION_COLORS.length;
            colors.add(NewsRecyclerAdp.MAIN_BUSINESS_COMPOSITION_COLORS[colorIndex]);
        }

        set.setColors(colors);
        // These later calls override the spacing and shift set above, so slices touch with no gap
        // and a selected slice is not pushed out.
        set.setSelectionShift(0f);
        set.setSliceSpace(0f);
        set.setValueLinePart1OffsetPercentage(100f);// 线离内圆的距离
        set.setValueLinePart1Length(0.8f);// 第一个线段长度
        set.setValueLinePart2Length(0.4f);// 第二个线段长度
        set.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);// xValue的位置在饼图的内部
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);// yValue的位置在饼图的外边

        //连接线长度固定，不随数值变化
        set.setValueLineVariableLength(false);
        // With value drawing off, the value-line lengths and label positions set above only show
        // if drawing is turned back on.
        set.setDrawValues(false);
        return set;
    }

    /**
     * 批量设置
     *
     * @param list
     */
    public void setData(List<ProductF10.MainBusinessCompositionBean> list) {

        // Each entry takes the business-line name as its label and its income times 10,000 as its
        // value. The scaling leaves slice shares unchanged because percent mode divides by the
        // total. For incomes 3 and 1 the slices are 75% and 25%.
        List<PieEntry> entries = new ArrayList<>();
        for (ProductF10.MainBusinessCompositionBean bean : list) {
            float income = 0f;
            // If the conversion throws, income stays 0 and the entry is still added, so the chart
            // keeps one entry per list row.
            try {
                Double p = bean.TcoreBizIncome * 10000.0;
                income = p.floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            PieEntry pieEntry = new PieEntry(income, bean.ClassName);
            entries.add(pieEntry);
        }

        // Putting the new data set on the shared pieData and then calling invalidate redraws the
        // chart with the new slices.
        pieData.setDataSet(initDataSet(entries));
        pieChartMainBusinessComposition.setData(pieData);
        pieChartMainBusinessComposition.invalidate();
    }
}
