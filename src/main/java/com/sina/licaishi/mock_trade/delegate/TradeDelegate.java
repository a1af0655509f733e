/*
 * Binds one pending order into a list row for a multi-type adapter. Category sets the buy or sell
 * label, colour and icon. Status sets the cancel button's visibility and the status text, and the
 * row also shows the formatted price, amount, time and frozen funds. Tapping cancel opens a
 * confirmation dialog. Confirming calls StockApi.cancelOrder with the plan id and order id, shows
 * a toast, and on success notifies the OnCancelOnClickListener so the owner can refresh the list.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.content.Context;
import android.view.View;

import com.sina.licaishi.commonuilib.dialog.MaterialDialog;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.adapter.ItemViewDelegate;
import com.sina.licaishi.mock_trade.adapter.MultiItemTypeAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.DateUtils;

public class TradeDelegate implements ItemViewDelegate<MDelegateStockModel> {


    /**
     * Optional; when null, a successful cancel only shows the toast.
     */
    private OnCancelOnClickListener onCancelOnClickListener;
    private MultiItemTypeAdapter<MDelegateStockModel> mAdapter;
    /**
     * Sent with each cancel request together with the order's own id.
     */
    private String plan_id;

    public TradeDelegate(String plan_id, MultiItemTypeAdapter<MDelegateStockModel> mAdapter) {
        this.plan_id = plan_id;
        this.mAdapter = mAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.mock_trade_list_item_entrustment;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MDelegateStockModel data, final int position) {
        //category 为1或3时为买入方向，其余为卖出方向
        if (data.category == 1 || data.category == 3) {
            //买入
            holder.setText(R.id.tv_trade, R.string.mock_trade_reslib_tv_buy_in)
                    .setTextColor(R.id.tv_trade, R.color.mock_trade_color_red_ff484a)
                    .setTextCompoundDrawablesWithIntrinsicBounds(R.id.tv_trade, R.drawable.mock_trade_icon_buy_in, 0, 0, 0);

        } else {
            //卖出
            holder.setText(R.id.tv_trade, R.string.mock_trade_reslib_tv_sell_out)
                    .setTextColor(R.id.tv_trade, R.color.mock_trade_color_green_08c991)
                    .setTextCompoundDrawablesWithIntrinsicBounds(R.id.tv_trade, R.drawable.mock_trade_icon_sell_out, 0, 0, 0);
        }
        //委托状态为1时可撤单
        holder.getConvertView().findViewById(R.id.btn_cancel_order).setVisibility(data.status == 1 ? View.VISIBLE : View.GONE);
        //股票名称+股票代码
        holder.setText(R.id.tv_stock_code, data.stock_name + data.symbol);
        // The status is used as a 1-based index: status 1 reads element 0. A status below 1 or
        // above the array length throws ArrayIndexOutOfBoundsException.
        holder.setText(R.id.tv_status, MDelegateStockModel.STOCK_STATUS[data.status - 1]);
        //委托价格
        holder.setHtmlText(R.id.tv_entrust_price, R.string.mock_trade_reslib_tv_delegate_price, NumberUtils.formatWithTwoDecimal(data.order_price));
        //委托数量
        holder.setHtmlText(R.id.tv_entrust_amount, R.string.mock_trade_reslib_tv_delegate_amount, data.order_amount);
        // c_time is formatted by DateUtils.formatShortDateTime.
        holder.setHtmlText(R.id.tv_entrust_time, R.string.mock_trade_reslib_tv_delegate_time, DateUtils.formatShortDateTime(data.c_time));
        //占用资金
        holder.setHtmlText(R.id.tv_frozen_capital, R.string.mock_trade_reslib_tv_frozen_capital, NumberUtils.formatWithTwoDecimal(data.warrant_value));
        // Set again on every bind, because holders are recycled. Each listener captures this
        // bind's holder and data.
        holder.setOnClickListener(R.id.btn_cancel_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, from the holder's context.
                final MaterialDialog materialDialog = new MaterialDialog(holder.getContext());
                materialDialog.setTitle("提示").setMessage("是否确认撤单")
                        .setCanceledOnTouchOutside(true)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The numeric id becomes a string by concatenation. The request is
                                // asynchronous, so the dialog closes without waiting for the
                                // result.
                                cancelOrder(holder.getContext(), data.id + "", plan_id, position);
                                materialDialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * 取消委托
     */
    private void cancelOrder(final Context context, String id, String plan_id, final int position) {
        // The response string on success is not read. The row is not removed here, so updating the
        // list depends on the listener.
        StockApi.cancelOrder(context, plan_id, id, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast("撤单成功");
                if (onCancelOnClickListener != null) {
                    onCancelOnClickListener.onCancelClick();
                }
            }

            @Override
            public void onFailure(int errorType, String errorMessage) {
                // Failures show the callback's error message, and the listener is not called.
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns the success notification off.
     */
    public void setOnCancelOnClickListener(OnCancelOnClickListener onCancelOnClickListener) {
        this.onCancelOnClickListener = onCancelOnClickListener;
    }

    public interface OnCancelOnClickListener {
        void onCancelClick();
    }

}
