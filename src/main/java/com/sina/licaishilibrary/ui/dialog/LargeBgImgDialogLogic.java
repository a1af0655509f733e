/*
 * Shows a dialog with a large background image whose only action is the top image. logic runs the
 * base steps and attaches the click handler, then reads img_type and img_value. The handler reads
 * those fields at click time, passes them to listenser with IMAGE, closes the dialog and records a
 * tracking event.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;

import com.tortatec.EventTrack;

public class LargeBgImgDialogLogic extends CurrencyDialogLogic {

    /**
     * 不同按钮对应不同的resValue和resType
     */
    private String img_type;
    private String img_value;


    public LargeBgImgDialogLogic(String jsonString) {
        super(jsonString);
        dialog = new CurrencyLargeBgImgDialog();
    }

    /**
     * dialog的逻辑控制
     */
    @Override
    public void logic() {
        super.logic();

        setListenser();

        img_type = getValueByJsonKey(jsonObject, "img_type", String.class);
        img_value = getValueByJsonKey(jsonObject, "img_value", String.class);

    }

    @Override
    public void setListenser() {
        dialog.getTopImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenser.clikecallback(img_value,img_type,CurrencyDialogLogic.IMAGE);
                dialog.closeDialog();
                EventTrack.getInstance().add("element_content","万能弹窗-图片").add("page_title","首页").track();
            }
        });
    }
}
