/*
 * Settings panel for the three KDJ parameters. Each parameter is shown three ways, as a value
 * label, a RangeSeekBar and a numeric EditText, and the code keeps them in step: dragging a seek
 * bar writes both texts, and each EditText gets a MyTextWatcher bound to that row's views. Values
 * load from PreferencesUtil when the panel opens or is cancelled, and from the indicator defaults
 * on reset or when nothing is stored. Confirm parses the three labels into the indicator config
 * obtained from IndexFactory, then notifies the change listener.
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

/**
 * @describe KDJ 设置项
 */

public class KDJIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * These labels, not the edit fields or seek bars, are what confirm parses.
     */
    TextView indexValue0;
    TextView indexValue1;
    TextView indexValue2;

    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;
    private TextView mPopupToolbarTitle;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private EditText mEtIndexValue2;

    public KDJIndexSettingAdapter(Context context, String categoryID, LineType lineType) {
        // Fixes indexName to "KDJ", which feeds the title, the IndexFactory lookups and the
        // listener callback; the preferences read uses its own "KDJ" literal.
        super(context, "KDJ", categoryID, lineType);
    }

    @Override
    protected void init() {
        // Called from the base initView after inflation, so these lookups always see the KDJ
        // layout.
        indexValue0 = indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = indexSettingView.findViewById(R.id.tv_index_value_1);
        indexValue2 = indexSettingView.findViewById(R.id.tv_index_value_2);

        indexSetter0 = indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = indexSettingView.findViewById(R.id.sb_setter_2);

        mPopupToolbarTitle = indexSettingView.findViewById(R.id.popup_toolbar_title);

        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);
        mEtIndexValue2 = indexSettingView.findViewById(R.id.et_index_value_2);

        // TYPE_CLASS_NUMBER without variation flags brings up a digits-only keyboard with no sign
        // or decimal point.
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Each watcher is given only the seek bar, edit field and label of its own row, plus two
        // numeric arguments.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(90, 2, indexSetter1, mEtIndexValue1, indexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter2, mEtIndexValue2, indexValue2));

        // Seek-bar listeners are attached before the initial values are loaded below, and the edit
        // fields' watchers are already in place, so the first setText calls reach them.
        initIndexSetters();

        //监听 面板确认，取消操作
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSetting) {
                // Writes the labels in order 0, 1, 2; labels showing 9, 3 and 3 become new
                // int[]{9, 3, 3}. Integer.parseInt throws if any label is empty or not a decimal
                // integer.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(new int[]{Integer.parseInt(indexValue0.getText().toString()), Integer.parseInt(indexValue1.getText().toString()), Integer.parseInt(indexValue2.getText().toString())});
                // The listener is optional and is notified only after the config has been updated.
                if (onIndexSettingChangedListener != null) onIndexSettingChangedListener.onIndexSettingChanged(indexName);
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSetting) {
                // Discards on-screen edits by reloading the stored values; nothing is written.
                updateIndexValuesFromConfig();
            }
        });

        //显示 当前指标所设置的参数
        updateIndexValuesFromConfig();
        //设置样式
        setupStyle();
    }

    /**
     * Sets only label and seek-bar colors; the panel background and buttons are themed by the base
     * initView.
     */
    private void setupStyle() {
        // 设置各控件属性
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
        return R.layout.lcs_quotation_widget_index_setting_kdj;
    }

    private void initIndexSetters() {
        // Notifying while dragging makes the label and edit field follow the thumb live; only
        // maxValue is used and minValue is ignored.
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue0.setText(String.valueOf(maxValue));
            // This setText also fires the row's MyTextWatcher, which is bound to the same seek
            // bar.
            mEtIndexValue0.setText(String.valueOf(maxValue));
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue1.setText(String.valueOf(maxValue));
            mEtIndexValue1.setText(String.valueOf(maxValue));
        });

        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue2.setText(String.valueOf(maxValue));
            mEtIndexValue2.setText(String.valueOf(maxValue));
        });
    }

    @Override
    protected void resetIndexSetting() {
        // Reset changes only the views; the config keeps its values until confirm.
        int[] indexValues = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(indexValues);
    }

    /**
     * Needs at least three entries, or indexValues[2] throws ArrayIndexOutOfBoundsException. It
     * sets the labels, then the seek-bar thumbs, then the edit fields, and each edit field's
     * setText also reaches its watcher.
     */
    private void updateIndexSettingView(int[] indexValues) {
        indexValue0.setText(String.valueOf(indexValues[0]));
        indexValue1.setText(String.valueOf(indexValues[1]));
        indexValue2.setText(String.valueOf(indexValues[2]));

        // For any int, Double.valueOf(x).intValue() returns x unchanged, so 14 stays 14.
        indexSetter0.setSelectedMaxValue(Double.valueOf(indexValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(indexValues[1]).intValue());
        indexSetter2.setSelectedMaxValue(Double.valueOf(indexValues[2]).intValue());

        mEtIndexValue0.setText(String.valueOf(indexValues[0]));
        mEtIndexValue1.setText(String.valueOf(indexValues[1]));
        mEtIndexValue2.setText(String.valueOf(indexValues[2]));
    }

    /**
     * 显示 当前指标所设置的参数
     */
    @Override
    public void updateIndexValuesFromConfig() {
        //获取 配置的指标值
        int[] indexValues = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "KDJ");

        //更新视图
        if (indexValues == null) {
            // A null result means nothing is stored for this category, line type and "KDJ", so the
            // IndexFactory defaults are shown instead.
            resetIndexSetting();
        } else {
            updateIndexSettingView(indexValues);
        }
    }
}
