/*
 * A payment confirmation screen with two payment choices, the virtual and zfb checkboxes. onCreate
 * sets the layout and the up button, then initView looks up the views and calls setviewListener to
 * wire them. Tapping either row toggles its checkbox. Each checkbox's listener unchecks the other
 * one when its own box becomes checked.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;

@NBSInstrumented
public class PayCodeConfirmActivity extends BaseActionBarActivity implements View.OnClickListener {

    private View lay_serve_time;
    private TextView tv_title;
    private TextView tv_type;
    private TextView tv_price;
    private TextView tv_serve_time;
    private TextView tv_pay_money;
    private TextView tv_virtual;
    private Button btn_sure;

    private CheckBox checkBox_virtual;
    private CheckBox checkBox_zfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_serve_time = (TextView) findViewById(R.id.tv_serve_time);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_virtual = (TextView) findViewById(R.id.tv_virtual);
        // This id comes from the mock_trade module's R class, not this app's R, so the layout must
        // contain a view with that id or btn_sure stays null.
        btn_sure = (Button) findViewById(com.sina.licaishi.mock_trade.R.id.btn_sure);

        lay_serve_time = findViewById(R.id.lay_pkg_serve_time);

        checkBox_virtual = (CheckBox) findViewById(R.id.checkbox_virtural);
        checkBox_zfb = (CheckBox) findViewById(R.id.checkbox_zfb);
        // Listeners are attached only after both checkboxes are found, because each checkbox
        // listener reads the other field.
        setviewListener();
    }

    private void setviewListener(){
        findViewById(R.id.lay_virtual).setOnClickListener(this);
        findViewById(R.id.lay_zfb).setOnClickListener(this);

        checkBox_virtual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other box fires its listener with isChecked false, which does
                // nothing, so the two listeners do not bounce. Example: zfb is checked and the
                // virtual row is tapped. Virtual turns true, zfb is set false, and zfb's listener
                // sees false and stops.
                if (isChecked && checkBox_zfb.isChecked()) {
                    checkBox_zfb.setChecked(false);
                }
            }
        });

        checkBox_zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && checkBox_virtual.isChecked()) {
                    checkBox_virtual.setChecked(false);
                }
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.lay_virtual:
                // toggle flips the box and fires its change listener, so a row tap keeps the same
                // exclusivity as tapping the box itself.
                checkBox_virtual.toggle();
                break;
            case R.id.lay_zfb:
                checkBox_zfb.toggle();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
