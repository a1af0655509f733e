/*
 * Fills coupon rows from ListBaseAdapter's mDatas and handles taps in one of two modes, chosen by
 * the check flag. In check mode a tap on either half of a row sends the toggled state to a
 * CheckListener, moves check_position so at most one row is selected, and redraws. Otherwise a tap
 * opens CouponDetailActivity with the coupon id, except when type is 1. Each row also shows the
 * expiry date, a discount built by getDiscount, and a title and content chosen by the model's type
 * and coupon_type. getView reads check on every bind, so setCheck takes effect on the next redraw.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.CouponDetailActivity;
import com.sina.licaishilibrary.model.MCouPonModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.PlannerGroupModel;
import com.pelrezo.framework.util.DateUtils;

@NBSInstrumented
public class CouponHuiAdapter extends ListBaseAdapter<MCouPonModel> implements View.OnClickListener {

    private Context mContext;
    /**
     * Switches rows between selection mode and detail mode. Setting it does not redraw by itself.
     */
    private boolean check = false;
    private CheckListener checkListener;
    /**
     * -1 means no row is selected. MyclickListener updates it on each tap, and it is public, so
     * callers can preset it.
     */
    public int check_position = -1;
    /**
     * Fixed in the constructor. 1 hides the time description, swaps the left background and turns
     * off the detail click.
     */
    private int type = 0;

    public CouponHuiAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * A null model is ignored. Each added model triggers a full redraw.
     */
    public void addItemData(MCouPonModel mCouPonModel) {
        if (mCouPonModel != null) {
            mDatas.add(mCouPonModel);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built once per inflated row and stored in its tag. Recycled rows reuse it,
        // so every field below must be set on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_hui, null);
            CouPonViewHolder couPonViewHolder = new CouPonViewHolder(convertView);
            convertView.setTag(couPonViewHolder);
        }
        CouPonViewHolder couPonViewHolder = (CouPonViewHolder) convertView.getTag();
        MCouPonModel mCouPonModel = getItem(position);
        // Both halves carry the model so onClick can read it from the clicked view.
        couPonViewHolder.ll_left_container.setTag(mCouPonModel);
        couPonViewHolder.rl_right_container.setTag(mCouPonModel);
        if (check) {
            // A fresh listener is made per bind, holding this row's checkbox. The state it acts on
            // comes from the checkbox tag set just below.
            couPonViewHolder.ll_left_container.setOnClickListener(new MyclickListener(couPonViewHolder.iv_checkbox));
            couPonViewHolder.rl_right_container.setOnClickListener(new MyclickListener(couPonViewHolder.iv_checkbox));
            couPonViewHolder.iv_checkbox.setVisibility(View.VISIBLE);
            // Key 1 holds the model, key 2 the position and key 3 the checked state at bind time.
            // MyclickListener reads these same keys, so they must stay in step.
            SparseArray array = new SparseArray();
            array.put(1, mCouPonModel);
            array.put(2, position);
            // Only the row equal to check_position is drawn checked. With -1 none is.
            if (position == check_position) {
                array.put(3, true);
                couPonViewHolder.iv_checkbox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_round_checked));
            } else {
                array.put(3, false);
                couPonViewHolder.iv_checkbox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_round_normal));
            }
            couPonViewHolder.iv_checkbox.setTag(array);
        } else {
            // Outside check mode the adapter itself is the click handler, and the checkbox is
            // removed from the layout.
            couPonViewHolder.ll_left_container.setOnClickListener(this);
            couPonViewHolder.rl_right_container.setOnClickListener(this);
            couPonViewHolder.iv_checkbox.setVisibility(View.GONE);
        }

        couPonViewHolder.tv_time.setText(mContext.getString(R.string.tv_useable_time1, DateUtils.formatChineseDate(mCouPonModel.validity_date)));
        // Both branches set visibility explicitly, because a recycled row may still carry the
        // previous coupon's state.
        if ("1".equals(mCouPonModel.coupon_type)) {
            couPonViewHolder.tv_cash_coupon.setVisibility(View.GONE);
            couPonViewHolder.view_coupon_div.setVisibility(View.GONE);
        } else {
            couPonViewHolder.tv_cash_coupon.setVisibility(View.VISIBLE);
            couPonViewHolder.view_coupon_div.setVisibility(View.VISIBLE);
        }
        // For a discount of "0.85", getDiscount returns "85" and the row shows "85折".
        couPonViewHolder.tv_money.setText(getDiscount(mCouPonModel.getDiscount()) + "折");

        // Nothing here shows the view again. Because type is fixed per adapter, every row in a
        // type 1 adapter stays consistent.
        if (type == 1) {
            couPonViewHolder.tv_time_desc.setVisibility(View.GONE);
        }


        String source = mCouPonModel.getSource();
        String group_id = mCouPonModel.getSource_id();
        String planner_name = "";
        String plannerNames = "";
        MUserModel planner_info = mCouPonModel.getPlanner_info();
        PlannerGroupModel group_info = mCouPonModel.getGroup_info();
        switch (source) {
            case "1":
                if (planner_info != null) {
                    planner_name = planner_info.getName();
                }
                break;
            case "2":

                break;
            case "3":
                if (group_info != null && group_info.getRelation_info() != null && group_info.getRelation_info().size() > 0) {
                    int size = group_info.getRelation_info().size();
                    if (size == 1) {
                        plannerNames = group_info.getRelation_info().get(0).getName();
                    } else if (size == 2) {
                        plannerNames = group_info.getRelation_info().get(0).getName() + "/" + group_info.getRelation_info().get(1).getName();
                    } else if (size == 3) {
                        plannerNames = group_info.getRelation_info().get(0).getName() + "/" + group_info.getRelation_info().get(1).getName() + "/" + group_info.getRelation_info().get(2).getName();
                    } else {
                        plannerNames = group_info.getRelation_info().get(0).getName() + "/" + group_info.getRelation_info().get(1).getName() + "/" + group_info.getRelation_info().get(2).getName() + "等人";
                    }
                }
                break;
        }

        /*
         10 付费问答卡券
         21 系列套餐
         30 理财计划
         40 在线课程
         70 选手动态
         50 付费锦囊卡券
         60 课程套餐
         0 通用券
         */
        couPonViewHolder.tv_title.setText("");
        // Title and content are cleared before the switch so a recycled row never keeps the last
        // coupon's text when no branch below sets it.
        couPonViewHolder.tv_content.setText("");
        // Matched by string value against the codes listed in the block comment above.
        switch (mCouPonModel.type) {
            case "0"://通用券
                couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_common);
                if ("0".equals(group_id)) {
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else {
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                }
                break;
            // In the cases below, coupon_type "2" and "4" get the same title. Any other
            // coupon_type sets nothing, so the row keeps the cleared, empty text.
            case "10"://付费问答卡券
                if ("1".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_title_ask);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("2".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_ask);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("4".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_ask);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                }
                break;
            case "21"://系列套餐
                if ("1".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_title_package);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("2".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_package);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("4".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_package);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                }
                break;
            case "30"://理财计划
                if ("1".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_title_plan);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("2".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_plan);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("4".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_plan);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                }
                break;
            case "40"://在线课程
                if ("1".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("课程券");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("2".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_course);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("4".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText(R.string.tv_coupon_cash_title_course);
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                }
                break;
            case "50"://锦囊
                if ("1".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("锦囊券");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("2".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("锦囊");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("4".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("锦囊");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                }
                break;
            case "60"://课程套餐
                if ("1".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("课程套餐券");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("2".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("课程套餐");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("4".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("课程套餐");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                }
                break;

            case "70"://选手
                if ("1".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("选手动态券");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("2".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("选手动态");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                } else if ("4".equals(mCouPonModel.getCoupon_type())) {
                    couPonViewHolder.tv_title.setText("选手动态");
                    couPonViewHolder.tv_content.setText(mCouPonModel.coupon_title);
                }
                break;


            // An unknown type only sets the content, so the title stays empty.
            default:
                // The message says the coupon needs an app update before it can be used.
                couPonViewHolder.tv_content.setText("此优惠券需更新版本后使用");
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not once per bind.
     */
    private class CouPonViewHolder {
        public View mItemView;
        public TextView tv_money;
        public TextView tv_title;
        public TextView tv_time_desc;
        public TextView tv_content;
        public TextView tv_time;
        public TextView tv_cash_coupon;
        public ImageView iv_checkbox;
        public View view_coupon_div;
        public RelativeLayout rl_right_container;
        public LinearLayout ll_left_container;

        public CouPonViewHolder(View mItemView) {
            this.mItemView = mItemView;
            bindViews();
        }

        private void bindViews() {
            ll_left_container = (LinearLayout) mItemView.findViewById(R.id.ll_left_container);
            tv_money = (TextView) mItemView.findViewById(R.id.tv_money);
            rl_right_container = (RelativeLayout) mItemView.findViewById(R.id.rl_right_container);
            // This id comes from another module's R class, unlike the other lookups.
            tv_title = (TextView) mItemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_time_desc = (TextView) mItemView.findViewById(R.id.tv_time_desc);
            iv_checkbox = (ImageView) mItemView.findViewById(R.id.iv_check);
            tv_content = (TextView) mItemView.findViewById(R.id.iv_content);
            tv_time = (TextView) mItemView.findViewById(R.id.tv_time);
            tv_cash_coupon = (TextView) mItemView.findViewById(R.id.tv_cash_coupon);
            view_coupon_div = mItemView.findViewById(R.id.view_coupon_div);

            // Runs only when a row is first inflated. The type 1 background therefore stays on the
            // view through every later reuse.
            if (type == 1) {
                ll_left_container.setBackgroundResource(R.drawable.ic_hui_left);
            }
        }

    }

    public CheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * In detail mode this opens the coupon's detail screen. With type 1 a tap does nothing but the
     * trace calls.
     */
    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole handler, so both run on every path.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (type!=1){
            MCouPonModel mCouPonModel = (MCouPonModel) v.getTag();
            Intent intent = new Intent(mContext, CouponDetailActivity.class);
            // With no model on the tag, the detail screen still opens but gets no "c_id" extra.
            if (mCouPonModel != null) {
                intent.putExtra("c_id", mCouPonModel.coupon_id);
            }

            mContext.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Receives the state the row will have after the tap and the row's position in the list.
     */
    public interface CheckListener {
        public void check(MCouPonModel mCouPonModel, boolean isChecked, int position);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /*
    * 获得折扣
    * */
    private String getDiscount(String discount) {
        // Without '.' followed by at least one digit, the result is "0".
        // "1" and "0." both split into a single part. Only the first two fractional digits are
        // read, so "0.855" gives "85", "0.05" gives "0" and "0.5" gives "5".
        String strs[] = discount.split("\\.");
        String dis = "0";
        // For "0.80", chars[0] is '8' and chars[1] is '0', so the result is "8". For "0.85" both
        // digits are kept and the result is "85".
        if (strs.length > 1 && strs[1].length() > 0) {
            char[] chars = strs[1].toCharArray();
            if (chars[0] == '0') {
                dis = "0";
            } else {
                if (chars.length > 1 && chars[1] != '0') {
                    dis = "" + chars[0] + chars[1];
                } else {
                    dis = "" + chars[0];
                }
            }
        }
        return dis;
    }


    @NBSInstrumented
    private class MyclickListener implements View.OnClickListener {
        public ImageView iv_checkbox;

        public MyclickListener(ImageView iv_checkbox) {
            this.iv_checkbox = iv_checkbox;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // With no listener set, taps in check mode change neither the selection nor the view.
            if (checkListener != null) {
                // Reads the state captured at the last bind, not a value recomputed from
                // check_position.
                SparseArray array = (SparseArray) iv_checkbox.getTag();
                // The listener gets the opposite of the stored state, which is what the row will
                // become.
                checkListener.check((MCouPonModel) array.get(1), !(Boolean) array.get(3), (Integer) array.get(2));
                // Tapping the selected row clears the selection. Tapping any other row selects it
                // and replaces the previous choice.
                if ((Boolean) array.get(3)) {
                    check_position = -1;
                } else {
                    check_position = (Integer) array.get(2);
                }
                // The redraw rebinds every row, so the old row's checkbox turns off and the new
                // one turns on.
                notifyDataSetChanged();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
