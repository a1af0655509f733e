/*
 * Supplies a RecyclerView with rows for orders. Each row shows an order type label, a title, the
 * price in whole units, the date and a status tag. The OrderModel list given to the constructor is
 * held by reference, so the rows follow changes made to it once the adapter is notified. Binding
 * turns numeric codes into labels and styles through getOrderType and setOrderState, and it
 * attaches an ItemClickListener that opens the payment confirmation screen for the tapped order
 * through turn2OrderDetailActivity. UserClickListener and constructUserModel build a planner
 * profile from an MAskModel and open that planner's home page.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MCouPonModel;
import com.sina.licaishilibrary.model.MUserModel;

import java.util.List;

public class OrderListIntermediary implements IRecyclerViewIntermediary {

    private Context context;
    private List<OrderModel> list;

    private LayoutInflater mInflater;
    private int UiType;
    private ImageLoader imageLoader;


    public OrderListIntermediary(Context context, List<OrderModel> list, int UiType) {
        this.context = context;
        this.list = list;
        this.UiType = UiType;
        mInflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.size();
    }

    @Override
    public OrderModel getItem(int position) {
        // Null for a null or empty list; otherwise a position out of range throws from List.get.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(position);
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row's layout params come from
        // the RecyclerView.
        View convertView = mInflater.inflate(R.layout.order_list_item, parent, false);
        return new OrderViewHolder(convertView);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the list directly rather than through getItem, so the position must be in range of
        // a non-null list.
        final OrderModel model = list.get(position);
        Resources resources = context.getResources();
        final OrderViewHolder orderViewHolder = ((OrderViewHolder) holder);
        if (model != null) {
            final int type = model.getType();
            String desc = model.getDescription();

            // The cast drops any fraction, so a price of 9.9 shows as ￥9 and 0.5 shows as ￥0.
            final int nowPrice = (int) model.getPrice();
            int oldPrice = (int) model.getPrice_old();

            String created_date = model.getC_time();
            final int state = model.getStatus();
            int lock = model.getSub_lock();

            MCouPonModel coupon = model.getCoupon_info();

            orderViewHolder.tv_type.setText(getOrderType(type));
            // Titles of type 101 pass through UserUtil.getWeNeedName; other types show the
            // description as it is.
            String title = type == 101 ? UserUtil.getWeNeedName(desc) : desc;
            orderViewHolder.tv_title.setText(title);
            // Both branches hide the discount label and show the current price at 16sp, so a
            // coupon does not change how the row looks.
            if (coupon != null) {
                orderViewHolder.tv_order_discount.setVisibility(View.GONE);
                orderViewHolder.tv_money.setTextSize(16);
                orderViewHolder.tv_money.setText("￥" + nowPrice);

            } else {
                orderViewHolder.tv_order_discount.setVisibility(View.GONE);
                orderViewHolder.tv_money.setTextSize(16);
                orderViewHolder.tv_money.setText("￥" + nowPrice);
            }

            // Keeps the first ten characters of c_time; a shorter or null value makes this throw
            // and fails the bind.
            orderViewHolder.tv_order_date.setText(resources.getString(R.string.order_date, created_date.substring(0, 10)));

            setOrderState(orderViewHolder.tv_order_status, orderViewHolder.lay_state, state);

            // A new listener is made on each bind, carrying the current position.
            orderViewHolder.lay_root.setOnClickListener(new ItemClickListener(position));
        }
    }


    /**
     * Unknown status codes leave the text empty and keep whatever colors and backgrounds the
     * reused view had from its last bind. Codes -3 and 4 both read 退款成功 and look the same; only
     * code 3 uses the green tag, and only code 1 uses the red button and tag.
     */
    private void setOrderState(TextView textView, View root, int state) {
        String text = "";
        switch (state) {
            case 1: //未支付
                text = "立即支付";
                textView.setBackgroundResource(R.drawable.btn_go_open_red_account_shape);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_red));
                root.setBackgroundResource(R.drawable.tag_order_red);
                break;
            case 2: //支付完成
                text = "支付完成";
                textView.setBackgroundResource(R.drawable.btn_go_open_account_shape);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                root.setBackgroundResource(R.drawable.tag_order_grey);
                break;
            case -1://订单关闭
                text = "订单关闭";
                textView.setBackgroundResource(R.drawable.btn_go_open_account_shape);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                root.setBackgroundResource(R.drawable.tag_order_grey);
                break;
            case -2://退款失败
                text = "退款失败";
                textView.setBackgroundResource(R.drawable.btn_go_open_account_shape);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                root.setBackgroundResource(R.drawable.tag_order_grey);
                break;
            case -3://退款成功
                text = "退款成功";
                textView.setBackgroundResource(R.drawable.btn_go_open_account_shape);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                root.setBackgroundResource(R.drawable.tag_order_grey);
                break;
            case 3://退款中
                text = "退款中";
                textView.setBackgroundResource(R.drawable.btn_go_open_account_shape);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                root.setBackgroundResource(R.drawable.tag_order_green);
                break;
            case 4://退款成功
                text = "退款成功";
                textView.setBackgroundResource(R.drawable.btn_go_open_account_shape);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                root.setBackgroundResource(R.drawable.tag_order_grey);
                break;
        }
        textView.setText(text);
    }


    /**
     * Maps the numeric order type to its label; codes not listed give an empty label, so a type of
     * 99 leaves tv_type blank.
     */
    private String getOrderType(int type) {
        String typeName = "";
        switch (type) {
            case 21:
                typeName = "计划";
                break;
            case 22:
                typeName = "偷看";
                break;
            case 11:
                typeName = "提问";
                break;
            case 12:
                typeName = "解锁";
                break;
            case 31:
                typeName = "观点包";
                break;
            case 32:
                typeName = "观点";
                break;
            case 71:
                typeName = "体验卡";
                break;
            case 80:
                typeName = "礼物";
                break;
            case 61:
                typeName = "直播";
                break;
            case 64:
                typeName = "课程";
                break;
            case 65:
                typeName = "课时";
                break;
            case 66:
                typeName = "系列课程";
                break;
            case 91:
                typeName = "锦囊";
                break;
            case 101:
                typeName = "选手动态";
                break;
            case 111:
                typeName = "VIP服务";
                break;
        }
        return typeName;
    }


    /**
     * Opens the pay-confirm screen through ActivityUtils, passing the order number, the whole
     * model and is_from_order set to true.
     */
    private void turn2OrderDetailActivity(OrderModel model) {
        if (UiType == 1) {
        } else if (UiType == 2) {

        }
        Intent intent = new Intent();
        intent.putExtra("order_num", model.getOrder_no());
        intent.putExtra("orderModel", model);
        intent.putExtra("is_from_order", true);
        // Only type 11 orders (labelled 提问) whose p_uid is the text "0" get the need_show_coupon
        // extra.
        if (11 == model.getType() && "0".equals(model.getP_uid())) {
            intent.putExtra("need_show_coupon", "need_show_coupon");
        }
        ActivityUtils.turn2PayConfirmActivity(context, intent);
    }

    /**
     * Copies five planner fields from the ask model; every other field of the new MUserModel keeps
     * its default.
     */
    private MUserModel constructUserModel(MAskModel askModel) {
        MUserModel userModel = new MUserModel();
        userModel.setP_uid(askModel.getP_uid());
        userModel.setName(askModel.getP_name());
        userModel.setImage(askModel.getP_image());
        userModel.setCompany_name(askModel.getP_company_name());
        userModel.setPosition_name(askModel.getP_position_name());
        return userModel;
    }


    /**
     * Static, so it holds only views. Its ids come from the app's R class and from the uilib and
     * richstore R classes, all looked up in the same row view.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        public View lay_root;
        public TextView tv_type;
        public TextView tv_money;
        public TextView tv_title;
        public TextView tv_order_discount;
        public TextView tv_order_date;
        public TextView tv_cancel_order;
        public TextView tv_order_status;
        public View lay_state;

        OrderViewHolder(View v) {
            super(v);
            lay_root = v.findViewById(R.id.lay_root);
            tv_type = (TextView) v.findViewById(com.android.uilib.R.id.tv_type);
            tv_money = (TextView) v.findViewById(R.id.tv_money);
            tv_title = (TextView) v.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_order_discount = (TextView) v.findViewById(R.id.tv_order_discount);
            tv_order_date = (TextView) v.findViewById(R.id.tv_order_date);
            tv_cancel_order = (TextView) v.findViewById(R.id.tv_cancel_order);
            tv_order_status = (TextView) v.findViewById(R.id.tv_order_status);
            lay_state = v.findViewById(R.id.lay_state);
        }

    }

    public interface LcsAskRecycleViewItemClickListener {
        void onItemClick(int position);
    }


    @NBSInstrumented
    class UserClickListener implements View.OnClickListener {

        private MAskModel model;

        public UserClickListener(MAskModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // A null model makes the tap do nothing.
            if (model != null) {
                Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
                intent.putExtra("p_uid", model.getP_uid());
                // The profile screen gets both the p_uid and a partial MUserModel built from the
                // ask.
                intent.putExtra("userModel", constructUserModel(model));
                context.startActivity(intent);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    class ItemClickListener implements View.OnClickListener {
        /**
         * Fixed at bind time. The order itself is looked up again when the row is tapped, so it
         * reflects the list as it is then.
         */
        private int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            turn2OrderDetailActivity(list.get(position));
            NBSEventTraceEngine.onClickEventExit();
        }
    }


}
