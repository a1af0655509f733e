/*
 * Shows titles in a row of equal-weight TextViews built from an attribute array, next to an
 * inflated TabLayout whose indicator is hidden at first and then resized. The constructor reads
 * the attributes, and initView fills the row and adjusts the indicator; showTitls rebuilds the
 * row. setupWithViewPager links the TabLayout to a ViewPager and keeps the row's selected state in
 * step with the current page, while tapping a title moves the pager. The indicator width comes
 * from margins set on each tab view in a Runnable posted to the TabLayout.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.quotation.R;

import java.lang.reflect.Field;

public class FixedIndicatorTabLayout extends FrameLayout {
    /**
     * Title texts. Each one becomes a TextView whose tag is its index.
     */
    private CharSequence[] titles = new CharSequence[]{};
    private LinearLayout titlesContainer;
    private TabLayout tabLayout;
    private FrameLayout tabContainer;
    private Drawable background = null;
    /**
     * Title text size in pixels, 30 unless the attribute sets it.
     */
    private int textSize = 30;
    private ViewPager viewPager;
    /**
     * Colour list applied to the titles, so their colour follows the selected state set on page
     * changes.
     */
    private ColorStateList colorSelectResourece;
    private boolean isBold;

    /**
     * Indicator height in pixels. -1 means unset, and the indicator then stays hidden.
     */
    private int indicatorHeight = -1;
    /**
     * Desired indicator width in pixels. Margins are set only when this is positive.
     */
    private int indicatorWidth = -1;

    public FixedIndicatorTabLayout(@NonNull Context context) {
        this(context,null);
    }

    public FixedIndicatorTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FixedIndicatorTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The container views must be found before initView runs at the end of the constructor.
        createView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.lcs_quotation_FixedIndicatorTabLayout);
        titles =  typedArray.getTextArray(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixTitles);
        background =  typedArray.getDrawable(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixBackground);
        colorSelectResourece = typedArray.getColorStateList(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixSelectTextColor);
        isBold = typedArray.getBoolean(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_isBold,false);
        textSize =  typedArray.getDimensionPixelSize(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixTextSize,textSize);

        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixHeight,-1);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.lcs_quotation_FixedIndicatorTabLayout_lcs_quotation_indicatorFixWidth,-1);

        typedArray.recycle();
        initView();
    }

    private void createView(Context context) {
        // Inflated with attachToRoot true, so the views found below are children of this layout.
        LayoutInflater.from(context).inflate(R.layout.lcs_quotation_fixed_indicator_layout,this,true);
        tabContainer = findViewById(R.id.tab_container);
        titlesContainer = findViewById(R.id.ll_titles_container);
        tabLayout = findViewById(R.id.tl);

    }

    private void initView() {
        initTitlesContainer();
        initTabLayout();
    }

    private void initTitlesContainer() {
        // With no titles the row stays empty, and the container background is left unchanged.
        if(titles == null || titles.length == 0 || titlesContainer == null){
            return;
        }
        if(background != null){
            tabContainer.setBackground(background);
        }
        for(int i = 0; i < titles.length; i ++){
            TextView textView = new TextView(getContext());
            textView.setText(titles[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 on every title shares the row width equally.
            layoutParams.weight = 1;
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            if(colorSelectResourece != null){
                textView.setTextColor(colorSelectResourece);
            }
            if(isBold){
                textView.getPaint().setFakeBoldText(true);
            }
            textView.setBackgroundColor(Color.parseColor("#00000000"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

            // The index in the tag is what the click listener passes to the pager.
            textView.setTag(i);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if(viewPager != null){
                        // Moves to the tapped page with smooth scrolling. Taps do nothing until a
                        // pager is set.
                        viewPager.setCurrentItem((int) v.getTag(),true);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            titlesContainer.addView(textView);
        }
        // The first title starts selected, before any page change arrives.
        if(titlesContainer.getChildCount() != 0){
            titlesContainer.getChildAt(0).setSelected(true);
        }

    }

    /**
     * Existing title views are removed, so each call replaces the set in the container.
     */
    public void showTitls(CharSequence[] titles){
        this.titles = titles;
        if(titlesContainer != null){
            titlesContainer.removeAllViews();
        }
        // Also re-runs initTabLayout, which posts the margin adjustment again.
        initView();
    }

    private void initTabLayout() {
        // The indicator is hidden here and only reflex restores it, so without a positive width
        // and height it stays hidden.
        tabLayout.setSelectedTabIndicatorHeight(0);

        // 重新设置 indicator
        if (indicatorWidth > 0
                && tabLayout != null
                && titlesContainer.getChildCount() > 0) {

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                int width = wm.getDefaultDisplay().getWidth();
                // Margins that make each tab exactly indicatorWidth wide inside an equal share of
                // the screen. Example: 1080 px, width 100 and 4 titles give (1080 - 400) / 8 = 85
                // px on each side.
                int padding = (width - indicatorWidth * titlesContainer.getChildCount()) / (titlesContainer.getChildCount() * 2);
                reflex(tabLayout, padding, padding);
            }
        }
    }


    /**
     * The pager is stored before the null check, so title taps use it as soon as it is non-null.
     */
    public void setupWithViewPager(ViewPager view){
        viewPager = view;
        if(tabLayout == null || viewPager == null){
            return;
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Marks only the title at the selected position, clearing the others, so the
                // colour list highlights one title.
                if(titlesContainer != null && titlesContainer.getChildAt(position) != null){
                    titlesContainer.getChildAt(position).setSelected(true);
                    for(int i = 0; i < titlesContainer.getChildCount(); i ++){
                        if(i != position && titlesContainer.getChildAt(i) != null){
                            titlesContainer.getChildAt(i).setSelected(false);
                        }
                    }
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Runs after the TabLayout has laid out its first child, which is cast to the LinearLayout
     * holding the tab views. Each tab loses its padding and gets the given side margins. If a tab
     * view has no mTextView field, the exception stops the remaining tabs and the indicator height
     * restore.
     */
    public void reflex(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        tabView.setPadding(0, 0, 0, 0);

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.leftMargin = leftDip;
                        params.rightMargin = rightDip;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                    // The indicator height is restored only after the margins are applied.
                    if (indicatorHeight > 0 && tabLayout != null) {
                        tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
