/*
 * Shows a paged list of plans for the uid set through setP_uid, under a header with plan
 * statistics and up to two rank rows. initData builds the RecyclerView with a header/footer
 * adapter whose list rows come from the intermediary, then reloadData asks for page 1. Every
 * request goes through loadData, which advances the shared page counter as the request is sent and
 * rolls it back on failure. Scrolling to the bottom asks for the next page. Each response fills or
 * appends list rows and may redraw the header, so initview must run before any load.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi.ui.intermediary.LcsPlannerHomePlanIntermediary;
import com.sina.licaishilibrary.model.MPlanStatisticModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.TextFormatUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LcsPlanFragment extends BaseFragment{

    private RecyclerView recycleview;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private FastScrollLinearLayoutManager linearLayoutManager;
    private LcsPlannerHomePlanIntermediary lcsPlannerHomePlanIntermediary;
    private PlannerRelationMsgModel plannerRelationMsgModel;
    private View emptyView;
    private View footerView;
    private FooterUtil footerUtil;
    private TextView tvSource;
    /**
     * Read each time loadData builds a request, so it must be set through setP_uid before initData
     * or the request carries null.
     */
    private String p_uid;
    //header
    private TextView headerLeftValue;
    private TextView headerCenterValue;
    private TextView headerRightValue;
    private RelativeLayout line3;
    /**
     * Index 0 drives the first rank row (icon1, line1_*), index 1 the second; the array size of 2
     * is why at most two ranks are shown.
     */
    private ImageView[] headerIcons=new ImageView[2];
    private TextView[] headerTxts1=new TextView[2];
    private TextView[] headerTxts2=new TextView[2];
    /**
     * Next page number to request: reset to 1 on refresh, incremented when a request is sent,
     * decremented on failure so a retry asks for the same page.
     */
    private int page=1;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_lcs_plan;
    }

    @Override
    public void initData() {
        initview();
        reloadData();
    }

    private void initview(){
        recycleview=findViewById(R.id.recycleview);
        tvSource=findViewById(R.id.text_source);
        emptyView=findViewById(R.id.empty_view);
        recycleview.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Enabled only while the list is at its very top, that is while the vertical
                // scroll offset is zero or less.
                if (this.isSlideToTop(recyclerView)) {
                    recycleview.setEnabled(true);
                } else {
                    recycleview.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // The footer shows loading, and loadData(false) appends the next page instead of
                // replacing the list.
                footerUtil.setLoading(true);
                loadData(false);
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });

        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        recycleview.setLayoutManager(linearLayoutManager);

        // The intermediary supplies the list rows; the adapter wraps it to add header and footer,
        // and the intermediary is given the adapter back so it can trigger updates.
        lcsPlannerHomePlanIntermediary = new LcsPlannerHomePlanIntermediary(getActivity(), null);
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, lcsPlannerHomePlanIntermediary);
        lcsPlannerHomePlanIntermediary.setAdapter(mAdapter);
        footerUtil = new FooterUtil(getContext());

        footerView = footerUtil.getFooterView();
        // Footer and header are attached before setAdapter, so the first layout already includes
        // them.
        mAdapter.addFooter(footerView);
        mAdapter.addHeader(initHeaderView());
        recycleview.setAdapter(mAdapter);
    }

    private View initHeaderView(){
        // Inflated without a parent because the adapter places it as a header row.
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lcs_plan_header,null);
        headerLeftValue=view.findViewById(R.id.left_value);
        headerCenterValue=view.findViewById(R.id.center_value);
        headerRightValue=view.findViewById(R.id.right_value);
        line3=view.findViewById(R.id.line3);
        headerIcons[0]=view.findViewById(R.id.icon1);
        headerIcons[1]=view.findViewById(R.id.icon2);
        headerTxts1[0]=view.findViewById(R.id.line1_txt1);
        headerTxts1[1]=view.findViewById(R.id.line2_txt1);
        headerTxts2[0]=view.findViewById(R.id.line1_txt2);
        headerTxts2[1]=view.findViewById(R.id.line2_txt2);
        return view;
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    private void loadData(boolean isRefresh){
        if(isRefresh){
            page=1;
        }
        // isInit comes from BaseFragment; only then is the progress bar shown.
        if(isInit){
            showProgressBar();
        }
        // page++ sends the current value and then advances it: a refresh sends 1 and leaves page
        // at 2, ready for the next bottom scroll.
        UserApi.plannerDetailFor2_1("LcsPlanFragment",page++,p_uid,"272","16",new ResponseCallback<PlannerRelationMsgModel>(){

            @Override
            public void onSuccess(PlannerRelationMsgModel object) {
                if(null!=object){
                    // A missing plan list is treated as an empty page: on refresh this shows the
                    // empty view, and the footer switches to its no-more state.
                    if(null!=object.getPlan_list()&&null!=object.getPlan_list().getData()){
                        setListViewData(object.getPlan_list().getData(),isRefresh);
                    }else{
                        setListViewData(null,isRefresh);//置空
                    }
                    // The header is redrawn only when plan_stat is present; otherwise both the
                    // statistics and the rank rows keep their previous values.
                    if(null!=object.getPlan_stat()){
                        setPlanStatViewData(object.getPlan_stat(),object.getPlan_rank());
                    }
                }

                dismissProgressBar();
            }

            @Override
            public void onFailure(int Code, String errorMsg) {
                // Undoes the increment made when the request was sent, so the failed page is
                // requested again.
                page--;
                // Puts the footer back to its load-more text so another bottom scroll can retry.
                footerUtil.showLoadMoreText();
                if(isInit){
                    dismissProgressBar();
                }
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Null becomes an empty list. The empty view is toggled only on refresh, so an empty later
     * page never hides rows already shown. For example, a load-more that returns 0 items leaves
     * the empty view alone and sets the footer to state 0 with the no-more text, while 5 items
     * keep the load-more text.
     */
    private void setListViewData(List<MPlanerModel> data, boolean isRefresh){
        if (data == null) {
            data = new ArrayList<>();
        }
        if (isRefresh) {
            if (data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        lcsPlannerHomePlanIntermediary.refreshData(data,isRefresh);//刷新数据
        footerUtil.setLoading(false);
        if (data != null && data.size() != 0) {
            footerUtil.showLoadMoreText();
        } else {
            footerUtil.setFooterState(0, "没有更多");
        }
    }

    /**
     * Right shows the success count and centre shows profit/total, e.g. 3 and 10 give "3/10". Left
     * parses pln_max_ror as a ratio and scales it by 100, so "0.1234" becomes 12.34 before
     * two-decimal formatting and a percent sign. A null model puts "--" in all three.
     */
    private void setPlanStatViewData(MPlanStatisticModel planStatisticModel,List<PlannerRelationMsgModel.PlanRankBean> planRankBeans){
        if(null!=planStatisticModel){
            headerRightValue.setText(String.valueOf(planStatisticModel.getSuccess_num()));
            headerCenterValue.setText(String.valueOf(planStatisticModel.getPln_profit_num()+"/"+String.valueOf(planStatisticModel.getTotal_num())));
            if(TextUtils.isEmpty(planStatisticModel.getPln_max_ror())){
                headerLeftValue.setText("--");
            }else{
                String value=TextFormatUtils.formatWithTwoDecimal(Float.parseFloat(planStatisticModel.getPln_max_ror()) * 100)+"%";
                headerLeftValue.setText(value);
            }
        }else{
            headerRightValue.setText("--");
            headerCenterValue.setText("--");
            headerLeftValue.setText("--");
        }

        // The loop stops after two entries. A null entry skips its row, and with a one-item list
        // the second row is not touched, so it keeps its earlier visibility. Only an empty or null
        // list hides both rows and line3.
        if(null!=planRankBeans&&planRankBeans.size()>0){
            line3.setVisibility(View.VISIBLE);
            for(int i=0;i<planRankBeans.size();i++){
                if(i==2)break;
                PlannerRelationMsgModel.PlanRankBean planRankBean=planRankBeans.get(i);
                if(null!=planRankBean){
                    headerIcons[i].setVisibility(View.VISIBLE);
                    headerIcons[i].setImageResource(getIconByRankType(planRankBean.getRank_type()));
                    headerTxts1[i].setVisibility(View.VISIBLE);
                    headerTxts1[i].setText(getNameByRankType(planRankBean.getRank_type()));
                    headerTxts2[i].setVisibility(View.VISIBLE);
                    // Shows the rank number inside the fixed Chinese wording, e.g. rank 3 gives
                    // "第3名".
                    headerTxts2[i].setText("第"+planRankBean.getRank()+"名");
                }
            }
        }else{
            line3.setVisibility(View.GONE);
            headerIcons[0].setVisibility(View.GONE);
            headerIcons[1].setVisibility(View.GONE);
            headerTxts1[0].setVisibility(View.GONE);
            headerTxts1[1].setVisibility(View.GONE);
            headerTxts2[0].setVisibility(View.GONE);
            headerTxts2[1].setVisibility(View.GONE);
        }
    }


    /**
     * Maps rank types 1 to 8 to their board label; any other value gives an empty string.
     */
    private String getNameByRankType(int rankType){
        String name="";
        switch (rankType){
            case 1:name="计划收益最高榜排名";break;
            case 2:name="计划风险控制榜排名";break;
            case 3:name="计划逆势赚钱榜排名";break;
            case 4:name="计划交易胜率榜排名";break;
            case 5:name="计划稳定业绩榜排名";break;
            case 6:name="计划最佳选股榜排名";break;
            case 7:name="计划新晋达人榜排名";break;
            case 8:name="计划实战等级榜排名";break;
                default:break;
        }
        return name;
    }
    /**
     * Maps rank types 1 to 8 to a drawable; any other value gives 0, which is then passed to
     * setImageResource.
     */
    private int getIconByRankType(int rankType){
        int resId=0;
        switch (rankType){
            case 1:resId=R.drawable.planner_home_plan_yi_icon;break;
            case 2:resId=R.drawable.planner_home_plan_xian_icon;break;
            case 3:resId=R.drawable.planner_home_plan_ni_icon;break;
            case 4:resId=R.drawable.planner_home_plan_shen_icon;break;
            case 5:resId=R.drawable.planner_home_plan_wen_icon;break;
            case 6:resId=R.drawable.planner_home_plan_jia_icon;break;
            case 7:resId=R.drawable.planner_home_plan_xin_icon;break;
            case 8:resId=R.drawable.planner_home_plan_zhan_icon;break;
                default:break;
        }
        return resId;
    }

    /**
     * Must be called before the fragment's data load, since initData sends the first request
     * straight away.
     */
    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

}
