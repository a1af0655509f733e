/*
 * A shared dialog using the currency_dialog_large_bg_img layout; all behavior comes from
 * CurrencyBaseDialog.
 */
package com.sina.licaishilibrary.ui.dialog;

import com.sina.licaishilibrary.R;

/**
 * 大背景图的弹窗
 */
public class CurrencyLargeBgImgDialog extends CurrencyBaseDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.currency_dialog_large_bg_img;
    }
}
