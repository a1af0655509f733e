/*
 * Horizontally scrolling strip of index tabs, inflated from the layout named by the indexLayout
 * attribute, that tracks one tab as the current one. The constructor inflates that layout and
 * registers each IndexTab found inside its first child by index type. It then picks the starting
 * tab and paints a themed background with a bottom border. Taps on a tab and calls to
 * setCurrentTabIndex both move the selection through the shared currentIndexTab field. Only taps
 * report the switch to the OnIndexChangedListener.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.listener.OnIndexChangedListener;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class IndexTabContainer extends HorizontalScrollView {
    /**
     * Tabs are keyed by the value each tab returns from getIndexType. A later tab with the same
     * type replaces the earlier entry here, though both still get click handlers.
     */
    protected Map<String, IndexTab> tabs = new HashMap<>();
    protected IndexTab currentIndexTab;
    /**
     * Starts as the listener's DEFAULT instance so clicks work before any listener is set.
     * setOnIndexChangedListener may still store null, hence the null check in the click handler.
     */
    protected OnIndexChangedListener onIndexChangedListener = OnIndexChangedListener.DEFAULT;

    public IndexTabContainer(Context context) {
        this(context, null);
    }

    public IndexTabContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexTabContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexTabContainer, defStyleAttr, 0);
        // -1 is the fallback when the attribute is absent, and the check below turns it into an
        // exception.
        int indexLayoutId = typedArray.getResourceId(R.styleable.IndexTabContainer_indexLayout, -1);
        String defaultIndexType = typedArray.getString(R.styleable.IndexTabContainer_selectedIndex);
        typedArray.recycle();
        if (indexLayoutId == -1) {
            throw new IllegalArgumentException("IndexTabContainer must set indexLayout property");
        }
        LayoutInflater.from(context).inflate(indexLayoutId, this, true);
        // Must run after inflation because it reads the inflated children; it may also make the
        // first tab current.
        initTabs();
        // A selectedIndex naming a registered type overrides the first-tab default. An empty or
        // unknown value leaves the first tab current.
        if (!TextUtils.isEmpty(defaultIndexType)) {
            if (tabs.get(defaultIndexType) != null) {
                currentIndexTab = tabs.get(defaultIndexType);
            }
        }
        if (currentIndexTab != null) {
            currentIndexTab.setSelected(true);
        }
        // The shape reads ThemeConfig on every draw, so theme colors take effect on the next
        // redraw without rebuilding the drawable.
        setBackgroundDrawable(new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(ThemeConfig.themeConfig.indexType.background);
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

                paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                // The border width is configured in dp and converted to pixels here.
                float strokeWidth = DeviceUtil.dp2px(getResources(), ThemeConfig.themeConfig.indexType.border_width);
                canvas.drawRect(0, getHeight() - strokeWidth / 2, getRight(), getBottom(), paint);

            }
        }));
    }

    protected void initTabs() {
        // Only the direct children of the first child view are scanned, and children that are not
        // IndexTab are skipped. With no child, nothing is registered.
        if (getChildCount() > 0) {
            ViewGroup tabGroup = (ViewGroup) getChildAt(0);
            int size = tabGroup.getChildCount();
            for (int i = 0; i < size; i++) {
                View tab = tabGroup.getChildAt(i);
                if (tab instanceof IndexTab) {
                    IndexTab indexTab = (IndexTab) tab;
                    tabs.put(indexTab.getIndexType(), indexTab);
                    // The first tab becomes current only if the group's first child is an
                    // IndexTab.
                    if (i == 0) {
                        currentIndexTab = indexTab;
                    }
                    indexTab.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Tapping the current tab only makes sure it shows as selected; the
                            // listener is not notified.
                            if (currentIndexTab == v) {
                                if (!currentIndexTab.isSelected()) {
                                    currentIndexTab.setSelected(true);
                                }
                            } else {
                                // The new tab is selected before the old one is cleared. The
                                // listener gets the old type, or "EMPTY" when there was none,
                                // followed by the new type.
                                IndexTab orgIndexTab = currentIndexTab;
                                currentIndexTab = (IndexTab) v;
                                currentIndexTab.setSelected(true);
                                if (orgIndexTab != null) {
                                    orgIndexTab.setSelected(false);
                                }
                                if (onIndexChangedListener != null) {
                                    onIndexChangedListener.onIndexSwitched(IndexTabContainer.this, orgIndexTab != null ? orgIndexTab.getIndexType() : "EMPTY", currentIndexTab.getIndexType());
                                }
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }

        }
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.onIndexChangedListener = listener;
    }

    /**
     * The int goes straight to View.setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE. An
     * unregistered name does nothing.
     */
    public void setIndexTabVisiable(String indexTabName, int visiable) {
        if (tabs.get(indexTabName) != null) {
            tabs.get(indexTabName).setVisibility(visiable);
        }
    }

    public String getCurrentIndexType() {
        // "EMPTY" is the same marker the click handler reports when no tab was current.
        return currentIndexTab != null ? currentIndexTab.getIndexType() : "EMPTY";
    }

    public void setCurrentTabIndex(String currentTabIndex) {
        // Null, empty or unregistered types are ignored. Unlike a tap, this switch does not call
        // the listener. Passing the current type deselects and then reselects the same tab, so it
        // ends up selected.
        if (currentTabIndex != null && !currentTabIndex.isEmpty()) {
            IndexTab currentIndex = currentIndexTab;
            IndexTab index = tabs.get(currentTabIndex);
            if (index != null) {
                currentIndexTab = index;
                if (currentIndex != null) {
                    currentIndex.setSelected(false);
                }
                currentIndexTab.setSelected(true);
            }
        }
    }
}
