/*
 * Edits three integer periods for the MA index line in a popup, each row showing its value in a
 * label, a range seek bar and a numeric edit field. init looks up the views, attaches edit
 * watchers and seek bar listeners, registers a confirm/cancel observer, then fills the rows from
 * stored preferences or from the index defaults. Confirm reads the three labels into the index
 * config obtained from IndexFactory and notifies the listener. Cancel reloads the stored values.
 * Every view field is assigned in init, so no other method may run before it.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.MyTextWatcher;
import com.sina.lcs.quotation.widget.RangeSeekBar;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

public class MaIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * Assigned by raw casts from findViewById; row i always pairs indexSetter i with mEtIndexValue
     * i and maIndexValue i.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;

    private TextView mPopupToolbarTitle;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private EditText mEtIndexValue2;
    /**
     * These labels, not the edit fields, are the source read when confirm is clicked.
     */
    TextView maIndexValue0;
    TextView maIndexValue1;
    TextView maIndexValue2;

    public MaIndexSettingAdapter(Context context, String indexName, LineType lineType) {
        // The same "MA" literal is used below as the preference key in
        // updateIndexValuesFromConfig.
        super(context, "MA", indexName, lineType);
    }

    @Override
    protected void init() {
        // Every lookup goes through indexSettingView, which must already be non-null when init
        // runs.
        maIndexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_0);
        maIndexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_1);
        maIndexValue2 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_2);

        indexSetter0 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_2);

        mPopupToolbarTitle = (TextView) indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = (EditText) indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = (EditText) indexSettingView.findViewById(R.id.et_index_value_1);
        mEtIndexValue2 = (EditText) indexSettingView.findViewById(R.id.et_index_value_2);

        // Plain number class without signed or decimal flags, so the keyboard offers digits only.
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Each watcher takes this row's seek bar, edit field and label, so the seek bars must be
        // looked up above before this point; the two numbers are passed through unchanged.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(250, 1, indexSetter0, mEtIndexValue0, maIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(250, 1, indexSetter1, mEtIndexValue1, maIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(250, 1, indexSetter2, mEtIndexValue2, maIndexValue2));

        // Listeners are attached before the first fill at the end of init.
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // Integer.parseInt needs each label to hold a plain decimal integer, e.g. "20"
                // gives 20; the three values are written in row order 0, 1, 2.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(new int[]{Integer.parseInt(maIndexValue0.getText().toString()), Integer.parseInt(maIndexValue1.getText().toString()), Integer.parseInt(maIndexValue2.getText().toString())});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                // Throws away unconfirmed changes by rereading stored values, or defaults when
                // nothing is stored.
                updateIndexValuesFromConfig();
            }
        });
        // The rows are filled only after all watchers, listeners and the observer are in place.
        updateIndexValuesFromConfig();
        setupStyle();
    }

    private void setupStyle() {
        // Colors are read from the shared theme once; in the shown code this method is called only
        // from init.
        ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;
        maIndexValue0.setTextColor(indexSetting.setting_value_color);
        maIndexValue1.setTextColor(indexSetting.setting_value_color);
        maIndexValue2.setTextColor(indexSetting.setting_value_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_0)).setTextColor(indexSetting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_1)).setTextColor(indexSetting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_2)).setTextColor(indexSetting.setting_name_color);

        indexSetter0.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_ma;
    }

    /**
     * Only maxValue is used: moving a bar writes its upper value as text into both that row's
     * label and its edit field.
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                maIndexValue0.setText(String.valueOf(maxValue));
                mEtIndexValue0.setText(String.valueOf(maxValue));
            }
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                maIndexValue1.setText(String.valueOf(maxValue));
                mEtIndexValue1.setText(String.valueOf(maxValue));
            }
        });

        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                maIndexValue2.setText(String.valueOf(maxValue));
                mEtIndexValue2.setText(String.valueOf(maxValue));
            }
        });
    }

    /**
     * values must hold at least three entries, index 0 to 2 mapping to rows 0 to 2; a shorter
     * array throws before all views are set.
     */
    private void updateIndexSettingView(int[] values) {
        maIndexValue0.setText(String.valueOf(values[0]));
        maIndexValue1.setText(String.valueOf(values[1]));
        maIndexValue2.setText(String.valueOf(values[2]));

        // Double.valueOf(v).intValue() returns v unchanged, e.g. 12 becomes 12.0 and then 12.
        indexSetter0.setSelectedMaxValue(Double.valueOf(values[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(values[1]).intValue());
        indexSetter2.setSelectedMaxValue(Double.valueOf(values[2]).intValue());

        mEtIndexValue0.setText(String.valueOf(values[0]));
        mEtIndexValue1.setText(String.valueOf(values[1]));
        mEtIndexValue2.setText(String.valueOf(values[2]));
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // Null means no stored entry for this category, line type and "MA" key, so the defaults
        // are shown instead.
        final int[] values = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "MA");
        if (values == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(values);
        }
    }

    @Override
    protected void resetIndexSetting() {
        // Only the views change here; nothing reaches the index config until confirm is clicked.
        updateIndexSettingView(IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues());
    }
}
