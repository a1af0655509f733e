/*
 * Drives a bottom dialog with up to two buttons from a JSON string. The base logic first loads the
 * top image and wires the close button. This class then fills the title and summary and uses
 * btn_num to decide whether one or two buttons show. It reads the click type and value of each
 * button and of the image, then attaches click handlers. The button TextView fields are set only
 * by setLeftButtonText and setRightButtonText, so a null field tells later steps that the button
 * was not prepared. Each handler records a tracking event, passes type and value to listenser with
 * a constant naming the clicked element, and closes the dialog.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.tortatec.EventTrack;
import com.sina.licaishilibrary.R;

import org.json.JSONException;

/**
 * Description:底部有两个按钮的dialog
 */
public class BottomBottomDialogLogic extends CurrencyDialogLogic{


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

    private String img_type;
    private String img_value;

    public BottomBottomDialogLogic(String jsonString) {
        super(jsonString);
        dialog = new CurrencyBottomButtonDialog();
    }

    //获取不同按钮对应的resValue和resType
    public void setButtonTypeAndValue(){
        // A missing or JSON-null key gives a new String instead of null, so the callback never
        // receives a null type or value.
        bt_l_type = getValueByJsonKey(jsonObject, "btn_l_type", String.class);
        bt_l_value = getValueByJsonKey(jsonObject, "btn_l_value", String.class);

        bt_r_type = getValueByJsonKey(jsonObject, "btn_r_type", String.class);
        bt_r_value = getValueByJsonKey(jsonObject, "btn_r_value", String.class);

        img_type = getValueByJsonKey(jsonObject, "img_type", String.class);
        img_value = getValueByJsonKey(jsonObject, "img_value", String.class);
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
                // With btn_num 1 the right button and the divider are hidden and only the left
                // text is set, so tv_rightbt stays null and setListenser skips it. Any other
                // number shows both buttons and fills both texts.
                if(jsonObject.getInt("btn_num") == 1){
                    dialog.getRightButton().setVisibility(View.GONE);
                    dialog.getSplitLine().setVisibility(View.GONE);
                    dialog.getLeftButton().setTextColor(dialog.getCurrActivity().getResources().getColor(R.color.black));
                    setLeftButtonText();
                }else{
                    dialog.getRightButton().setVisibility(View.VISIBLE);
                    dialog.getSplitLine().setVisibility(View.VISIBLE);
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

        // Listeners are attached last because they need tv_leftbt and the fields read here.
        // listenser must be registered through setBottomButtonClickeListenser before any click,
        // since each handler calls it without a check.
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
                // LEFT_BT lets the callback tell this click from the right button and the image.
                listenser.clikecallback(bt_l_value,bt_l_type,BottomBottomDialogLogic.LEFT_BT);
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
                    listenser.clikecallback(bt_r_value, bt_r_type, BottomBottomDialogLogic.RIGHT_BT);
                    dialog.closeDialog();
                }
            });
        }

        //左侧顶部图片
        dialog.getTopImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top image reports img_value and img_type with IMAGE, then closes the dialog
                // like the buttons do.
                listenser.clikecallback(img_value,img_type,BottomBottomDialogLogic.IMAGE);
                dialog.closeDialog();
            }
        });
    }

}
