/*
 * Binds experience-coupon records into ListView rows, with two modes switched by setCheck. In
 * check mode each row shows a round checkbox, and a tap goes through MyclickListener. That
 * listener reports the toggle to the CheckListener and keeps one selected row in check_position.
 * Otherwise a tap goes to onClicks, which records a sensor event and opens the coupon detail
 * screen. A constructor type of 1 hides the expiry hint, paints the left panel and turns onClicks
 * into a no-op. Rows are reused through a CouPonViewHolder kept in the view tag, so every bind
 * rewrites listeners, tags and visibility.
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
import com.tortatec.SensorStatisticEvent;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.CouponDetailActivity;
import com.sina.licaishilibrary.model.MCouPonModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.DateUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExperienceCouponAdapter extends ListBaseAdapter<MCouPonModel> {

    private Context mContext;
    /**
     * Selection-mode flag, read on each getView and in onClicks. A change made through setCheck
     * only shows once the rows are bound again, for example after notifyDataSetChanged.
     */
    private boolean check = false;
    /**
     * Position of the single checked row, or -1 for none. MyclickListener writes it, and each bind
     * compares it with the row position.
     */
    public int check_position = -1;

    /**
     * Adapter mode set by the constructor; the value 1 (CASH_COUPON) changes both styling and
     * click behaviour.
     */
    private int type = 0;
    private CheckListener checkListener;

    private static final int CASH_COUPON = 1;
    private static final int VIEW_TYPE_COUNT = 3;

    public ExperienceCouponAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    /**
     * Appends one item and refreshes the list; a null item is ignored and triggers no refresh.
     */
    public void addItemData(MCouPonModel itemData) {
        if (itemData != null) {
            mDatas.add(itemData);
            notifyDataSetChanged();
        }
    }

    /**
     * Every row reports CASH_COUPON, so getView always takes its single case.
     */
    @Override
    public int getItemViewType(int position) {
        return CASH_COUPON;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case CASH_COUPON:
                if (convertView == null) {
                    CouPonViewHolder couPonHolder = new CouPonViewHolder(LayoutInflater.from(mContext).
                            inflate(R.layout.item_coupon_experience, null));
                    convertView = couPonHolder.mItemView;
                    convertView.setTag(couPonHolder);
                }
                // New and recycled views both carry the holder in their tag, so this cast holds
                // either way.
                final CouPonViewHolder couPonHolder = (CouPonViewHolder) convertView.getTag();
                final MCouPonModel couPonModel = getItem(position);
                // The model is stored on both tap targets so that onClicks can read it back from
                // whichever view was clicked.
                couPonHolder.ll_left_container.setTag(couPonModel);
                couPonHolder.rl_right_container.setTag(couPonModel);
                if (check) {
                    couPonHolder.ll_left_container.setOnClickListener(new MyclickListener(couPonHolder.iv_checkbox));
                    couPonHolder.rl_right_container.setOnClickListener(new MyclickListener(couPonHolder.iv_checkbox));
                    couPonHolder.iv_checkbox.setVisibility(View.VISIBLE);
                    // Keys 1, 2 and 3 hold the model, the row position and whether the row is
                    // checked now. MyclickListener reads exactly these keys from the checkbox tag.
                    SparseArray array = new SparseArray();
                    array.put(1, couPonModel);
                    array.put(2, position);
                    // Only the row equal to check_position is drawn checked; for example, with
                    // check_position 2, row 2 shows the checked circle and all other rows the
                    // normal one.
                    if (position == check_position) {
                        array.put(3, true);
                        couPonHolder.iv_checkbox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_round_checked));
                    } else {
                        array.put(3, false);
                        couPonHolder.iv_checkbox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_round_normal));
                    }
                    couPonHolder.iv_checkbox.setTag(array);
                } else {
                    // Fresh listeners are set on every bind, so a recycled row never keeps the
                    // check-mode listener from its previous binding.
                    couPonHolder.ll_left_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            onClicks(v, couPonModel.getType());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    couPonHolder.rl_right_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            onClicks(v, couPonModel.getType());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    couPonHolder.iv_checkbox.setVisibility(View.GONE);
                }

                // experience_time is cut down to its digits and the day suffix is added back; for
                // example, "7天" becomes "7" and then "7天".
                couPonHolder.tv_day.setText(stringChange(couPonModel.experience_time) + "天");
                couPonHolder.tv_time.setText(mContext.getString(R.string.tv_useable_time1, DateUtils.formatChineseDate(couPonModel.validity_date)));

                // Only the exact string "1" shows the expiry hint; null or any other value hides
                // it.
                if ("1".equals(couPonModel.validity_alert)) {
                    couPonHolder.tv_time_desc.setVisibility(View.VISIBLE);
                } else {
                    couPonHolder.tv_time_desc.setVisibility(View.GONE);
                }
                // In adapter mode CASH_COUPON (1) the hint is hidden whatever validity_alert says.
                if (type == CASH_COUPON) {
                    couPonHolder.tv_time_desc.setVisibility(View.GONE);
                }
                couPonModel.getSource();
                couPonModel.getSource_id();
                couPonModel.getPlanner_info();
                couPonModel.getGroup_info();
                switch (couPonModel.type) {
                    case "0":
                        //通用优惠券
                        couPonHolder.tv_title.setText(R.string.tv_coupon_cash_title_common);
                        couPonHolder.tv_content.setText(couPonModel.coupon_title);
                        break;
                    case "10":
                        //提问优惠券
                        couPonHolder.tv_title.setText("问答");
                        couPonHolder.tv_content.setText(couPonModel.coupon_title);
                        break;
                    case "21":
                        //观点优惠券
                        couPonHolder.tv_title.setText("观点包");
                        couPonHolder.tv_content.setText(couPonModel.coupon_title);
                        break;
                    case "30":
                        //计划优惠券
                        couPonHolder.tv_title.setText("计划");
                        couPonHolder.tv_content.setText(couPonModel.coupon_title);
                        break;
                    case "40":
                        //课程优惠券
                        couPonHolder.tv_title.setText("课程");
                        couPonHolder.tv_content.setText(couPonModel.coupon_title);
                        break;
                    case "50":
                        //锦囊优惠券
                        couPonHolder.tv_title.setText("锦囊");
                        couPonHolder.tv_content.setText(couPonModel.coupon_title);
                        break;
                    case "60":
                        //套餐课程优惠券
                        couPonHolder.tv_title.setText("课程套餐");
                        couPonHolder.tv_content.setText(couPonModel.coupon_title);
                        break;
                    case "70":
                        //选手动态优惠券
                        couPonHolder.tv_title.setText("选手动态");
                        couPonHolder.tv_content.setText(couPonModel.coupon_title);
                        break;
                    case "80":
                        //会员VIP优惠券
                        couPonHolder.tv_title.setText("会员vip");
                        couPonHolder.tv_content.setText(couPonModel.coupon_title);
                        break;
                    // Unknown type codes show an update prompt as content and an empty title.
                    default:
                        couPonHolder.tv_title.setText("");
                        couPonHolder.tv_content.setText("此优惠券需更新版本后使用");
                        break;
                }
                break;
        }
        return convertView;
    }

    /**
     * Does nothing in mode 1 or in check mode. Otherwise it reads the model from the clicked
     * view's tag, records a click_coupon_experience event and starts CouponDetailActivity.
     */
    public void onClicks(View view, String couPonType) {
        if (type != CASH_COUPON && !check) {
            MCouPonModel couPonModel = (MCouPonModel) view.getTag();
            Map<String, Object> properties = new HashMap<>();
            // The title property drops the first four characters. A ten-character title sends its
            // last six, and a four-character one sends "". A shorter title or a missing model also
            // sends "".
            properties.put("title", couPonModel != null && couPonModel.coupon_title.length() >= 4 ? couPonModel.coupon_title.substring(4) : "");
            SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(mContext)).action("click_coupon_experience",properties);

            Intent intent = new Intent(mContext, CouponDetailActivity.class);

            // Without a model, the detail screen opens with no c_id or id extras.
            if (couPonModel != null) {
                intent.putExtra("c_id", couPonModel.coupon_id);
                intent.putExtra("id", couPonModel.id);
            }
            mContext.startActivity(intent);
        }
    }

    public CheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Holds a row's child views, looked up once per inflated row and kept in that row's tag.
     */
    private class CouPonViewHolder {
        public View mItemView;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_content;
        public TextView tv_day;
        public TextView tv_desc;
        public TextView tv_time_desc;
        public TextView tv_cash_coupon;
        public LinearLayout ll_left_container;
        public RelativeLayout rl_right_container;
        public ImageView iv_checkbox;
        public View view_coupon_div;

        public CouPonViewHolder(View itemView) {
            mItemView = itemView;
            bindViews();
        }

        private void bindViews() {
            ll_left_container = (LinearLayout) mItemView.findViewById(R.id.ll_left_container);
            tv_day = (TextView) mItemView.findViewById(R.id.tv_day);
            tv_desc = (TextView) mItemView.findViewById(R.id.tv_desc);
            rl_right_container = (RelativeLayout) mItemView.findViewById(R.id.rl_right_container);
            // tv_title is looked up with an id from a different R class than the other views.
            tv_title = (TextView) mItemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_time_desc = (TextView) mItemView.findViewById(R.id.tv_time_desc);
            iv_checkbox = (ImageView) mItemView.findViewById(R.id.iv_check);
            // tv_content is found by the iv_content id.
            tv_content = (TextView) mItemView.findViewById(R.id.iv_content);
            tv_time = (TextView) mItemView.findViewById(R.id.tv_time);
            tv_cash_coupon = (TextView) mItemView.findViewById(R.id.tv_cash_coupon);
            view_coupon_div = mItemView.findViewById(R.id.view_coupon_div);
            // In mode 1 the left panel gets its own background once, when the row is created;
            // recycled rows keep it.
            if (type == 1) {
                ll_left_container.setBackgroundResource(R.drawable.ic_hui_left);
            }
        }
    }

    /**
     * Receives the coupon, its new checked state (the opposite of its state when tapped) and the
     * row position.
     */
    public interface CheckListener {
        void check(MCouPonModel mCouPonModel, boolean isCheck, int position);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Both tap areas of a row use this listener in check mode. It reads the checkbox tag at tap
     * time, so it sees the values written by the latest bind of that row.
     */
    @NBSInstrumented
    private class MyclickListener implements View.OnClickListener {

        public ImageView iv_checkbox;

        public MyclickListener(ImageView checkBox) {
            this.iv_checkbox = checkBox;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // With no CheckListener set, a tap changes nothing, not even check_position.
            if (checkListener != null) {
                SparseArray array = (SparseArray) iv_checkbox.getTag();
                // The reported state is the stored flag negated, so tapping an unchecked row
                // reports true.
                checkListener.check((MCouPonModel) array.get(1), !(Boolean) array.get(3), (Integer) array.get(2));
                // Tapping the checked row clears the selection to -1, and tapping any other row
                // moves the selection there. This keeps at most one row checked; for example,
                // tapping rows 2 then 5 leaves check_position at 5.
                if ((Boolean) array.get(3)) {
                    check_position = -1;
                } else {
                    check_position = (Integer) array.get(2);
                }
                // Rebinding redraws every checkbox from the new check_position.
                notifyDataSetChanged();
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Removes every non-digit character and trims the result; for example, "有效7天" becomes "7", and
     * a string with no digits becomes "".
     */
    public String stringChange(String s) {
        final String regEx = "[^0-9]"; //正则表达式
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        return m.replaceAll("").trim();
    }

}
