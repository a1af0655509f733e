/*
 * A chart period tab that shows a label and two optional markers, and draws its own background,
 * with a bottom stripe when it is selected. XML attributes set the period value, the label, the
 * group and new flags and the index key. The constructors fill the label map and then call init,
 * which reads the attributes before it inflates the layout, so initView sees the parsed flags. On
 * each size change it installs a state list background from two cached shapes. setSelected
 * recolours the text, and on a group tab it puts back the XML label, while setContentText swaps in
 * the name of a chosen period.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class LineTypeTab extends RelativeLayout {
    private ImageView downView;
    private TextView textView;
    private Drawable selectedDrawable;
    private String lineType;
    private String lineTypeText;
    private String lineAttrTypeText;
    private boolean isGroup;
    private boolean isNew;
    private String index = "MA";
    private float lineWidth;
    private TextView isNewTextView;
    private Drawable drawable;

    //不同周期内容
    Map<LineType, String> lineTypeNameMapping = new HashMap<>();


    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setLineTypeText(String lineTypeText) {
        this.lineTypeText = lineTypeText;
        if (textView != null) {
            textView.setText(lineTypeText);
        }
    }

    public LineType getLineType() {
        // The period is kept as its raw string and parsed again on each call, so a setLineType
        // call takes effect at once.
        return LineType.fromValue(lineType);
    }

    public String getCurrentIndex() {
        // initAttrs overwrites the "MA" field default with null when the index attribute is
        // absent, so this fallback is what keeps "MA" as the effective index.
        return TextUtils.isEmpty(index) ? "MA" : index;
    }

    public LineTypeTab(Context context) {
        super(context);
        lineTypeNameMapping.put(LineType.avg, "分时");
        lineTypeNameMapping.put(LineType.avg5d, "五日");
        lineTypeNameMapping.put(LineType.k1d, "日k");
        lineTypeNameMapping.put(LineType.k1w, "周k");
        lineTypeNameMapping.put(LineType.k1M, "月k");
        lineTypeNameMapping.put(LineType.k1m, "1分");
        lineTypeNameMapping.put(LineType.k5m, "5分");
        lineTypeNameMapping.put(LineType.k15m, "15分");
        lineTypeNameMapping.put(LineType.k30m, "30分");
        lineTypeNameMapping.put(LineType.k60m, "60分");
        init(null, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineTypeNameMapping.put(LineType.avg, "分时");
        lineTypeNameMapping.put(LineType.avg5d, "五日");
        lineTypeNameMapping.put(LineType.k1d, "日k");
        lineTypeNameMapping.put(LineType.k1w, "周k");
        lineTypeNameMapping.put(LineType.k1M, "月k");
        lineTypeNameMapping.put(LineType.k1m, "1分");
        lineTypeNameMapping.put(LineType.k5m, "5分");
        lineTypeNameMapping.put(LineType.k15m, "15分");
        lineTypeNameMapping.put(LineType.k30m, "30分");
        lineTypeNameMapping.put(LineType.k60m, "60分");
        init(attrs, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineTypeNameMapping.put(LineType.avg, "分时");
        lineTypeNameMapping.put(LineType.avg5d, "五日");
        lineTypeNameMapping.put(LineType.k1d, "日k");
        lineTypeNameMapping.put(LineType.k1w, "周k");
        lineTypeNameMapping.put(LineType.k1M, "月k");
        lineTypeNameMapping.put(LineType.k1m, "1分");
        lineTypeNameMapping.put(LineType.k5m, "5分");
        lineTypeNameMapping.put(LineType.k15m, "15分");
        lineTypeNameMapping.put(LineType.k30m, "30分");
        lineTypeNameMapping.put(LineType.k60m, "60分");
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Converted from 18 dp to pixels before the attributes are read, using the view's own
        // resources.
        lineWidth = DeviceUtil.dp2px(getResources(), 18);
        initAttrs(attrs, defStyle);
        initView();
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LineTypeTab, defStyle, 0);
        try {
            lineType = a.getString(R.styleable.LineTypeTab_lineType);
            lineAttrTypeText = a.getString(R.styleable.LineTypeTab_lineTypeText);
            // Both fields start from the XML label; lineAttrTypeText is never changed after this,
            // so updateTextContent can restore it after setLineTypeText has replaced lineTypeText.
            lineTypeText = lineAttrTypeText;
            isGroup = a.getBoolean(R.styleable.LineTypeTab_isGroup, false);
            isNew = a.getBoolean(R.styleable.LineTypeTab_isNew, false);
            index = a.getString(R.styleable.LineTypeTab_index);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_stock_line_type, this);
        textView = findViewById(R.id.tv_text);
        downView = findViewById(R.id.iv_down);
        isNewTextView = findViewById(R.id.tv_new);
        // The markers are only ever made visible here and never hidden by this class, so their
        // default visibility comes from the layout.
        textView.setText(lineTypeText);
        if (isGroup) {
            downView.setVisibility(VISIBLE);
        }
        if (isNew) {
            isNewTextView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The StateListDrawable is rebuilt on every size change, but both child drawables are
        // cached, so only the wrapper is new.
        initBackground();
    }

    private void initBackground() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The selected state is added first because StateListDrawable uses the first matching
        // entry, and the empty state set would also match a selected view.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, getSelectedDrawable());
        stateListDrawable.addState(new int[]{}, getDrawable());
        setBackgroundDrawable(stateListDrawable);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The text colour is updated before the label, and both read isSelected(), so they use the
        // new state set just above.
        switchTextColor();
        updateTextContent();
    }

    public boolean isGroup() {
        return isGroup;
    }

    private Drawable getSelectedDrawable() {
        // Built once: theme colours and widths are copied into the shape here, so later theme
        // changes do not reach the selected background.
        if (selectedDrawable == null) {
            boolean isPortrait = isPortrait();
            MyShape shape = new MyShape();
            shape.setBackgroundColor(ThemeConfig.themeConfig.lineType.selected_background);
            shape.setBorderColor(ThemeConfig.themeConfig.lineType.border_color);
            // The normal border width is converted to pixels here, while the selected border width
            // is stored in dp and converted inside MyShape.draw.
            shape.setBorderWidth(DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.lineType.border_width));
            shape.setSelectedBorderColor(ThemeConfig.themeConfig.lineType.selected_border_color);
            shape.setSelectedBorderWidth(ThemeConfig.themeConfig.lineType.selected_border_width);
            shape.setIsPortrait(isPortrait);
            selectedDrawable = new ShapeDrawable(shape);
        }
        return selectedDrawable;
    }

    private Drawable getDrawable() {
        if (drawable == null) {
            drawable = new ShapeDrawable(new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    paint.setColor(ThemeConfig.themeConfig.common.k_line_type_tab_background);
                    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

                    paint.setColor(ThemeConfig.themeConfig.lineType.border_color);
                    canvas.drawRect(0,
                            getHeight() - DeviceUtil.dp2px(LineTypeTab.this.getResources(), ThemeConfig.themeConfig.indexType.border_width) / 2,
                            getWidth(),
                            getHeight(),
                            paint);

                }
            });
        }
        return drawable;
    }

    private void switchTextColor() {
        if (isSelected()) {
            setTextColor(ThemeConfig.themeConfig.lineType.selected_text_color);
        } else {
            setTextColor(ThemeConfig.themeConfig.lineType.text_color);
        }
    }

    private void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Shape for the selected background; it paints from the values set on it rather than reading
     * the theme when it draws.
     */
    class MyShape extends Shape {

        int backgroundColor;
        int borderColor;
        float borderWidth;
        int selectedBorderColor;
        float selectedBorderWidth;
        boolean isPortrait;

        public void setSelectedBorderColor(int selectedBorderColor) {
            this.selectedBorderColor = selectedBorderColor;
        }

        public void setSelectedBorderWidth(float selectedBorderWidth) {
            this.selectedBorderWidth = selectedBorderWidth;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setBorderColor(int color) {
            borderColor = color;
        }

        public void setBorderWidth(float width) {
            borderWidth = width;
        }

        public void setIsPortrait(boolean isPortrait) {
            this.isPortrait = isPortrait;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);
            // getWidth and getHeight resolve to the Shape's size, not the tab's, since the inner
            // class's own methods take precedence.
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

            paint.setColor(borderColor);
            canvas.drawRect(0,
                    getHeight() - borderWidth / 2,
                    getWidth(),
                    getHeight(),
                    paint);

            paint.setColor(selectedBorderColor);
            // The selected stripe's top edge; for example a selectedBorderWidth of 2 dp on a
            // density-3 screen puts it 6 px above the bottom, so a 6 px stripe is drawn over the
            // full width.
            float startY = getHeight() - DeviceUtil.dp2px(LineTypeTab.this.getResources(), selectedBorderWidth);
            if (lineWidth < getWidth()) {
                canvas.drawRect(
                        0,
                        startY,
                        getWidth(),
                        getHeight(),
                        paint);
            } else {
                canvas.drawRect(
                        0,
                        startY,
                        getWidth(),
                        getHeight(),
                        paint);
            }
        }

    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void updateTextContent() {
        // Only a group tab that is not selected goes back to its XML label; the selected one keeps
        // the name set by setContentText.
        if (isGroup && !isSelected() && textView != null && lineAttrTypeText != null) {
            textView.setText(lineAttrTypeText);
        }
    }

    public void setContentText(LineType lineType) {
        // Only acts while the tab is both a group and selected, so switchSelected must call
        // setSelected before this for the label to change.
        if (isGroup && isSelected()) {
            String lineTypeName = lineTypeNameMapping.get(lineType);
            if (lineTypeName == null) {
                // Fallback label for periods missing from lineTypeNameMapping, such as a null
                // period.
                lineTypeName = "分钟";
            }
            setLineTypeText(lineTypeName);
        }
    }
}
