/*
 * Drives a bottom-button dialog with no click action on a top image. After the base logic it fills
 * the title and summary, shows one or two buttons according to btn_num and reads each button's
 * click type and value. It then attaches handlers that track the click, report it to listenser
 * with LEFT_BT or RIGHT_BT and close the dialog. The button fields are set only by the two text
 * setters, so a null field marks a button that was not prepared.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.tortatec.EventTrack;
import com.sina.licaishilibrary.R;

import org.json.JSONException;

/**
 * Description:没有主题图片的dialog
 */
public class NoTopImgDialogLogic  extends CurrencyDialogLogic{

    /**
     * 左侧按钮，右侧按钮
     */
    TextView  tv_leftbt,tv_rightbt;

    /**
     * 不同按钮对应不同的resValue和resType
     */
    private String bt_l_type;
    private String bt_l_value;

    private String bt_r_type;
    private String bt_r_value;


    public NoTopImgDialogLogic(String jsonString) {
        super(jsonString);
        dialog = new CurrencyNoTopImgDialog();
    }

    //获取不同按钮对应的resValue和resType
    public void setButtonTypeAndValue(){
        // A missing or JSON-null key becomes a new String rather than null before it reaches the
        // callback.
        bt_l_type = getValueByJsonKey(jsonObject, "btn_l_type", String.class);
        bt_l_value = getValueByJsonKey(jsonObject, "btn_l_value", String.class);

        bt_r_type = getValueByJsonKey(jsonObject, "btn_r_type", String.class);
        bt_r_value = getValueByJsonKey(jsonObject, "btn_r_value", String.class);
    }

    //设置主标题
    @Override
    public void setTitle() {
        TextView tv = dialog.getTitleTV();
        String title = getValueByJsonKey(jsonObject, "title", String.class);
        tv.setText(title);
    }

    //设置内容
    @Override
    public void setContent() {
        TextView tv = dialog.getContentTV();
        String summary = getValueByJsonKey(jsonObject, "summary", String.class);
        tv.setText(summary);
    }

    //设置左侧按钮文字
    @Override
    public void setLeftButtonText() {
        tv_leftbt  = dialog.getLeftButton();
        String btn_l = getValueByJsonKey(jsonObject, "btn_l", String.class);
        tv_leftbt.setText(btn_l);
    }

    //设置右侧按钮的文字
    @Override
    public void setRightButtonText() {
        tv_rightbt = dialog.getRightButton();
        String btn_r = getValueByJsonKey(jsonObject, "btn_r", String.class);
        tv_rightbt.setText(btn_r);
    }

    //逻辑入口
    @Override
    public void logic() {
        super.logic();
        setTitle();
        setContent();
        //处理按钮数量返回为1时的情况
        if(jsonObject.has("btn_num")){
            try {
                // With btn_num 1 the right button is hidden and the left one gets the
                // single-button background. Only the left text is set, so tv_rightbt stays null
                // and gets no handler.
                if(jsonObject.getInt("btn_num") == 1){
                    dialog.getRightButton().setVisibility(View.GONE);
                    dialog.getLeftButton().setBackgroundDrawable(dialog.getCurrActivity().getResources().getDrawable(R.drawable.bg_notimg_one_bottom_button_radus_red));
                    setLeftButtonText();
                }else{
                    setLeftButtonText();
                    setRightButtonText();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //btn_num缺失或无法解析时按两个按钮处理
        if(tv_leftbt == null){
            setLeftButtonText();
            setRightButtonText();
        }

        // The handlers need tv_leftbt from the setters above. listenser must be registered before
        // a click, because it is called without a check.
        setButtonTypeAndValue();
        setListenser();
    }

    //设置顶部icon
    @Override
    public void setTopImage() {
        super.setTopImage();
    }


    @Override
    public void setListenser() {
        //左侧按钮监听
        tv_leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTrack.getInstance().add("element_content","万能弹窗-按钮").add("page_title","首页").track();
                // LEFT_BT separates this click from the right button's in the callback.
                listenser.clikecallback(bt_l_value,bt_l_type,NoTopImgDialogLogic.LEFT_BT);
                dialog.closeDialog();
            }
        });
        //右侧按钮监听
        //在btn_num返回为1的情况下，该按钮没有创建
        if(tv_rightbt != null) {
            tv_rightbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTrack.getInstance().add("element_content","万能弹窗-按钮").add("page_title","首页").track();
                    listenser.clikecallback(bt_r_value, bt_r_type,NoTopImgDialogLogic.RIGHT_BT);
                    dialog.closeDialog();
                }
            });
        }

    }
}
