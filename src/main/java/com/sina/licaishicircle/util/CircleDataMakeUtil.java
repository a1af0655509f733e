package com.sina.licaishicircle.util;

import android.content.Context;

import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.model.CommonListModel;
import com.sina.licaishicircle.model.HotLiveModel;

import java.util.ArrayList;

/**
 * Turns the circle home's top answer into the rows of CircleHomeIntermediary: each section is its
 * title row followed by one row per item, and is left out when it has no item.
 */
public class CircleDataMakeUtil {

    /**
     * The hot lives: a "hot_title" row, then one "hot" row per live.
     */
    public static ArrayList<CommonListModel> dealwithHotLiveData(Context context, CircleListTopModel topModel) {
        ArrayList<CommonListModel> rows = new ArrayList<>();
        if (topModel == null || topModel.hot == null || topModel.hot.isEmpty()) {
            return rows;
        }
        rows.add(new CommonListModel("hot_title", topModel.hot));
        for (HotLiveModel hotLiveModel : topModel.hot) {
            rows.add(new CommonListModel("hot", hotLiveModel));
        }
        return rows;
    }

    /**
     * The lives about to start: an "advance_title" row, then one "advance" row per live.
     */
    public static ArrayList<CommonListModel> dealwithRDBXSData(Context context, CircleListTopModel topModel) {
        ArrayList<CommonListModel> rows = new ArrayList<>();
        if (topModel == null || topModel.advance == null || topModel.advance.isEmpty()) {
            return rows;
        }
        rows.add(new CommonListModel("advance_title", topModel.advance));
        for (AdvanceLiveModel advanceLiveModel : topModel.advance) {
            rows.add(new CommonListModel("advance", advanceLiveModel));
        }
        return rows;
    }

    /**
     * The topic rows. The top answer carries no topic list (its banners go to the home fragment's
     * own banner), so this section has no rows.
     */
    public static ArrayList<CommonListModel> dealwithTopicData(Context context, CircleListTopModel topModel) {
        return new ArrayList<>();
    }
}
