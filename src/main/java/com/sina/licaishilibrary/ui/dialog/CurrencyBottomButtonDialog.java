/*
 * A shared dialog using the currency_dialog_bottom_button layout; all behavior comes from
 * CurrencyBaseDialog.
 */
package com.sina.licaishilibrary.ui.dialog;

import com.sina.licaishilibrary.R;

/**
 * 按钮在底部、带顶部图片的弹窗
 */
public class CurrencyBottomButtonDialog extends CurrencyBaseDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.currency_dialog_bottom_button;
    }
}
