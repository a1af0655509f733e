/*
 * Collects a phone number for the stock account flow and requests a validation code for it. A
 * TextWatcher switches the clear icon and the next button's background according to whether the
 * field holds any text. The next button checks three things in order (the number is not blank, the
 * service agreement box is ticked, the mobile format is valid) and shows a centered toast for the
 * first check that fails. When all pass, it calls BrokerApi.getValidCode, and only a reply of "0"
 * opens MyAccountValidateActivity with the phone number. Page start and end are reported to
 * MobclickAgent from onResume and onPause under FRAGMENT_TAG.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.ui.activity.MyAccountValidateActivity;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class MyAccountFragment extends BaseFragment{
    /**
     * Used as the analytics page name; onPageStart and onPageEnd receive the same value, so each
     * start is paired with an end.
     */
    public static final String FRAGMENT_TAG = "MyAccountFragment";
    private EditText et_phone;
    private ImageButton img_close;
    private Button btn_next;
    private CheckBox ck_have_read;
    private String tUri;
    private TextView tv_to_read_service;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_account_layout;
    }

    @Override
    public void initData() {
        setTitle("我的股票账户");
        // initView must run before viewListener, because the listeners are attached to the view
        // fields it fills in.
        initView();
        initVData();
        viewListener();
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(FRAGMENT_TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(FRAGMENT_TAG);
    }

    public void initView(){
        et_phone = (EditText) contentView.findViewById(R.id.et_phone_input);
        // The watcher is attached while the field is still empty; the two lines below set the
        // matching empty state (clear icon hidden, next button unfocused).
        et_phone.addTextChangedListener(tWacher);
        img_close = (ImageButton) contentView.findViewById(R.id.img_close_tip);
        img_close.setVisibility(View.GONE);
        btn_next = (Button) contentView.findViewById(R.id.btn_next_step);
        btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open_account_unfocused_shape));
        ck_have_read = (CheckBox) contentView.findViewById(R.id.have_read_check_box);
        tv_to_read_service = (TextView) contentView.findViewById(R.id.tv_to_read_service);
    }

    public void initVData(){

    }

    private TextWatcher tWacher = new TextWatcher() {

        private int editStart;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor position is read and then restored with the watcher detached, so
            // setSelection runs with no watcher attached and re-adding it leaves exactly one.
            editStart = et_phone.getSelectionStart();
            et_phone.removeTextChangedListener(tWacher);
            et_phone.setSelection(editStart);
            et_phone.addTextChangedListener(tWacher);
            // The length is checked on the untrimmed text, so spaces alone switch on the active
            // look, while the next button trims before it checks.
            if (s.toString().length() > 0) {
                img_close.setVisibility(View.VISIBLE);
                btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open_account_shape));
            } else {
                img_close.setVisibility(View.GONE);
                btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open_account_unfocused_shape));
            }
        }
    };

    public void viewListener(){
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // setText("") also fires afterTextChanged, which already applies the empty state;
                // the next two lines set that same state directly.
                et_phone.setText("");
                img_close.setVisibility(View.GONE);
                btn_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open_account_unfocused_shape));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The checks run in order on the trimmed input: input of only spaces trims to
                // empty and gives the "fill in your phone number" toast before the checkbox or
                // format is looked at.
                String phone = et_phone.getText().toString().trim();
                if(!TextUtils.isEmpty(phone)){
                    if(ck_have_read.isChecked()){
                        if(StringUtils.isMobileNumber(phone)){
                            getValidateCode(phone);
                        }else{
                            showToast("您填写的手机号不正确");
                        }
                    }else{
                        showToast("请勾选理财师服务协议");
                    }
                }else{
                    showToast("请填写您的手机号码");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tv_to_read_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ToastUtils.showToast(LCSApp.getInstance(),"打开理财师服务协议页面!");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * The progress bar is dismissed in both callbacks. The raw listener's result is cast to String
     * and parsed as an int; only 0 moves on, and any other number just closes the progress bar.
     */
    private void getValidateCode(final String phone) {
        showProgressBar();
        BrokerApi.getValidCode(MyAccountFragment.class.getSimpleName(), phone, new ResponseListener() {
            @Override
            public void onSuccess(Object validCode) {
                dismissProgressBar();
                int code = Integer.valueOf((String)validCode);
                if(code == 0){
                    toValidateCode(phone);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                dismissProgressBar();
                ToastUtils.showToast(LCSApp.getInstance(),"请求失败，请稍后再试！");
            }
        });
    }

    /**
     * The trimmed and validated number is passed under the "phone" extra.
     */
    private void toValidateCode(String phone) {
        Intent intent = new Intent(getActivity(), MyAccountValidateActivity.class);
        intent.putExtra("phone",phone);
        startActivity(intent);
    }

    private void showToast(String str){
        Toast toast=Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
        // Centers the toast and moves it 30 pixels up, because the y offset is -30.
        toast.setGravity(Gravity.CENTER, 0, -30);
        toast.show();
    }
}
