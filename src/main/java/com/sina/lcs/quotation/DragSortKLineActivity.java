/*
 * On create, the intent extras become a category, a line type and the list of offered indicators,
 * which feed a DragSortAdapter shown in the list. A config click on a row builds the setting
 * adapter for that indicator and shows its view in a focusable popup at the bottom. The confirm
 * and cancel buttons both dismiss that popup, and the dismiss listener then rereads the indicator
 * values. Done copies the adapter's current order into an IndexSortEvent and posts it on the
 * default EventBus. The event type depends only on whether MA was among the offered indicators.
 */
package com.sina.lcs.quotation;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sina.lcs.quotation.adapter.BollIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.DragSortAdapter;
import com.sina.lcs.quotation.adapter.IndexSettingBaseAdapter;
import com.sina.lcs.quotation.adapter.KDJIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.MaIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.MacdIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.RsiIndexSettingAdapter;
import com.sina.lcs.stock_chart.index.Index;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.IndexSortEvent;
import com.sina.lcs.stock_chart.model.LineType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The indicator settings of the stock detail chart, opened from its main or sub indicator setting
 * icon. It lists the indicators the chart offers (the extras the chart puts: category, line_type,
 * index_type, index_types); the config icon of MA, BOLL, MACD, KDJ or RSI opens that indicator's
 * parameter panel. "Done" sends the order of the list (IndexSortEvent) and closes.
 */
public class DragSortKLineActivity extends AppCompatActivity {

    /** The extras as the chart fragment puts them. */
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_LINE_TYPE = "line_type";
    public static final String KEY_INDEX_TYPE = "index_type";
    public static final String KEY_INDEX_TYPES = "index_types";

    /** IndexSortEvent.type of the main (price) indicators and of the sub indicators. */
    public static final int TYPE_MAIN_INDEX = 0;
    public static final int TYPE_SUB_INDEX = 1;

    private CategoryInfo category;
    private LineType lineType;
    private ArrayList<String> indexTypes;
    private DragSortAdapter dragSortAdapter;
    /**
     * The popup of the panel shown last; each showConfig replaces it, and dismissConfig only acts
     * on the one held here.
     */
    private PopupWindow configWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_drag_sort_kline);
        // An empty Bundle stands in for missing extras, so the reads below give null or their
        // defaults instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        category = extras.getParcelable(KEY_CATEGORY);
        // When the extra is missing, the default is k1d's own value, which is parsed back; a null
        // result from fromValue is also replaced by k1d below.
        lineType = LineType.fromValue(extras.getString(KEY_LINE_TYPE, LineType.k1d.value));
        if (lineType == null) {
            lineType = LineType.k1d;
        }
        String[] types = extras.getStringArray(KEY_INDEX_TYPES);
        // Arrays.asList is fixed-size, so the array is copied into an ArrayList; without the extra
        // the list is empty.
        indexTypes = types != null ? new ArrayList<>(Arrays.asList(types)) : new ArrayList<String>();
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_drag_sort_back).setOnClickListener(DragSortKLineActivityFirstClickListener.create(this));
        findViewById(R.id.tv_drag_sort_done).setOnClickListener(DragSortKLineActivitySecondClickListener.create(this));
        ListView listView = findViewById(R.id.lv_drag_sort_index);
        // Without a category extra, the adapter gets a null category id.
        dragSortAdapter = new DragSortAdapter(this, indexTypes, category != null ? category.id : null, lineType.value);
        dragSortAdapter.setDragMode(false);
        dragSortAdapter.setCheckableListener(new DragSortAdapter.ConfigClickListener() {
            @Override
            public void onConfigClick(String indexName, String categoryId, String currentLineType) {
                // The adapter's currentLineType is not used; the setting panels take the
                // activity's own lineType.
                showConfig(indexName, categoryId);
            }
        });
        listView.setAdapter(dragSortAdapter);
    }

    /** Back: leaves without sending the order. */
    void handleInitViewFirstClick(View view) {
        finish();
    }

    /** Done: sends the order of the list and leaves. */
    void handleInitViewSecondClick(View view) {
        IndexSortEvent event = new IndexSortEvent();
        // A copy, so the posted list keeps this order even if the adapter's list changes later.
        event.sortList = new ArrayList<>(dragSortAdapter.getDragableList());
        // For example, offered types that include MA give TYPE_MAIN_INDEX (0); any list without
        // MA, including an empty one, gives TYPE_SUB_INDEX (1).
        event.type = indexTypes.contains(Index.INDEX_MA) ? TYPE_MAIN_INDEX : TYPE_SUB_INDEX;
        EventBus.getDefault().post(event);
        finish();
    }

    /** A parameter panel saved a change: the rows are drawn again. */
    void handleSettingAdapterChanged(String showName) {
        // showName is not used; all rows are redrawn.
        dragSortAdapter.notifyDataSetChanged();
    }

    /** The panel closed: values not confirmed are read back from the saved config. */
    static void handleConfigDismiss(IndexSettingBaseAdapter adapter) {
        // Runs from the popup's dismiss listener, so it follows confirm, cancel, an outside touch
        // and the dismiss in onDestroy alike.
        adapter.updateIndexValuesFromConfig();
    }

    /**
     * Only these five indicators have a panel; any other name gives null, and showConfig then
     * shows nothing.
     */
    private IndexSettingBaseAdapter buildSettingAdapter(String indexName, String categoryId) {
        if (Index.INDEX_MA.equals(indexName)) {
            return new MaIndexSettingAdapter(this, categoryId, lineType);
        } else if (Index.INDEX_BOLL.equals(indexName)) {
            return new BollIndexSettingAdapter(this, categoryId, lineType);
        } else if (Index.INDEX_MACD.equals(indexName)) {
            return new MacdIndexSettingAdapter(this, categoryId, lineType);
        } else if (Index.INDEX_KDJ.equals(indexName)) {
            return new KDJIndexSettingAdapter(this, categoryId, lineType);
        } else if (Index.INDEX_RSI.equals(indexName)) {
            return new RsiIndexSettingAdapter(this, categoryId, lineType);
        }
        return null;
    }

    private void showConfig(String indexName, String categoryId) {
        final IndexSettingBaseAdapter adapter = buildSettingAdapter(indexName, categoryId);
        if (adapter == null) {
            return;
        }
        // Builds the panel's view before getView is handed to the PopupWindow below.
        adapter.initView();
        adapter.setOnIndexSettingChangedListener(DragSortKLineActivityIndexSettingListener.create(this));
        adapter.registerObserver(new IndexSettingBaseAdapter.IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSettingBaseAdapter) {
                // Both buttons only dismiss; whether values were saved depends on the adapter, and
                // the dismiss listener rereads them afterwards.
                dismissConfig();
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSettingBaseAdapter) {
                dismissConfig();
            }
        });
        // The true flag makes the popup focusable, so it takes touches and the back key while it
        // is open. Its width fills the screen and its height wraps the panel.
        configWindow = new PopupWindow(adapter.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Color 0 is fully transparent. Setting a background lets the popup close on a touch
        // outside it.
        configWindow.setBackgroundDrawable(new ColorDrawable(0));
        configWindow.setOnDismissListener(DragSortKLineActivityDismissListener.create(adapter));
        // The list view only supplies a window token; Gravity.BOTTOM with zero offsets puts the
        // panel at the bottom edge.
        configWindow.showAtLocation((View) findViewById(R.id.lv_drag_sort_index), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The isShowing check makes a second call, or the call from onDestroy after the panel has
     * closed, do nothing.
     */
    private void dismissConfig() {
        if (configWindow != null && configWindow.isShowing()) {
            configWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any open panel before the activity's window goes away, so the popup does not
        // outlive it.
        dismissConfig();
        super.onDestroy();
    }
}
