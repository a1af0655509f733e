/*
 * Shows two groups of plans in an expandable list, and each group is filled by its own request.
 * reloadData fires both loadGroup calls at once. Each response stores its list in planerModelMap
 * under its group position and passes the whole map to the adapter, so either group may appear
 * first. The adapter also gets a CustomOnClick, whose clicks open PlanActivity with a list type
 * picked from the clicked view's tag.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.model.VMPlanModel;
import com.sina.licaishi.ui.adapter.BuyWithThenExpertAdapter;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plans to follow, in two groups: the hot running plans (group 0) and the plans newly on sale
 * (group 1), five of each. "More" of a group opens the whole plan list.
 */
public class BuyWithTheExpertActivity extends BaseActionBarActivity {
    /**
     * Sent as the "num" parameter. It is a string because every request parameter goes in a String
     * map.
     */
    private static final String GROUP_SIZE = "5";
    private BuyWithThenExpertAdapter adapter;
    /**
     * Keyed by group position, 0 or 1. put replaces the old list, so a reload overwrites a group
     * instead of appending, and a group whose request fails keeps what it had before, or nothing.
     */
    private final Map<Integer, List<MPlanerModel>> planerModelMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is built in code and added to the container after setContentView, because the
        // layout only holds an empty container. A null group indicator removes the default expand
        // arrow.
        ExpandableListView listView = new ExpandableListView(this);
        listView.setGroupIndicator(null);
        setContentView(R.layout.quotation_activity_fragment_container);
        ((ViewGroup) findViewById(R.id.fl_container)).addView(listView);
        List<BuyWithThenExpertAdapter.TitleAttribute> titleAttributes = new ArrayList<>();
        // The order of this list sets the group order, and it must match the positions 0 and 1
        // used in reloadData.
        titleAttributes.add(titleAttribute("热门运行", BuyWithThenExpertAdapter.HOT_RUN_TYPE));
        titleAttributes.add(titleAttribute("最新上架", BuyWithThenExpertAdapter.LATESST_SHELVES_TYPE));
        adapter = new BuyWithThenExpertAdapter(this, titleAttributes, new CustomOnClick());
        listView.setAdapter(adapter);
        showProgressBar();
        reloadData();
    }

    private BuyWithThenExpertAdapter.TitleAttribute titleAttribute(String title, int type) {
        BuyWithThenExpertAdapter.TitleAttribute attribute = new BuyWithThenExpertAdapter.TitleAttribute();
        attribute.title = title;
        attribute.type = type;
        attribute.res_color = ContextCompat.getColor(this, R.color.lcs_red);
        return attribute;
    }

    /**
     * Group 0 lists running plans (state 2), group 1 plans about to run (state 1).
     */
    private void loadGroup(final int groupPosition, String state) {
        HashMap<String, String> maps = new HashMap<>();
        // Every request asks for page 1, so each group shows at most its first five plans. The
        // rest are reached through "more".
        maps.put("page", "1");
        maps.put("num", GROUP_SIZE);
        maps.put("s", state);
        PlanerApi.getPlanMainData(BuyWithTheExpertActivity.class.getSimpleName(), maps, new UIDataListener<VMPlanModel>() {
            @Override
            public void onSuccess(VMPlanModel data) {
                // Both responses dismiss the bar, so it disappears when the first of the two
                // arrives.
                dismissProgressBar();
                planerModelMap.put(groupPosition, data.getData());
                adapter.refreshData(planerModelMap);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed group shows nothing, not even a message.
                dismissProgressBar();
            }
        });
    }

    @Override
    public void reloadData() {
        loadGroup(0, "2");
        loadGroup(1, "1");
    }

    /**
     * "More" of a group: the tag is BuyWithThenExpertAdapter.HOT_RUN_TYPE for the running plans,
     * 2 for the new ones.
     */
    public class CustomOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(BuyWithTheExpertActivity.this, PlanActivity.class);
            Object tag = v.getTag();
            // Only an Integer tag equal to HOT_RUN_TYPE opens TYPE_LIST. A null tag or any other
            // value, such as 2, opens TYPE_PLAN.
            intent.putExtra(PlanActivity.TYPE_DES, tag != null && (Integer) tag == BuyWithThenExpertAdapter.HOT_RUN_TYPE
                    ? PlanActivity.TYPE_LIST : PlanActivity.TYPE_PLAN);
            startActivity(intent);
        }
    }
}
