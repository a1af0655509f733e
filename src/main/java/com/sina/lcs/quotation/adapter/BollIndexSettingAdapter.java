/*
 * Settings panel for the BOLL index with two integer parameters. Each one is shown as a label, a
 * seek bar and a numeric edit text that are kept in step. Values come from saved preferences for
 * the category and line type, or from the index config's defaults when nothing is saved. Confirm
 * writes the two label values into the config from IndexFactory and notifies the change listener.
 * Cancel reloads the values.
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

public class BollIndexSettingAdapter extends IndexSettingBaseAdapter{

    /**
     * The label on R.id.tv_standard_deviation. Confirm reads its text as the first value, so it
     * must always hold an integer string.
     */
    TextView indexValue0;
    TextView indexValue1;
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private TextView mPopupToolbarTitle;

    public BollIndexSettingAdapter(Context context, String categoryID, LineType lineType) {
        super(context, "BOLL", categoryID, lineType);
    }

    @Override
    protected void init() {
        // Views come from indexSettingView, which the base class must have inflated from
        // getLayoutRes before init runs.
        indexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_standard_deviation);
        indexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_width);
        indexSetter0 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_1);

        mPopupToolbarTitle = (TextView) indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = (EditText) indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = (EditText) indexSettingView.findViewById(R.id.et_index_value_1);

        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Each watcher is given the matching seek bar and label, so typing in an edit text is
        // propagated to the other two views.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(120, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(100, 1, indexSetter1, mEtIndexValue1, indexValue1));

        initIndexSetters();
        // Confirm parses the label text, not the edit text. A label that is not an integer would
        // make parseInt throw.
        registerObserver(new IndexSettingBaseAdapter.IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig()
                        .setIndexValues(new int[]{
                                Integer.parseInt(indexValue0.getText().toString()),
                                Integer.parseInt(indexValue1.getText().toString())
                        });
                if (null != onIndexSettingChangedListener) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                // Cancel discards unconfirmed edits by reloading what is saved, or the defaults.
                updateIndexValuesFromConfig();
            }
        });
        // Listeners are attached before the first values are loaded.
        updateIndexValuesFromConfig();
        setupStyle();
    }

    private void setupStyle() {
        // Colours come from the global theme at init time, so a later theme change is not applied
        // to an already-built panel.
        ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(indexSetting.setting_value_color);
        indexValue1.setTextColor(indexSetting.setting_value_color);

        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(indexSetting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(indexSetting.setting_name_color);

        indexSetter0.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_boll;
    }

    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                // Only the max thumb is used as the value. It is mirrored into both the label and
                // the edit text while dragging.
                indexValue0.setText(String.valueOf((Integer) maxValue));
                mEtIndexValue0.setText(String.valueOf((Integer) maxValue));
            }
        });
        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                indexValue1.setText(String.valueOf((Integer) maxValue));
                mEtIndexValue1.setText(String.valueOf((Integer) maxValue));
            }
        });
    }

    @Override
    protected void resetIndexSetting() {
        // Defaults are read from the index config, not from preferences, so reset does not depend
        // on saved state.
        updateIndexSettingView(IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues());
    }

    /**
     * Expects at least two values: index 0 for the first parameter and index 1 for the second.
     * Converting through Double gives back the same int, for example 20 becomes 20.
     */
    private void updateIndexSettingView(int[] values) {
        indexValue0.setText(String.valueOf(values[0]));
        indexValue1.setText(String.valueOf(values[1]));
        indexSetter0.setSelectedMaxValue(Double.valueOf(values[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(values[1]).intValue());

        mEtIndexValue0.setText(String.valueOf(values[0]));
        mEtIndexValue1.setText(String.valueOf(values[1]));
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // A null result means nothing is saved for this category, line type and BOLL, and the
        // defaults are used instead.
        int[] indexValue = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "BOLL");
        if (indexValue == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(indexValue);
        }
    }
}
