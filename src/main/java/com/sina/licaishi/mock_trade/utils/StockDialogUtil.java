/*
 * Builds, shows and returns a buy or sell confirmation dialog from an inflated layout, filling in
 * the stock, price and quantity lines. The caller's DialogCallBack is invoked only from the two
 * button handlers here, and each handler notifies the callback first and dismisses the dialog
 * afterwards.
 */
package com.sina.licaishi.mock_trade.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.dialog.MaterialDialog;
import com.sina.licaishi.mock_trade.R;

public class StockDialogUtil {

    /**
     * 交易确认框
     *
     * @param context
     * @param isBUY         是否为买入 ture：买入   false：卖出
     * @param stockCode     股票code
     * @param stockName     股票名
     * @param stockPrice    价格
     * @param stockQuantity 数量(股)
     * @param isLimitPrice  为true时价格显示为“--”
     * @param dialogCallBack
     */
    public static MaterialDialog showTradeConfirmDialog(Context context, boolean isBUY, String stockCode, String stockName, String stockPrice, String stockQuantity, boolean isLimitPrice, DialogCallBack dialogCallBack) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.mock_trade_layout_trade_confirm_dialog, null);
        TextView tvStockInfo = dialogView.findViewById(R.id.tv_stock);
        TextView tvStockPrice = dialogView.findViewById(R.id.tv_stock_price);
        TextView tvStockAmount = dialogView.findViewById(R.id.tv_stock_amount);

        tvStockInfo.setText("股票：" + stockCode +" "+ stockName);
        // When isLimitPrice is true the price line shows "--" and stockPrice is ignored; otherwise
        // it is formatted to two decimals, and an empty stockPrice leaves the line with no number.
        if (isLimitPrice) {
            tvStockPrice.setText("价格：--");
        } else {
            tvStockPrice.setText("价格：" + NumberUtils.formatWithTwoDecimal(stockPrice));
        }
        tvStockAmount.setText("数量：" + stockQuantity);

        MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.setContentView(dialogView);
        materialDialog.setTitle(isBUY ? "买入确认" : "卖出确认");
        materialDialog.setPositiveButton(R.string.mock_trade_reslib_tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialogCallBack is dereferenced only on click, so a null callback fails at that
                // moment rather than when the dialog is built.
                dialogCallBack.onConfirm(view);
                materialDialog.dismiss();
            }
        }).setNegativeButton(R.string.mock_trade_reslib_tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCallBack.onCancel(view);
                materialDialog.dismiss();
            }
        });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        return materialDialog;
    }

    /**
     * Receives the clicked button view; the dialog is dismissed right after either method returns.
     */
    public interface DialogCallBack {
        void onConfirm(View view);

        void onCancel(View view);

    }
}
