/*
 * Drives the RSI settings panel, which has two periods, each shown as an edit field, a seek bar
 * and a value label that are kept in step. init finds the views, attaches text watchers and
 * seek-bar listeners, and registers a confirm/cancel observer with the base adapter. It then loads
 * saved values, or the index defaults if none are saved. Confirm writes the two label values into
 * the index line's config and notifies the change listener. Cancel reloads the stored values,
 * discarding edits.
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

public class RsiIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * The ...0 views belong to the first RSI period and the ...1 views to the second.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    TextView indexValue0;
    TextView indexValue1;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private TextView mPopupToolbarTitle;

    public RsiIndexSettingAdapter(Context context, String categoryID, LineType lineType) {
        super(context, "RSI", categoryID, lineType);
    }

    @Override
    protected void init() {
        indexValue0 = indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = indexSettingView.findViewById(R.id.tv_index_value_1);

        indexSetter0 = indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = indexSettingView.findViewById(R.id.sb_setter_1);

        mPopupToolbarTitle = indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);

        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The two watchers differ in their first argument (60 versus 30) and in which seek bar,
        // field and label they update.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(30, 2, indexSetter1, mEtIndexValue1, indexValue1));


        initIndexSetters();

        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter baseAdapter) {
                // Values come from the labels, not the edit fields, so an edit counts only once a
                // watcher or seek bar has copied it into a label. Integer.parseInt throws if a
                // label is empty or not a number, and the array order must stay first period, then
                // second.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig()
                        .setIndexValues(new int[]{Integer.parseInt(indexValue0.getText().toString()), Integer.parseInt(indexValue1.getText().toString())});
                if (onIndexSettingChangedListener != null)
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter baseAdapter) {
                // Cancel discards unconfirmed edits by reloading from preferences, or from
                // defaults if nothing is saved.
                updateIndexValuesFromConfig();
            }
        });

        updateIndexValuesFromConfig();

        setupStyle();
    }

    private void setupStyle() {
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
        return R.layout.lcs_quotation_widget_index_setting_rsi;
    }

    /**
     * Only the selected max thumb value is used. With notifyWhileDragging on, each bar copies it
     * into its label and its edit field on every move.
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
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

    /**
     * Shows the index line's defaults in the views only; they reach the config only if confirm is
     * then clicked.
     */
    @Override
    protected void resetIndexSetting() {
        int[] defaultValues = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(defaultValues);
    }

    /**
     * newValues must hold at least two entries, the first and second period, and each is pushed to
     * the label, the seek bar and the edit field.
     */
    private void updateIndexSettingView(int[] newValues) {
        indexValue0.setText(String.valueOf(newValues[0]));
        indexValue1.setText(String.valueOf(newValues[1]));

        indexSetter0.setSelectedMaxValue(Double.valueOf(newValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(newValues[1]).intValue());

        mEtIndexValue0.setText(String.valueOf(newValues[0]));
        mEtIndexValue1.setText(String.valueOf(newValues[1]));
    }

    /**
     * Prefers the RSI values saved for this category and line type; a null result falls back to
     * the defaults through resetIndexSetting.
     */
    @Override
    public void updateIndexValuesFromConfig() {
        int[] config = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "RSI");
        if (config == null)
            resetIndexSetting();
        else
            updateIndexSettingView(config);
    }




}
