/*
 * Routes a click on a view to a screen chosen by the MFindModel stored in the view's tag. The
 * model's type picks the destination, and its summary, usually a JSON string, supplies the ids or
 * titles passed along. When a source was given at construction, a statistics event is recorded
 * first, even if the tag later turns out to be empty. Any parse or launch exception inside the
 * switch is swallowed, so a bad summary leaves the click doing nothing. The trace engine's enter
 * and exit calls bracket every path through onClick.
 */
package com.sina.licaishi.ui.view.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.model.MFindModel;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.HotPkgActivity;
import com.sina.licaishi.ui.activity.LookPointActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlanCollectActivity;
import com.sina.licaishi.ui.activity.PlanTopChartDetailActivity;
import com.sina.licaishi.ui.activity.PlanTopChartTypeActivity;
import com.sina.licaishi.ui.activity.TwentyFourHourHotPointActivity;
import com.sina.licaishi.util.ActivityUtils;

import org.json.JSONObject;

@NBSInstrumented
public class TagViewClickListener implements View.OnClickListener {
    private Context context;
    private String mSource;
    /**
     * Source values recognised by addStatistic; any other source is accepted but records no event.
     */
    public static final String FIND_SEARCH_TAG = "find_search_tag";
    public static final String FIND_VIEW_TAG = "find_view_tag";
    public static final String FIND_PLAN_TAG = "find_plan_tag";

    public TagViewClickListener(Context context) {
        this.context = context;
    }

    /**
     * The source is optional; with the one-argument constructor mSource stays null and no
     * statistic is sent.
     */
    public TagViewClickListener(Context context, String source) {
        this(context);
        this.mSource = source;
    }


    /**
     * Unlike the other branches, the raw summary string is passed through untouched, with UIType
     * fixed at 9.
     */
    private void turn2PlanCollectActivity(Context context, MFindModel mFindModel) {
        Intent intent = new Intent(context, PlanCollectActivity.class);
        intent.putExtra("UIType", 9);
        intent.putExtra("summary", mFindModel.summary);
        context.startActivity(intent);

    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Counting happens before the tag is checked, so clicks on views without a model are still
        // counted.
        if (!TextUtils.isEmpty(mSource)) {
            addStatistic(mSource);
        }
        // The tag must be an MFindModel or null; any other object would make this cast throw
        // outside the try block.
        MFindModel mFindModel = (MFindModel) v.getTag();
        if (mFindModel == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (TextUtils.isEmpty(mFindModel.type)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        try {
            JSONObject jsonObject;
            String summary = mFindModel.summary;
            // Switching on a String compares with equals, so the type must match a case exactly,
            // including letter case; unknown types fall to default and do nothing.
            switch (mFindModel.type) {
                case "link":
                    jsonObject = NBSJSONObjectInstrumentation.init(summary);
                    ActivityUtils.turn2LinkDetailActivity(context, jsonObject.optString("url"), jsonObject.optString("title"), jsonObject.optString("summary"), true);
                    break;
                case "package":
                    jsonObject = NBSJSONObjectInstrumentation.init(summary);
                    Intent intent = new Intent(context, PkgDetailActivity.class);
                    Bundle bundle;
                    bundle = new Bundle();
                    // pkg_id is read as an int and stored as a string under point_data; a missing
                    // or unparsable id becomes "-1".
                    bundle.putSerializable("point_data", jsonObject.optInt("pkg_id", -1) + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case "plan":
                    String pln_id = NBSJSONObjectInstrumentation.init(summary).optString("pln_id");
                    ActivityUtils.turn2PlanDetailActivity(context, pln_id);
                    break;
                case "viewdetail":
                    jsonObject = NBSJSONObjectInstrumentation.init(summary);
                    String title = "";
                    if (jsonObject.has("title")) {
                        title = jsonObject.optString("title");
                    }
                    // The cast requires the listener to have been built with an Activity; any
                    // other Context throws ClassCastException, which the catch below absorbs.
                    ActivityTurn2Control.turn2ViewDetailActivity(jsonObject.optString("v_id"), title, (Activity) context);
                    break;
                case "views_filter":
                    ActivityTurn2Control.turn2BuyLookPointSummaryActivity(context, summary);
                    break;
                case "viewroot":
                    Intent intent2point = new Intent(context, LookPointActivity.class);
                    context.startActivity(intent2point);
                    break;
                case "plans_filter":
                    turn2PlanCollectActivity(context, mFindModel);
                    break;
                case "hotpackages":
                    Intent pkgIntent = new Intent(context, HotPkgActivity.class);
                    context.startActivity(pkgIntent);
                    break;
                case "view24":
                    Intent view24Intent = new Intent(context, TwentyFourHourHotPointActivity.class);
                    context.startActivity(view24Intent);
                    break;
                case "plan_rank_second":
                    JSONObject rankjson = NBSJSONObjectInstrumentation.init(summary);
                    Intent rankIntent = new Intent(context, PlanTopChartDetailActivity.class);
                    // optInt yields 0 when the summary has no type key.
                    rankIntent.putExtra("type", rankjson.optInt("type"));
                    context.startActivity(rankIntent);
                    break;
                case "plan_rank_index":
                    Intent rankindexIntent = new Intent(context, PlanTopChartTypeActivity.class);
                    context.startActivity(rankindexIntent);
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
        // Reached on both the normal and the exception path, since the catch above swallows every
        // Exception.
        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * Maps each known source constant to its analytics event code; for example, FIND_VIEW_TAG
     * sends LCS_3015.
     */
    private void addStatistic(String source) {
        switch (source) {
            case FIND_SEARCH_TAG:
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3002.getCode());
                break;
            case FIND_VIEW_TAG:
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3015.getCode());
                break;
            case FIND_PLAN_TAG:
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3020.getCode());
                break;
        }
    }
}
