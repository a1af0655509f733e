/*
 * Hosts PlateRankFragment for the plate type given by the plate_type extra, which defaults to the
 * industry type, and titles the screen with that type's title.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.aquote.home.fragment.PlateRankFragment;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.quotation.R;

/**
 * The full rank of one kind of plate (plate_type: PlateRankType.getType()).
 */
public class PlateRankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_host);
        PlateRankType plateRankType = PlateRankType.getFromType(getIntent().getIntExtra("plate_type", PlateRankType.INDUSTRY.getType()));
        ((TextView) findViewById(R.id.tv_title)).setText(plateRankType.getTitle());
        findViewById(R.id.iv_back).setOnClickListener(PlateRankToolbarListener.create(this));
        // The type reaches the fragment through a setter, not through its arguments, so a restored
        // fragment is given the type again in the else branch.
        if (savedInstanceState == null) {
            PlateRankFragment fragment = new PlateRankFragment();
            fragment.setmPlateRankType(plateRankType);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        } else {
            Object fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (fragment instanceof PlateRankFragment) {
                ((PlateRankFragment) fragment).setmPlateRankType(plateRankType);
            }
        }
    }

    static void onInitToolBarClick(PlateRankActivity activity, View v) {
        activity.finish();
    }
}
