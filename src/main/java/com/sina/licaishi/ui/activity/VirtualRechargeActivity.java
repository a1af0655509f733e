/*
 * Shows the signed-in user's coin balance. onCreate binds the balance view and calls loadData,
 * which shows the progress bar and asks UserApi for the user info. On success the balance is
 * written as a whole number; on failure the empty layout shows the server message, and reloadData
 * sends the same request again.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishilibrary.model.VMLUserModel;

/**
 * The user's coins (牛币): the balance of the signed-in user, fetched again each time the screen
 * opens.
 */
public class VirtualRechargeActivity extends BaseActionBarActivity {

    private TextView tv_virtual_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_account);
        setTitle("我的牛币");
        tv_virtual_balance = (TextView) findViewById(R.id.tv_virtual_balance);
        loadData();
    }

    private void loadData() {
        showProgressBar();
        UserApi.getUserInfo(getClass().getSimpleName(), new UIDataListener<VMLUserModel>() {
            @Override
            public void onSuccess(VMLUserModel data) {
                dismissProgressBar();
                // With no user in the answer the label keeps its layout text.
                if (data.getUser() != null) {
                    // The cast drops the fraction: a balance of 12.9 shows as 12.
                    tv_virtual_balance.setText(String.valueOf((int) data.getUser().getBalance()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                showEmptyLayout(msg);
            }
        });
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
