/*
 * Supplies the item count, view holders and row binding for a RecyclerView of planners that a
 * coupon fits, for an adapter that calls into this object through IRecyclerViewIntermediary.
 * refreshData replaces the planner list and notifies the adapter given to setAdapter, so
 * setAdapter must be called before the first refresh. onBindViewHolder fills each row from an
 * MUserModel. Depending on coupon_type and type, it either wires a use button that calls
 * UserApi.getCouponUse or fills a container with product rows built by the add helpers. Tapping a
 * plan, ask, pkg or silk row opens a BuyDialogFragment guarded by the static isShowing flag, while
 * course rows and the planner header start LcsPersonalHomePageActivity.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortatec.SensorStatisticEvent;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.CouponUseModel;
import com.sina.licaishi.model.VMCouponDetailModel;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.fragment.BuyDialogFragment;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MCourseModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MSilkModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that each holder's ll_planner_introduct can register this
 * object as its click handler; onClick gets the planner model from the view's tag.
 */
@NBSInstrumented
public class CouponFitPlannerIntermediary implements View.OnClickListener,IRecyclerViewIntermediary {


    /**
     * Used to start activities and cast to AppCompatActivity in showBuyDialogFragment, so the buy
     * dialog can only open when this context is an AppCompatActivity.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Created empty in the constructor and refilled in place by refreshData, never reassigned, so
     * it is not null after construction.
     */
    private List<MUserModel> plannerList;
    private ImageLoader imageLoader;
    private String coupon_type;//优惠卷类型
    private String coupon_id;
    private VMCouponDetailModel couponDetailModel;
    private String coupon_title;
    /**
     * Set from outside through setAdapter; refreshData calls notifyDataSetChanged on it, so it
     * must be set before the first refresh.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Selects which product lists a row shows. "0" shows every kind; "10", "30", "21", "40"/"60"
     * and "50" each show one kind; any other value adds no product rows. It must be non-null
     * unless coupon_type is "7", because binding calls type.equals.
     */
    private String type;
    /**
     * Holds the most recently created dialog; each opening replaces it with a new instance.
     */
    private BuyDialogFragment buyDialogFragment;
    /**
     * Static, so it is shared by every instance; showBuyDialogFragment opens a dialog only while
     * it is false and sets it to true before doing so.
     */
    public static boolean isShowing = false;



    /**
     * Holds the coupon data shared by all rows. coupon_title must be non-null when coupon_type is
     * "7", because binding reads its length.
     */
    public CouponFitPlannerIntermediary(Context context,String type,VMCouponDetailModel couponDetailModel,String coupon_type,String coupon_id,String coupon_title) {
        mContext = context;
        plannerList = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(context);
        this.type = type;
        this.coupon_type = coupon_type;
        this.coupon_id = coupon_id;
        this.coupon_title = coupon_title;
        this.couponDetailModel = couponDetailModel;
    }

    /**
     * 刷新
     *
     * @param list
     */
    public void refreshData(List<MUserModel> list) {
        // A null list is ignored and the current rows stay; an empty list clears them. addAll
        // copies the entries, so later changes to the passed list do not reach plannerList.
        if (list != null) {
            plannerList.clear();
            plannerList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public int getItemCount() {
        return plannerList == null ? 0 : plannerList.size();
    }

    @Override
    public Object getItem(int position) {
        return plannerList == null ? null : plannerList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The type argument is handed to the holder constructor; the row layout is inflated
        // without a parent view.
        CouponFitPlannerHolder holder = new CouponFitPlannerHolder(mInflater.inflate(R.layout.item_coupon_fit_planner,null),type);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, so every holder is a CouponFitPlannerHolder, which the cast in
        // onBindViewHolder relies on.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MUserModel plannerModel = (MUserModel) getItem(position);
        final CouponFitPlannerHolder couponFitPlannerHolder = (CouponFitPlannerHolder) holder;
        // A null entry skips all binding, so a recycled holder keeps what its previous planner
        // showed.
        if (null != plannerModel) {
            imageLoader.displayImage(plannerModel.getImage(), couponFitPlannerHolder.iv_planner_img, AppConfig.radiu_90_options);//加载设置为圆形的头像
            couponFitPlannerHolder.tv_planner_name.setText(plannerModel.getName());
            // A null company name shows as an empty label.
            couponFitPlannerHolder.tv_company_name.setText(plannerModel.getCompany_name()==null?"":plannerModel.getCompany_name());
            List<MAbilityIndModel> mAbilityIndModelList = plannerModel.getAbility_industrys();
            // Joins the ability industry names with single spaces and no trailing space; for
            // example, names A, B and C give "A B C". A null or empty list gives an empty label.
            String abi = "";
            if (mAbilityIndModelList != null && mAbilityIndModelList.size() > 0) {
                for (int i = 0; i < mAbilityIndModelList.size(); i++) {
                    if (i == mAbilityIndModelList.size() - 1) {
                        abi = abi + mAbilityIndModelList.get(i).getName();
                    } else {
                        abi = abi + mAbilityIndModelList.get(i).getName() + " ";
                    }
                }
            }
            couponFitPlannerHolder.tv_planner_ability.setText(abi);
            // One listener serves every header, so the tag is how onClick finds this row's
            // planner; it is reset on each bind because holders are recycled.
            couponFitPlannerHolder.ll_planner_introduct.setTag(plannerModel);

            // coupon_type "7" is checked before type, so these coupons never list products and
            // show the use button instead. The shown title drops its first 4 characters; a
            // shorter coupon_title shows as empty.
            if ("7".equals(coupon_type)) {
                couponFitPlannerHolder.tv_planner_ability.setVisibility(View.GONE);
                final String experience_title = coupon_title.length() >= 4 ? coupon_title.substring(4) : "";
                couponFitPlannerHolder.tv_experience_content.setText(experience_title);
                couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                couponFitPlannerHolder.tv_go_use.setVisibility(View.VISIBLE);

                // A new listener is set on every bind, replacing the previous one, so its
                // callbacks capture this row's plannerModel, holder and experience_title.
                couponFitPlannerHolder.tv_go_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Asks the server to use this coupon by coupon_id; the result arrives
                        // later through the listener.
                        UserApi.getCouponUse("CouponDetailActivity",coupon_id,new ResponseListener<CouponUseModel>() {

                            @Override
                            public void onSuccess(CouponUseModel couponUseModel) {
                                // On success, records a use_coupon_experience event with the shown
                                // title and planner name, then greys out the button, changes its
                                // text and shows a confirmation toast.
                                Map<String, Object> prop = new HashMap<>();
                                prop.put("title", experience_title);
                                prop.put("lcs_name",plannerModel.getName());
                                SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(mContext)).action("use_coupon_experience",prop);
                                couponFitPlannerHolder.tv_go_use.setText("已使用");
                                couponFitPlannerHolder.tv_go_use.setBackgroundResource(R.drawable.tv_grey_shape);
                                Toast.makeText(v.getContext(),"体验服务已生效",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                // On failure, shows the server's message and leaves the button
                                // unchanged, so it can be tapped again.
                                Toast.makeText(v.getContext(),strMsg,Toast.LENGTH_SHORT).show();
                            }
                        });
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else if(type.equals("0")) {
                // Removes the product rows from the holder's previous bind before adding this
                // planner's rows; every type branch starts this way because holders are recycled.
                couponFitPlannerHolder.ll_availabale_container.removeAllViews();
                List<MAskModel> answer_info = plannerModel.getAnswer_info();
                if(answer_info != null){
                    // Each non-null list hides the empty hint before its rows are added.
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    // Only entry 0 is rendered, as a single ask row, however many answers the list
                    // holds. An empty answer_info adds no row.
                    if (answer_info.size() > 0) {
                        addAskItem(couponFitPlannerHolder, plannerModel, 0);
                    }
                }
                List<MPlanerModel> plan_info = plannerModel.getPlan_info();
                if (plan_info != null) {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    // Adds one row per plan_info entry, in list order; the index lets the row read
                    // its entry back and tells the buy dialog which item was picked.
                    for(int i =0;i<plan_info.size();i++){
                        addPlanItem(couponFitPlannerHolder, plannerModel, i);
                    }
                }
                List<MPkgModel> pkg_info = plannerModel.getPkg_info();
                if (pkg_info != null) {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    for(int i =0;i<pkg_info.size();i++){
                        addViewItem(couponFitPlannerHolder, plannerModel, i);
                    }
                }
                List<MCourseModel> course_info = plannerModel.getCourse_info();
                if (course_info != null) {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    for(int i =0;i<course_info.size();i++){
                        addCourseItem(couponFitPlannerHolder, plannerModel, i);
                    }
                }
                List<MSilkModel> silk_info = plannerModel.getSilk_info();
                // Unlike the other lists in this branch, silk_info must also be non-empty to hide
                // the hint.
                if (silk_info != null && silk_info.size() > 0) {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    for(int i =0;i<silk_info.size();i++){
                        addSilkBagItem(couponFitPlannerHolder, plannerModel, i);
                    }
                }
                // The hint becomes visible only when the answer, plan, pkg and course lists are
                // all null and silk_info is null or empty. Non-null empty answer, plan, pkg or
                // course lists leave the hint hidden.
                if(answer_info == null && plan_info == null && pkg_info == null && course_info == null
                        && (silk_info == null || silk_info.size() == 0)){
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.VISIBLE);
                }

            }else if(type.equals("10")){
                couponFitPlannerHolder.ll_availabale_container.removeAllViews();
                List<MAskModel> answer_info = plannerModel.getAnswer_info();
                // Here an empty answer list shows the hint, unlike in the "0" branch.
                if(answer_info != null && answer_info.size() > 0){
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    addAskItem(couponFitPlannerHolder, plannerModel, 0);
                }else {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.VISIBLE);
                }
            }
            else if(type.equals("30")){
                couponFitPlannerHolder.ll_availabale_container.removeAllViews();
                List<MPlanerModel> plan_info = plannerModel.getPlan_info();
                // A non-null but empty plan_info hides the hint and adds no rows, which leaves the
                // container empty; the pkg and course branches behave the same way.
                if (plan_info != null) {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    for(int i =0;i<plan_info.size();i++){
                        addPlanItem(couponFitPlannerHolder, plannerModel, i);
                    }
                }else {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.VISIBLE);
                }
            }else if(type.equals("21")){
                couponFitPlannerHolder.ll_availabale_container.removeAllViews();
                List<MPkgModel> pkg_info = plannerModel.getPkg_info();
                if (pkg_info != null) {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    for(int i =0;i<pkg_info.size();i++){
                        addViewItem(couponFitPlannerHolder, plannerModel, i);
                    }
                }else {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.VISIBLE);
                }
            }else if(type.equals("40") || type.equals("60")){
                couponFitPlannerHolder.ll_availabale_container.removeAllViews();
                List<MCourseModel> course_info = plannerModel.getCourse_info();
                if (course_info != null) {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    for(int i =0;i<course_info.size();i++){
                        addCourseItem(couponFitPlannerHolder, plannerModel, i);
                    }
                }else {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.VISIBLE);
                }
            }else if(type.equals("50")){
                couponFitPlannerHolder.ll_availabale_container.removeAllViews();
                List<MSilkModel> silk_info = plannerModel.getSilk_info();
                if (silk_info != null && silk_info.size() >0) {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.GONE);
                    for(int i =0;i<silk_info.size();i++){
                        addSilkBagItem(couponFitPlannerHolder, plannerModel, i);
                    }
                }else {
                    couponFitPlannerHolder.tv_mark_word.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * 方案
     */
    private void addPlanItem(CouponFitPlannerHolder couponFitPlannerHolder, final MUserModel plannerModel, final int planPosition) {
        LinearLayout planItem = null;
        planItem = (LinearLayout) mInflater.inflate(R.layout.coupon_available_type_plan, null);
        TextView tv_expect_profit = (TextView) planItem.findViewById(R.id.tv_expect_profit);
        TextView tv_buy_plan = (TextView) planItem.findViewById(R.id.tv_buy_plan);
        // Scales target_ror by 100 and truncates it toward zero with the int cast; for example,
        // 0.156 gives 15 and shows "15%". Any value that scales to less than 1 in magnitude gives
        // 0 and shows "0" with no percent sign.
        int target_ror = (int) (plannerModel.getPlan_info().get(planPosition).getTarget_ror() *100);
        tv_expect_profit.setText(target_ror ==0?"0":target_ror+"%");
        couponFitPlannerHolder.ll_availabale_container.addView(planItem);
        planItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 30 is the buy type for plans, the same number as the type string "30" that lists
                // them; the dialog receives the planner and this index.
                showBuyDialogFragment(plannerModel,30,planPosition);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 丝绸包
     */
    private void addSilkBagItem(CouponFitPlannerHolder couponFitPlannerHolder,
                                final MUserModel plannerModel, final int silkbagPosition) {
        LinearLayout silkbagItem = null;
        silkbagItem = (LinearLayout) mInflater.inflate(R.layout.coupon_available_type_silk_bag, null);
        TextView silkbag_title = (TextView) silkbagItem.findViewById(R.id.silkbag_title);
        couponFitPlannerHolder.ll_availabale_container.addView(silkbagItem);
        silkbag_title.setText(plannerModel.getSilk_info().get(silkbagPosition).getTitle());
        silkbagItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 50 is the buy type for silk rows, the same number as the type string "50".
                showBuyDialogFragment(plannerModel,50,silkbagPosition);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * 课程
     */
    private void addCourseItem(CouponFitPlannerHolder couponFitPlannerHolder,
                               final MUserModel plannerModel, final int courseItemPosition) {
        LinearLayout courseItem = null;
        courseItem = (LinearLayout) mInflater.inflate(R.layout.coupon_available_type_course, null);
        TextView course_title = (TextView) courseItem.findViewById(R.id.course_title);
        couponFitPlannerHolder.ll_availabale_container.addView(courseItem);
        course_title.setText(plannerModel.getCourse_info().get(courseItemPosition).getTitle());
        courseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Course rows do not open the buy dialog; they open the planner's home page,
                // passing a tab name, the planner uid and a coupon marker in the extras.
                Intent intent = new Intent(mContext, LcsPersonalHomePageActivity.class);
                intent.putExtra("tab_type", "课程");
                intent.putExtra("p_uid", plannerModel.getP_uid());
                intent.putExtra("coupon_type","优惠券");
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 观点包
     */
    private void addViewItem(CouponFitPlannerHolder couponFitPlannerHolder,
                         final MUserModel plannerModel,final int pkgPosition) {
        LinearLayout viewItem = null;
        viewItem = (LinearLayout) mInflater.inflate(R.layout.coupon_available_type_view, null);
        TextView tv_attention_count = (TextView) viewItem.findViewById(R.id.tv_attention_count);
        TextView tv_buy_view = (TextView) viewItem.findViewById(R.id.tv_buy_view);
        couponFitPlannerHolder.ll_availabale_container.addView(viewItem);
        // Both counts arrive as strings and are parsed with Integer.valueOf, so a null or
        // non-numeric value throws NumberFormatException during binding.
        final int brandCount = Integer.valueOf(plannerModel.getPkg_info().get(pkgPosition).getCollect_num());//收藏数
        final int saleCount = Integer.valueOf(plannerModel.getPkg_info().get(pkgPosition).getSub_num());//订阅数
        // Shows the sum of the collect and sub counts; for example, 120 and 30 give
        // NumberFormat(150) followed by the suffix.
        tv_attention_count.setText(SinaLcsUtil.NumberFormat(brandCount + saleCount) + "人");
        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 21 is the buy type for pkg rows, the same number as the type string "21".
                showBuyDialogFragment(plannerModel,21,pkgPosition);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * 提问
     */
    private void addAskItem(CouponFitPlannerHolder couponFitPlannerHolder, final MUserModel plannerModel, final int askPosition) {
        LinearLayout askItem = null;
        askItem = (LinearLayout) mInflater.inflate(R.layout.coupon_available_type_answer, null);
        TextView tv_answer_count = (TextView) askItem.findViewById(R.id.tv_answer_count);
        TextView tv_ask = (TextView) askItem.findViewById(R.id.tv_ask);
        couponFitPlannerHolder.ll_availabale_container.addView(askItem);
        // q_num is parsed as an integer and then formatted; the null check that follows applies to
        // NumberFormat's result, which shows as "0".
        String answer_count = SinaLcsUtil.NumberFormat(Integer.valueOf(plannerModel.getAnswer_info().get(askPosition).getQ_num()));
        tv_answer_count.setText((answer_count==null?"0":answer_count)+"个");
        askItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 10 is the buy type for ask rows, the same number as the type string "10";
                // callers always pass index 0 here.
                showBuyDialogFragment(plannerModel,10,askPosition);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The planner comes from the tag set in onBindViewHolder. Only the header id is handled; a
        // click from any other id does nothing apart from the trace calls.
        MUserModel plannerModel = (MUserModel) v.getTag();
        switch (v.getId()) {
            case R.id.ll_planner_introduct:
                turn2LcsActivity(plannerModel);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * 弹出购买框
     * @param plannerModel
     * @param type
     * @param item_position
     */
    private void showBuyDialogFragment(MUserModel plannerModel,int type,int item_position){

        // While the static flag is true, further taps in any instance open nothing.
        if(!isShowing){
            isShowing = true;
            buyDialogFragment = new BuyDialogFragment();
            Bundle bundle = new Bundle();
            // Passes the planner, the coupon detail shared by all rows, the buy type (10, 21, 30
            // or 50 from the row helpers) and the item's index within that planner's list of that
            // kind.
            bundle.putSerializable("UserModel", plannerModel);
            bundle.putSerializable("VMCouponDetailModel", couponDetailModel);
            bundle.putInt("type", type);
            bundle.putInt("index", item_position);
            buyDialogFragment.setArguments(bundle);
            buyDialogFragment.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
            // Requires mContext to be an AppCompatActivity; any other context makes this cast
            // throw ClassCastException.
            buyDialogFragment.show( ((AppCompatActivity)mContext).getSupportFragmentManager(),"buyDialogFragment");
        }

    }

    /**
     * 跳转到理财师页面
     *
     * @param userModel
     */
    private void turn2LcsActivity(MUserModel userModel) {
        // Passes both the planner uid and the whole model; unlike the course row, it chooses no
        // tab.
        Intent intent = new Intent(mContext, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", userModel.getP_uid());
        intent.putExtra("userModel", userModel);
        mContext.startActivity(intent);
    }

    /**
     * A non-static inner class, so initView can register the enclosing intermediary as the
     * header's click listener.
     */
    public final class CouponFitPlannerHolder extends RecyclerView.ViewHolder {

        public ImageView iv_planner_img;
        public TextView tv_planner_name;
        public TextView tv_company_name;
        public TextView tv_planner_ability;
        public LinearLayout ll_planner_introduct;
        public  LinearLayout ll_availabale_container;
        public boolean is_add = false;
        public View dashline;
        /**
         * Private, but the enclosing class reads it directly, which Java allows for inner classes;
         * it is made visible when a row has nothing to list.
         */
        private TextView tv_mark_word;
        public TextView tv_go_use;
        public TextView tv_experience_content;

        public CouponFitPlannerHolder(View itemView,String type){
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            iv_planner_img = (ImageView) v.findViewById(R.id.iv_planner_img);
            tv_planner_name = (TextView) v.findViewById(R.id.tv_planner_name);
            tv_company_name = (TextView) v.findViewById(R.id.tv_company_name);
            tv_planner_ability = (TextView) v.findViewById(R.id.tv_planner_ability);
            ll_availabale_container = (LinearLayout) v.findViewById(R.id.ll_availabale_container);
            ll_planner_introduct = (LinearLayout) v.findViewById(R.id.ll_planner_introduct);
            dashline = v.findViewById(R.id.dashline);
            // The listener is registered once per holder, not on each bind; the current planner
            // reaches it through the tag that is reset on every bind.
            ll_planner_introduct.setOnClickListener(CouponFitPlannerIntermediary.this);
            tv_mark_word = (TextView) v.findViewById(R.id.tv_mark_word);
            tv_go_use = (TextView) v.findViewById(R.id.tv_go_use);
            tv_experience_content = (TextView) v.findViewById(R.id.tv_experience_content);

        }
    }

}
