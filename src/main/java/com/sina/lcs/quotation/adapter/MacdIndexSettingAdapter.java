/*
 * Edits three integer parameters for the MACD index line, each row kept as a value label, a range
 * seek bar and a numeric edit field. init finds the views, wires watchers and seek bar listeners,
 * registers an observer for confirm and cancel, then loads the rows from preferences or from the
 * index config defaults. On confirm the label texts are parsed and passed to the IndexFactory
 * index config before the change listener is told. On cancel the stored values are loaded again.
 * All view fields are set in init, which must run before anything else.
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

public class MacdIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * Raw-cast from findViewById; index i of each field group belongs to the same row.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;
    /**
     * These labels supply the numbers written to the config on confirm.
     */
    TextView indexValue0;
    TextView indexValue1;
    TextView indexValue2;

    private TextView mPopupToolbarTitle;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private EditText mEtIndexValue2;

    public MacdIndexSettingAdapter(Context context, String indexName, LineType lineType) {
        // "MACD" here matches the preference key used in updateIndexValuesFromConfig.
        super(context, "MACD", indexName, lineType);
    }

    @Override
    protected void init() {
        // Lookups rely on indexSettingView being non-null by the time init is called.
        indexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_1);
        indexValue2 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_2);

        indexSetter0 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_2);

        mPopupToolbarTitle = (TextView) indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = (EditText) indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = (EditText) indexSettingView.findViewById(R.id.et_index_value_1);
        mEtIndexValue2 = (EditText) indexSettingView.findViewById(R.id.et_index_value_2);

        // Numeric class with no signed or decimal flags, so only digits are offered.
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Unlike MA, the rows get different first arguments (60, 90, 60) and a second argument of
        // 2; each watcher is bound to its own row's seek bar, edit field and label, so the bars
        // are found first.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(90, 2, indexSetter1, mEtIndexValue1, indexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter2, mEtIndexValue2, indexValue2));


        // Listeners are installed before the first fill below.
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // Parses labels 0 to 2 in order; each must contain a plain decimal integer, e.g.
                // "26" yields 26, or parseInt throws.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(new int[]{Integer.parseInt(indexValue0.getText().toString()), Integer.parseInt(indexValue1.getText().toString()), Integer.parseInt(indexValue2.getText().toString())});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                // Reverts the rows to what preferences hold, or to defaults when none are stored.
                updateIndexValuesFromConfig();
            }
        });
        // Runs last among the wiring steps so every watcher and listener already exists.
        updateIndexValuesFromConfig();
        setupStyle();
    }

    private void setupStyle() {
        // The theme is read once, at init; later theme changes are not applied by the shown code.
        ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(indexSetting.setting_value_color);
        indexValue1.setTextColor(indexSetting.setting_value_color);
        indexValue2.setTextColor(indexSetting.setting_value_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(indexSetting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(indexSetting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_2)).setTextColor(indexSetting.setting_name_color);

        indexSetter0.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_macd;
    }

    /**
     * Each listener ignores minValue and copies the bar's maxValue as text into the row's label
     * and edit field while the thumb is dragged.
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                indexValue0.setText(String.valueOf(maxValue));
                mEtIndexValue0.setText(String.valueOf(maxValue));
            }
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                indexValue1.setText(String.valueOf(maxValue));
                mEtIndexValue1.setText(String.valueOf(maxValue));
            }
        });

        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                indexValue2.setText(String.valueOf(maxValue));
                mEtIndexValue2.setText(String.valueOf(maxValue));
            }
        });
    }

    @Override
    protected void resetIndexSetting() {
        // Updates views only; the index config is written solely by confirm.
        updateIndexSettingView(IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues());
    }

    /**
     * Needs an array of at least three values, rows mapped by index 0 to 2; fewer entries throw
     * partway through.
     */
    private void updateIndexSettingView(int[] values) {
        indexValue0.setText(String.valueOf(values[0]));
        indexValue1.setText(String.valueOf(values[1]));
        indexValue2.setText(String.valueOf(values[2]));

        // The Double round trip leaves an int unchanged, e.g. 9 becomes 9.0 and then 9.
        indexSetter0.setSelectedMaxValue(Double.valueOf(values[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(values[1]).intValue());
        indexSetter2.setSelectedMaxValue(Double.valueOf(values[2]).intValue());

        mEtIndexValue0.setText(String.valueOf(values[0]));
        mEtIndexValue1.setText(String.valueOf(values[1]));
        mEtIndexValue2.setText(String.valueOf(values[2]));
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // A null result, meaning nothing stored under this category, line type and "MACD", falls
        // back to the defaults.
        final int[] values = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "MACD");
        if (values == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(values);
        }
    }
}
