package com.sina.licaishi_tips_lib.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.TextView;

import com.sina.licaishi_tips_lib.api.LcsTipsApi;
import com.sina.licaishi_tips_lib.model.SilkInfoModle;
import com.sina.licaishi_tips_lib.ui.fragment.SilkBuyFragment;
import com.sina.licaishi_tips_lib.ui.fragment.SilkInfoFragment;
import com.pelrezo.framework.network.volley.UIDataListener;

/**
 * A tip opened from a list or the host (extra "silk_id"): loads the tip's info, then hosts the
 * article list for a buyer or the buy page for anyone else, both given "silk_id" and "silkinfo".
 */
public class SilkDetailActivity extends BaseActivity {

    /** The open silk bag screen, which a finished payment closes (BasePayActivity); null when none is open. */
    public static SilkDetailActivity silkDetailActivity;

    private String silk_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        silkDetailActivity = this;
        setTitle("锦囊");
        silk_id = getIntent().getStringExtra("silk_id");
        reloadData();
    }

    @Override
    public void reloadData() {
        LcsTipsApi.getSilkInfo(SilkDetailActivity.class.getSimpleName(), silk_id, this, new UIDataListener<SilkInfoModle>() {
            @Override
            public void onSuccess(SilkInfoModle silkInfoModle) {
                if (isFinishing() || silkInfoModle == null) {
                    return;
                }
                showFragment(silkInfoModle);
            }

            @Override
            public void onFailure(int code, String error) {
                // the screen says why there is no tip to show (the server's message)
                TextView message = new TextView(SilkDetailActivity.this);
                message.setText(error);
                message.setGravity(Gravity.CENTER);
                setContentView(message);
            }
        });
    }

    private void showFragment(SilkInfoModle silkInfoModle) {
        Fragment fragment = silkInfoModle.is_buy == 1 ? new SilkInfoFragment() : new SilkBuyFragment();
        Bundle args = new Bundle();
        args.putString("silk_id", silk_id);
        args.putSerializable("silkinfo", silkInfoModle);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        if (silkDetailActivity == this) {
            silkDetailActivity = null;
        }
        super.onDestroy();
    }
}
