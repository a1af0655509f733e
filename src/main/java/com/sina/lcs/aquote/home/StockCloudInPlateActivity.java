/*
 * Takes the plate name and code put by startAction: the name becomes the title and the code builds
 * the StockCloudInPlateFragment placed in the container.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sina.lcs.aquote.home.fragment.StockCloudInPlateFragment;
import com.sina.lcs.quotation.R;

/**
 * The tree map of the stocks of one plate, titled with the plate's name.
 */
public class StockCloudInPlateActivity extends AppCompatActivity {

    /**
     * Extra keys written by startAction and read back in onCreate.
     */
    private static final String PLATE_NAME = "plateName";
    private static final String PLATE_CODE = "plateCode";

    public static void startAction(Context context, String plateName, String plateCode) {
        Intent intent = new Intent(context, StockCloudInPlateActivity.class);
        intent.putExtra(PLATE_NAME, plateName);
        intent.putExtra(PLATE_CODE, plateCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_host);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(PLATE_NAME));
        findViewById(R.id.iv_back).setOnClickListener(new StockCloudInPlateFinishListener(this));
        // Only a first create adds the fragment; a recreated activity keeps the one restored by
        // the fragment manager, which was built from the original plate code.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, StockCloudInPlateFragment.getFragment(getIntent().getStringExtra(PLATE_CODE)))
                    .commit();
        }
    }
}
