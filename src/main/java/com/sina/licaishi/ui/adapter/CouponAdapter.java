/*
 * Feeds coupon records to a ListView and draws each row in one of two layouts, chosen by the
 * record's coupon_type: a price layout for most coupons and a discount-rate layout for coupon_type
 * "4". getView reuses rows through one holder class per layout. It fills the money, validity,
 * title and content fields and wires clicks according to two flags: the mode passed to the
 * constructor and the selection flag set through setCheck. In selection mode a click toggles a
 * single checked row, tracked by check_position, and reports it to a CheckListener. Otherwise a
 * click goes to onClicks, which opens the coupon detail screen or, for item type "70", a plugin
 * ranking screen.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qihoo360.replugin.RePlugin;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.CouponDetailActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.PluginUtils;
import com.sina.licaishilibrary.model.MCouPonModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.PlannerGroupModel;
import com.pelrezo.framework.util.DateUtils;

/**
 * The row list mDatas and getItem come from ListBaseAdapter; every row here is read through
 * getItem(position).
 */
public class CouponAdapter extends ListBaseAdapter<MCouPonModel> {


    /**
     * getItemViewType only returns 1 or 2, and Android requires each view type to be below this
     * count, so 3 covers both while type 0 is never produced.
     */
    private static final int VIEW_TYPE_COUNT = 3;
    /**
     * View-type ids returned by getItemViewType; each one picks a row layout and a holder class in
     * getView.
     */
    private static final int CASH_COUPON = 1;
    private static final int DISCOUNT_COUPON = 2;
    /**
     * Receives selection changes in check mode; while it is null, clicks in check mode change
     * nothing.
     */
    private CheckListener checkListener;
    /**
     * Selection-mode flag, read on every getView. setCheck does not refresh the list, so callers
     * should call notifyDataSetChanged afterwards so rows already on screen switch their listeners
     * and checkbox visibility.
     */
    private boolean check = false;
    /**
     * Position of the single checked row, or -1 when none is checked. It holds an index, not a
     * coupon, so adding or removing rows before it moves the mark onto a different coupon.
     */
    public int check_position = -1;
    private int type = 0; // 1: item clicks do nothing and the left side uses ic_hui_left
    /**
     * Used to inflate rows, load strings and drawables, and start activities.
     */
    private Context mContext;

    /**
     * Appends one coupon and redraws the list; a null argument is ignored and triggers no refresh.
     */
    public void addItemData(MCouPonModel mCouPonModel) {
        if (mCouPonModel != null) {
            mDatas.add(mCouPonModel);
            notifyDataSetChanged();
        }
    }

    /**
     * The mode is only set here, so each holder can apply the mode 1 background once, when its row
     * is inflated.
     */
    public CouponAdapter(Context mContext, int type) {
        super();
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * Maps coupon_type "2" to the price layout and "4" to the discount layout; any other value,
     * such as "1", also uses the price layout. getCoupon_type() must not be null because equals is
     * called on it.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getCoupon_type().equals("2")) {
            return CASH_COUPON;
        } else if (getItem(position).getCoupon_type().equals("4")) {
            return DISCOUNT_COUPON;
        }
        return CASH_COUPON;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This local shadows the field type: inside getView, type is the view type and this.type
        // is the adapter mode.
        int type = getItemViewType(position);
        switch (type) {
            case CASH_COUPON:
                CouPonViewHolder couPonViewHolder = null;
                // ListView hands back only a recycled row of the same view type, so the tag read
                // below is the holder class that matches this case. Inflating with a null parent
                // means the root's layout params from the XML are not applied.
                if (convertView == null) {
                    couPonViewHolder = new CouPonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupon, null));
                    convertView = couPonViewHolder.mItemView;
                    convertView.setTag(couPonViewHolder);
                }

                couPonViewHolder = (CouPonViewHolder) convertView.getTag();
                // couPonModel is captured by the click listeners below; new listeners are created
                // on every bind, so the captured coupon matches the row currently shown.
                MCouPonModel couPonModel = getItem(position);

                // The model is stored on both click targets so that onClicks can read it back from
                // the clicked view to get the coupon id.
                couPonViewHolder.ll_left_container.setTag(couPonModel);
                couPonViewHolder.rl_right_container.setTag(couPonModel);
                // In check mode both halves of the row toggle the checkbox instead of opening a
                // screen.
                if (check) {
                    couPonViewHolder.ll_left_container.setOnClickListener(new MyclickListener(couPonViewHolder.iv_checkbox));
                    couPonViewHolder.rl_right_container.setOnClickListener(new MyclickListener(couPonViewHolder.iv_checkbox));
                    couPonViewHolder.iv_checkbox.setVisibility(View.VISIBLE);

                    // The checkbox tag carries what MyclickListener needs: key 1 the coupon, key 2
                    // this position, key 3 whether the row is currently checked. It is rebuilt on
                    // every bind, so a recycled row never reports a stale position.
                    SparseArray<Object> obj = new SparseArray<>();
                    obj.put(1, couPonModel);
                    obj.put(2, position);
                    // Only the row at check_position gets the checked drawable, so at most one row
                    // appears checked.
                    if (position == check_position) {
                        obj.put(3, true);
                        couPonViewHolder.iv_checkbox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_round_checked));
                    } else {
                        obj.put(3, false);
                        couPonViewHolder.iv_checkbox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_round_normal));
                    }
                    couPonViewHolder.iv_checkbox.setTag(obj);
                } else {
                    // Outside check mode the click is forwarded with the coupon's item type, which
                    // decides in onClicks between the plugin screen and the detail screen.
                    couPonViewHolder.ll_left_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            onClicks(v, couPonModel.getType());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    couPonViewHolder.rl_right_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            onClicks(v, couPonModel.getType());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    couPonViewHolder.iv_checkbox.setVisibility(View.GONE);
                }
                couPonViewHolder.tv_time.setText(mContext.getString(R.string.tv_useable_time1, DateUtils.formatChineseDate(couPonModel.validity_date)));
                // coupon_type "1" rows get the all-price caption and hide the cash tag and
                // divider; every other value shows them with the fixed-value caption. Both
                // branches set all three views so a recycled row keeps no earlier state.
                if ("1".equals(couPonModel.coupon_type)) {
                    couPonViewHolder.tv_desc.setText(mContext.getString(R.string.all_price));
                    couPonViewHolder.tv_cash_coupon.setVisibility(View.GONE);
                    couPonViewHolder.view_coupon_div.setVisibility(View.GONE);
                } else {
                    couPonViewHolder.tv_desc.setText(mContext.getString(R.string.fixed_value));
                    couPonViewHolder.tv_cash_coupon.setVisibility(View.VISIBLE);
                    couPonViewHolder.view_coupon_div.setVisibility(View.VISIBLE);
                }

                // The span covers only the first character, the currency sign, giving it a 16dp
                // monospace face; the size argument is in pixels, hence the dp conversion.
                TextAppearanceSpan span = new TextAppearanceSpan("monospace", Typeface.NORMAL, (int) LcsUtil.convertDpToPixel(16, mContext), null, null);
                // The price string is parsed as a double and truncated toward zero, so "99.9"
                // shows as "¥99" and "100" as "¥100". A price that is not a number makes
                // Double.valueOf throw NumberFormatException.
                SpannableString spannableString = new SpannableString("¥" + (int) (Double.valueOf(couPonModel.price).doubleValue()));
                spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                couPonViewHolder.tv_money.setText(spannableString);

                // The expiry hint follows validity_alert: only "1" shows it, while any other value
                // or null hides it.
                if ("1".equals(couPonModel.validity_alert)) {
                    couPonViewHolder.tv_time_desc.setVisibility(View.VISIBLE);
                } else {
                    couPonViewHolder.tv_time_desc.setVisibility(View.GONE);
                }
                // In adapter mode 1 the hint is hidden whatever validity_alert says.
                if (this.type == 1) {
                    couPonViewHolder.tv_time_desc.setVisibility(View.GONE);
                }

                // Builds a name string from the coupon's source: "1" takes the planner's name, "3"
                // joins the group's first three relation names at most with "/", and "2" or any
                // other value leaves it empty. A switch on a null String throws
                // NullPointerException, so source must be set.
                String source = couPonModel.getSource();
                String source_id = couPonModel.getSource_id();
                String s = "";
                MUserModel planner_info = couPonModel.getPlanner_info();
                PlannerGroupModel group_info = couPonModel.getGroup_info();
                switch (source) {
                    case "1":
                        if (planner_info!=null){
                            s = planner_info.getName();
                        }
                        break;
                    case "2":
                        break;
                    case "3":
                        if (group_info!=null&&group_info.getRelation_info()!=null&&group_info.getRelation_info().size()>0){
                            int size = group_info.getRelation_info().size();
                            if (size == 1){
                                s= group_info.getRelation_info().get(0).getName();
                            }else if (size == 2){
                                s= group_info.getRelation_info().get(0).getName()+"/"+group_info.getRelation_info().get(1).getName();
                            }else if (size>=3){
                                s=group_info.getRelation_info().get(0).getName()+"/"+group_info.getRelation_info().get(1).getName()+"/"+group_info.getRelation_info().get(2).getName();
                            }

                            // More than three names are cut to three and given a suffix: names A,
                            // B, C, D give "A/B/C" followed by "等人", while exactly three give just
                            // "A/B/C".
                            if (size>3){
                                s+="等人";
                            }
                        }
                        break;
                }


                // Title and content are cleared first because the row may be recycled. Any branch
                // that sets nothing, such as the default or an unmatched coupon_type, then leaves
                // them blank instead of showing another coupon's text.
                couPonViewHolder.tv_title.setText("");
                couPonViewHolder.tv_content.setText("");
                // The item type picks the title. "0" uses the common cash title, while "10" to
                // "70" choose between a coupon title for coupon_type "1" and a cash title for "2";
                // other coupon_type values leave both fields empty. An unknown item type shows
                // only a fixed fallback message in the content, and a null type throws like source
                // above.
                switch (couPonModel.type) {
                    case "0":
                        couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_common);
                        if ("0".equals(source_id)) {
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        } else {
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        }
                        break;
                    case "10":
                        if ("1".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText(R.string.tv_coupon_title_ask);
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        } else if ("2".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_ask);
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        }
                        break;
                    case "21":
                        if ("1".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText(R.string.tv_coupon_title_package);
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        } else if ("2".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_package);
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        }
                        break;
                    case "30":
                        if ("1".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText(R.string.tv_coupon_title_plan);
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        } else if ("2".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_plan);
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        }
                        break;
                    case "40":
                        if ("1".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText("课程券");
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        } else if ("2".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_course);
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        }

                        break;
                    case "50":
                        if ("1".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText("锦囊券");
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        } else if ("2".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText("锦囊");
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        }
                        break;
                    case "60":
                        if ("1".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText("课程套餐券");
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        } else if ("2".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText("课程套餐");
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        }
                        break;
                    case "70":
                        if ("1".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText("选手动态券");
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        } else if ("2".equals(couPonModel.getCoupon_type())) {
                            couPonViewHolder.tv_title.setText("选手动态");
                            couPonViewHolder.tv_content.setText(couPonModel.coupon_title);
                        }
                        break;
                    default:
                        couPonViewHolder.tv_content.setText("此优惠券需更新版本后使用");
                        break;
                }
                break;
            case DISCOUNT_COUPON:
                // Discount rows use their own layout and holder; the check-mode setup matches the
                // price row above.
                CouPonViewHolder2 couPonViewHolder2 = null;
                if (convertView == null) {
                    couPonViewHolder2 = new CouPonViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.item_coupon_hui, null));
                    convertView = couPonViewHolder2.mItemView;
                    convertView.setTag(couPonViewHolder2);
                }
                couPonViewHolder2 = (CouPonViewHolder2) convertView.getTag();
                MCouPonModel couPonModel1 = getItem(position);
                couPonViewHolder2.ll_left_container.setTag(couPonModel1);
                couPonViewHolder2.rl_right_container.setTag(couPonModel1);
                if (check) {
                    couPonViewHolder2.ll_left_container.setOnClickListener(new MyclickListener(couPonViewHolder2.iv_checkbox));
                    couPonViewHolder2.rl_right_container.setOnClickListener(new MyclickListener(couPonViewHolder2.iv_checkbox));
                    couPonViewHolder2.iv_checkbox.setVisibility(View.VISIBLE);

                    SparseArray<Object> obj = new SparseArray<>();
                    obj.put(1, couPonModel1);
                    obj.put(2, position);
                    if (position == check_position) {
                        obj.put(3, true);
                        couPonViewHolder2.iv_checkbox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_round_checked));
                    } else {
                        obj.put(3, false);
                        couPonViewHolder2.iv_checkbox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_round_normal));
                    }
                    couPonViewHolder2.iv_checkbox.setTag(obj);
                } else {
                    // Discount rows pass "-1" as the item type, so onClicks never takes its "70"
                    // branch for them and opens the detail screen instead.
                    couPonViewHolder2.ll_left_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            onClicks(v, "-1");
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    couPonViewHolder2.rl_right_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            onClicks(v, "-1");
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    couPonViewHolder2.iv_checkbox.setVisibility(View.GONE);
                }

                couPonViewHolder2.tv_time.setText(mContext.getString(R.string.tv_useable_time1, DateUtils.formatChineseDate(couPonModel1.validity_date)));

                if ("1".equals(couPonModel1.coupon_type)) {
                    couPonViewHolder2.tv_cash_coupon.setVisibility(View.GONE);
                    couPonViewHolder2.view_coupon_div.setVisibility(View.GONE);
                } else {
                    couPonViewHolder2.tv_cash_coupon.setVisibility(View.VISIBLE);
                    couPonViewHolder2.view_coupon_div.setVisibility(View.VISIBLE);
                }

                // Shows the rate from getDiscount with the "折" unit: a discount of "0.85" shows
                // "85折" and "0.8" shows "8折".
                couPonViewHolder2.tv_money.setText(getDiscount(couPonModel1.getDiscount()) + "折");

                if (type == CASH_COUPON) {
                    couPonViewHolder2.tv_time_desc.setVisibility(View.GONE);
                }

                // Same name-building rule as for price rows, written into s1.
                String s1 = "";
                String source1 = couPonModel1.getSource();
                String source_id1 = couPonModel1.getSource_id();
                MUserModel planner_info1 = couPonModel1.getPlanner_info();
                PlannerGroupModel group_info1 = couPonModel1.getGroup_info();
                switch (source1) {
                    case "1":
                        if (planner_info1!=null){
                            s1 = planner_info1.getName();
                        }
                        break;
                    case "2":
                        break;
                    case "3":
                        if (group_info1!=null&&group_info1.getRelation_info()!=null&&group_info1.getRelation_info().size()>0){
                            int size1 = group_info1.getRelation_info().size();
                            if (size1 == 1){
                                s1= group_info1.getRelation_info().get(0).getName();
                            }else if (size1 == 2){
                                s1= group_info1.getRelation_info().get(0).getName()+"/"+group_info1.getRelation_info().get(1).getName();
                            }else if (size1>=3){
                                s1=group_info1.getRelation_info().get(0).getName()+"/"+group_info1.getRelation_info().get(1).getName()+"/"+group_info1.getRelation_info().get(2).getName();
                            }

                            if (size1>3){
                                s1+="等人";
                            }
                        }
                        break;
                }

                couPonViewHolder2.tv_title.setText("");
                couPonViewHolder2.tv_content.setText("");
                // Same title mapping as for price rows, except that coupon_type "4" is also
                // matched and gets the same title as "2" for each item type.
                switch (couPonModel1.type) {
                    case "0":
                        couPonViewHolder2.tv_title.setText(R.string.tv_coupon_cash_title_common);
                        if ("0".equals(source_id1)) {
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else {
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        }
                        break;
                    case "10":
                        if ("1".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_title_ask);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("2".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_cash_title_ask);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("4".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_cash_title_ask);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        }
                        break;
                    case "21":
                        if ("1".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_title_package);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("2".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_cash_title_package);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("4".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_cash_title_package);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        }
                        break;
                    case "30":
                        if ("1".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_title_plan);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("2".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_cash_title_plan);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("4".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_cash_title_plan);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        }
                        break;
                    case "40":
                        if ("1".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("课程券");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("2".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_cash_title_course);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("4".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText(R.string.tv_coupon_cash_title_course);
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        }
                        break;

                    case "50":
                        if ("1".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("锦囊券");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("2".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("锦囊");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("4".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("锦囊");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        }
                        break;

                    case "60":
                        if ("1".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("课程套餐券");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("2".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("课程套餐");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("4".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("课程套餐");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        }
                        break;

                    case "70":
                        if ("1".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("选手动态券");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("2".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("选手动态");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        } else if ("4".equals(couPonModel1.getCoupon_type())) {
                            couPonViewHolder2.tv_title.setText("选手动态");
                            couPonViewHolder2.tv_content.setText(couPonModel1.coupon_title);
                        }
                        break;

                    default:
                        couPonViewHolder2.tv_content.setText("此优惠券需更新版本后使用");
                        break;
                }
                break;
        }

        // The returned row is the recycled one when one was given, so every field above must be
        // set on every bind.
        return convertView;
    }

    /**
     * Keeps up to two digits after the decimal point, dropping a second digit of zero;
     * returns "0" when the first decimal digit is zero.
     * */
    private String getDiscount(String discount){
        // The integer part is discarded; only the digits after the point are used. Examples:
        // "0.85" gives "85", "0.80" gives "8", "0.8" gives "8", and "0.05" gives "0". Without a
        // '.' followed by at least one digit, the result is "0".
        String subdiscount = "";
        // split takes a regular expression, so the dot is escaped. A value with no dot such as
        // "85", or "0." whose trailing empty part split drops, yields one element and falls to the
        // "0" branch. A null discount throws NullPointerException.
        String discounts[] = discount.split("\\.");
        if (discounts.length > 1 && discounts[1].length() > 0){
            char[] chars = discounts[1].toCharArray();
            if (chars[0]=='0'){
                subdiscount="0";
            }else {
                // Only the first two decimal digits are read, so "0.855" gives "85".
                if (chars.length>1){
                    if (chars[1]!='0'){
                        // The empty string between the chars forces string concatenation;
                        // chars[0]+chars[1] alone would add their numeric codes into an int.
                        subdiscount+=chars[0]+""+chars[1];
                    }else {
                        subdiscount+=chars[0]+"";
                    }
                }else {
                    subdiscount+=chars[0]+"";
                }

            }
        }else {
            subdiscount = "0";
        }

        return subdiscount;
    }

    /**
     * Toggles the row whose checkbox it holds. It reads the checkbox tag set in getView, so it
     * keeps no position of its own and stays correct when the row is rebound.
     */
    @NBSInstrumented
    private class MyclickListener implements View.OnClickListener {

        public ImageView iv_checkbox;

        public MyclickListener(ImageView iv_checkbox) {
            this.iv_checkbox = iv_checkbox;
        }

        @Override
        public void onClick(View v) {
            // Each click handler here keeps its work between onClickEventEnter and
            // onClickEventExit, so new code belongs between the two calls.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (checkListener != null) {
                SparseArray<Object> obj = (SparseArray<Object>) iv_checkbox.getTag();
                // Reports the new state, the inverse of key 3: a checked row reports false and an
                // unchecked one true, together with the row's position.
                checkListener.check((MCouPonModel) obj.get(1), (Boolean) obj.get(3) ? false : true, (Integer) obj.get(2));
                // Clicking the checked row clears the selection to -1; clicking any other row
                // moves it there, and the redraw unchecks the old row. Example: with row 2
                // checked, a click on row 5 calls check(model, true, 5) and sets check_position to
                // 5.
                if ((Boolean) obj.get(3)) {
                    check_position = -1;
                } else {
                    check_position = (Integer) obj.get(2);
                }
                notifyDataSetChanged();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * Acts only when the adapter is neither in mode 1 nor in check mode; otherwise it does
     * nothing. Item type "70" opens a plugin ranking activity with RankType 0. Any other type
     * opens CouponDetailActivity with the coupon id from the view's tag, or with no id when the
     * tag holds no coupon. The type argument must not be null.
     */
    public void onClicks(View v, String type) {
        if (this.type != 1 && !check) {
            if(type.equals("70")){
                Intent intent = RePlugin.createIntent("com.sina.lcs.stockcontest", "com.sina.lcs.stockcontest.business.listrank.PlayerListRankActivity");
                intent.putExtra("RankType", 0);
                PluginUtils.getInstance().openActivity(mContext, intent);
            }else {
                MCouPonModel mCouPonModel = ((MCouPonModel) v.getTag());
                Intent intent = new Intent(mContext, CouponDetailActivity.class);
                if (mCouPonModel != null) {
                    intent.putExtra("c_id", mCouPonModel.coupon_id);
                }
                mContext.startActivity(intent);
            }


        }
    }

    /**
     * Holds the views of the price layout so they are found once per inflated row rather than on
     * every bind.
     */
    private class CouPonViewHolder {
        public LinearLayout ll_left_container;
        public TextView tv_money;
        public TextView tv_desc;
        public RelativeLayout rl_right_container;
        public TextView tv_title;
        public TextView tv_content;
        public TextView tv_time;
        public TextView tv_cash_coupon;
        public TextView tv_time_desc;
        public ImageView iv_checkbox;
        public View view_coupon_div;

        public View mItemView;

        public CouPonViewHolder(View view) {
            mItemView = view;
            bindViews();
        }

        /**
         * tv_title uses an id from another module's R class and tv_content the iv_content id;
         * findViewById returns null for any id missing from item_coupon.
         */
        private void bindViews() {
            ll_left_container = (LinearLayout) mItemView.findViewById(R.id.ll_left_container);
            tv_money = (TextView) mItemView.findViewById(R.id.tv_money);
            tv_desc = (TextView) mItemView.findViewById(R.id.tv_desc);
            rl_right_container = (RelativeLayout) mItemView.findViewById(R.id.rl_right_container);
            tv_title = (TextView) mItemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_time_desc = (TextView) mItemView.findViewById(R.id.tv_time_desc);
            iv_checkbox = (ImageView) mItemView.findViewById(R.id.iv_check);
            tv_content = (TextView) mItemView.findViewById(R.id.iv_content);
            tv_time = (TextView) mItemView.findViewById(R.id.tv_time);
            tv_cash_coupon = (TextView) mItemView.findViewById(R.id.tv_cash_coupon);
            view_coupon_div = mItemView.findViewById(R.id.view_coupon_div);
            // Mode 1 rows get their left background here, once per inflated row; the mode never
            // changes after construction, so recycled rows keep it.
            if (type == 1) {
                ll_left_container.setBackgroundResource(R.drawable.ic_hui_left);
            }
        }
    }

    /**
     * Holder for the discount layout item_coupon_hui; unlike the price holder it has no tv_desc,
     * and getView sets no caption for these rows.
     */
    private class CouPonViewHolder2 {
        public LinearLayout ll_left_container;
        public TextView tv_money;
        public RelativeLayout rl_right_container;
        public TextView tv_title;
        public TextView tv_content;
        public TextView tv_time_desc;
        public TextView tv_time;
        public ImageView iv_checkbox;
        public TextView tv_cash_coupon;
        public View view_coupon_div;

        public View mItemView;

        public CouPonViewHolder2(View view) {
            mItemView = view;
            bindViews();
        }

        private void bindViews() {
            ll_left_container = (LinearLayout) mItemView.findViewById(R.id.ll_left_container);
            tv_money = (TextView) mItemView.findViewById(R.id.tv_money);
            rl_right_container = (RelativeLayout) mItemView.findViewById(R.id.rl_right_container);
            tv_title = (TextView) mItemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_time_desc = (TextView) mItemView.findViewById(R.id.tv_time_desc);
            iv_checkbox = (ImageView) mItemView.findViewById(R.id.iv_check);
            tv_content = (TextView) mItemView.findViewById(R.id.iv_content);
            tv_time = (TextView) mItemView.findViewById(R.id.tv_time);
            tv_cash_coupon = (TextView) mItemView.findViewById(R.id.tv_cash_coupon);
            view_coupon_div = mItemView.findViewById(R.id.view_coupon_div);

            if (type == 1) {
                ll_left_container.setBackgroundResource(R.drawable.ic_hui_left);
            }
        }
    }

    /**
     * Check-mode callback that receives the coupon, its new checked state and its list position.
     */
    public interface CheckListener {
        void check(MCouPonModel model, boolean Ischeck, int positon);
    }

    public CheckListener getCheckListener() {
        return checkListener;
    }

    /**
     * May be set at any time; MyclickListener reads the field again on each click.
     */
    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
