/*
 * A shared dialog using the currency_dialog_no_top_img layout; its behavior comes from
 * CurrencyBaseDialog.
 */
package com.sina.licaishilibrary.ui.dialog;

import com.sina.licaishilibrary.R;

/**
 * 没有主题图片的弹窗
 */
public class CurrencyNoTopImgDialog extends CurrencyBaseDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.currency_dialog_no_top_img;
    }
}
