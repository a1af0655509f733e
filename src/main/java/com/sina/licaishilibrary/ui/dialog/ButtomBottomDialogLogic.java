/*
 * Fills a two-button bottom dialog from JSON. Every key is read with has plus getString, so a
 * missing key leaves the text view unchanged and the field null, and a failing read is only
 * printed. logic runs the base steps, sets the title, summary and both button texts, stores the
 * types and values, then attaches listeners. Both buttons are always fetched, so both always get a
 * handler. This logic has no btn_num handling and no top-image click handler.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.view.View;
import android.widget.TextView;

import org.json.JSONException;

public class ButtomBottomDialogLogic extends CurrencyDialogLogic{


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

    private String title;
    private String summary;

    public ButtomBottomDialogLogic(String jsonString) {
        super(jsonString);
        dialog = new CurrencyBottomButtonDialog();
    }

    //获取不同按钮对应的resValue和resType
    public void setButtonTypeAndValue(){
        // Each key is guarded by a jsonObject null check, since the base constructor leaves
        // jsonObject null when parsing fails.
        if(jsonObject != null && jsonObject.has("btn_l_type")){
            try {
                bt_l_type = jsonObject.getString("btn_l_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(jsonObject != null && jsonObject.has("btn_l_value")){
            try {
                bt_l_value = jsonObject.getString("btn_l_value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(jsonObject != null && jsonObject.has("btn_r_type")){
            try {
                bt_r_type = jsonObject.getString("btn_r_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(jsonObject != null && jsonObject.has("btn_r_value")){
            try {
                bt_r_value = jsonObject.getString("btn_r_value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // title and summary are stored in fields here, while setTitle and setContent read the JSON
        // again on their own.
        if(jsonObject != null && jsonObject.has("title")){
            try {
                title = jsonObject.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(jsonObject != null && jsonObject.has("summary")){
            try {
                summary = jsonObject.getString("summary");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //设置主标题
    @Override
    public void setTitle() {
        TextView tv = dialog.getTitleTV();
        if(jsonObject != null && jsonObject.has("title")){
            try {
                String title = jsonObject.getString("title");
                tv.setText(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //设置内容
    @Override
    public void setContent() {
        TextView tv = dialog.getContentTV();
        if(jsonObject != null && jsonObject.has("summary")){
            try {
                String summary = jsonObject.getString("summary");
                tv.setText(summary);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //设置左侧按钮文字
    @Override
    public void setLeftButtonText() {
        // The button is fetched before the key check, so tv_leftbt is non-null even when btn_l is
        // absent, and setListenser can still attach to it.
        tv_leftbt  = dialog.getLeftButton();
        if(jsonObject != null && jsonObject.has("btn_l")){
            try {
                String btn_l = jsonObject.getString("btn_l");
                tv_leftbt.setText(btn_l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //设置右侧按钮的文字
    @Override
    public void setRightButtonText() {
        tv_rightbt = dialog.getRightButton();
        if(jsonObject != null && jsonObject.has("btn_r")){
            try {
                String btn_r = jsonObject.getString("btn_r");
                tv_rightbt.setText(btn_r);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    //逻辑入口
    @Override
    public void logic() {
        super.logic();
        setTitle();
        setContent();
        setLeftButtonText();
        setRightButtonText();

        setButtonTypeAndValue();
        // setListenser relies on tv_leftbt and tv_rightbt from the two setters above, so those
        // calls must stay ahead of it.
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
                // Both buttons report button id 1, so the callback can tell them apart only by the
                // value and type passed.
                listenser.clikecallback(bt_l_value,bt_l_type,1);
                // listenser must be registered before a click; it is called without a null check.
                dialog.closeDialog();
            }
        });
        //右侧按钮监听
        tv_rightbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenser.clikecallback(bt_r_value,bt_r_type,1);
                dialog.closeDialog();
            }
        });
    }

}
