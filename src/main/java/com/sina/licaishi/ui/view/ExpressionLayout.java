/*
 * Builds an expression picker from a ViewPager whose pages are grids of expression icons, plus a
 * row of page dots, once the layout's children have been inflated. Each grid page gets one
 * ExpssAdapter over one list from ExpsManager. A transparent blank page sits at each end, and the
 * dot for each of those pages is hidden. The field current links the pager to the adapters: it is
 * set on page changes and read on item taps. A tapped item is either a delete key that removes
 * text before the cursor in et_content, or an expression whose note is appended to that field as a
 * span.
 */
package com.sina.licaishi.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.ui.adapter.ExpViewPagerAdapter;
import com.pelrezo.framework.model.MExpsModel;
import com.pelrezo.framework.util.ExpsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情布局
 */
@NBSInstrumented
public class ExpressionLayout extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener{
    private EditText       et_msg;
    /**
     * One inner list per grid page, taken by reference from the shared ExpsManager field, so later
     * changes to that list are seen here.
     */
    private List<List<MExpsModel>> expss;
    /**
     * Holds one entry per pager page; pointViews gets one dot per entry, so both lists have the
     * same length.
     */
    private ArrayList<View>        viewPages;
    private ArrayList<ImageView>   pointViews;
    private List<ExpssAdapter>     expssAdapters;
    private ImageView              img_exp;
    private LinearLayout           ll_exp_root, ll_cursor;
    private ViewPager              exp_pager;
    /**
     * Index into expssAdapters of the visible grid. It is the pager position minus one, because
     * page 0 is a blank spacer.
     */
    private int                    current = 0;
    private ExpViewPagerAdapter    expViewPagerAdapter;

    private Context context;
    public ExpressionLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ExpressionLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpressionLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs once the children exist, so findViewById can reach them. The order is needed:
     * initVPager reads expss, initPoint needs viewPages and ll_cursor, and initData needs both
     * lists and the pager.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        expss = ExpsManager.getInstance().expsList;
        initView();
        initVPager();
        initPoint();
        initData();
    }

    //表情绑定
    private void initData() {
        expViewPagerAdapter = new ExpViewPagerAdapter(viewPages);
        exp_pager.setAdapter(expViewPagerAdapter);
        // Page 1 is the first grid. The listener is attached after this call, so current is set to
        // 0 here rather than by onPageSelected.
        exp_pager.setCurrentItem(1);
        current = 0;
        exp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public
            void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                current = position - 1;
                draw_Point(position);
                //判断最大index
                if (position == pointViews.size() - 1 || position == 0) {
                    if (position == 0) {
                        exp_pager.setCurrentItem(position + 1);
                        pointViews.get(1).setBackgroundResource(R.drawable.dot_focused_shape);
                    } else {
                        exp_pager.setCurrentItem(position - 1);
                        pointViews.get(position - 1).setBackgroundResource(R.drawable.dot_focused_shape);
                    }
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void draw_Point(int index) {
        // Starts at 1 because dot 0 belongs to the leading spacer and is never shown.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_focused_shape);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_normal_shape);
            }
        }
    }

    //初始化点布局
    private void initPoint() {
        pointViews = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i < viewPages.size(); i++) {
            imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.dot_normal_shape);
            // These sizes and margins are raw pixels, not density-independent units.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            ll_cursor.addView(imageView, layoutParams);
            // The first and last dots belong to the spacer pages and take no room in the row.
            if (i == 0 || i == viewPages.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_focused_shape);
            }
            pointViews.add(imageView);

        }
    }

    //初始化表情gridView
    private void initVPager() {
        viewPages = new ArrayList<>();
        // The leading blank page puts grid i at pager position i + 1.
        View view = new View(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(view);
        GridView gridView;
        ExpssAdapter expssAdapter;
        expssAdapters = new ArrayList<>();
        for (int i = 0; i < expss.size(); i++) {
            gridView = new GridView(context);
            expssAdapter = new ExpssAdapter(context, expss.get(i));
            gridView.setAdapter(expssAdapter);
            expssAdapters.add(expssAdapter);
            gridView.setOnItemClickListener(this);
            // Seven icons per row, with columns stretched to share the pager width.
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(000000);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            viewPages.add(gridView);
        }
        view = new View(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(view);
    }

    /**
     * 初始化View控件
     */
    private void initView() {
        exp_pager = (ViewPager) findViewById(R.id.talklist_fragment_pager);
        et_msg = (EditText) findViewById(R.id.et_content);
        et_msg.setOnClickListener(this);
        ll_cursor = (LinearLayout) findViewById(R.id.talklist_input_cursor);
        ll_exp_root = (LinearLayout) findViewById(R.id.ll_plan_input_root);
        img_exp = (ImageView) findViewById(R.id.img_plan_input_exps);
        img_exp.setOnClickListener(this);
    }


    @Override
    public
    void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only taps on the text field act here. They close an open expression panel and reset the
        // icon and its tag.
        switch (v.getId()) {
            case R.id.et_content:
                if (ll_exp_root.getVisibility() ==VISIBLE) {
                    ll_exp_root.setVisibility(GONE);
                    img_exp.setImageResource(R.drawable.input_icon);
                    img_exp.setTag("exps_unfocused");
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The grid is found through current, not through parent, so current must match the visible
        // page for the right model to be read.
        MExpsModel expsModel = (MExpsModel) expssAdapters.get(current).getItem(position);
        if (expsModel.getId() == R.drawable.exp_input_del) {
            int selectionStart = et_msg.getSelectionStart();// 获取光标的位置
            String etContent = et_msg.getText().toString();
            // With the cursor at 0 there is nothing before it, and nothing is deleted.
            if (selectionStart > 0) {
                // body runs from one character before the cursor to the end of the text, so it
                // equals "]" only when the cursor is at the end, right after a "]". For
                // "ab[smile]" with the cursor at 9, the last "[" is at 2, and delete(2, 9) leaves
                // "ab".
                String body = etContent.substring(selectionStart - 1);
                if ("]".equals(body)) { // 判断是否删除的是表情
                    int lastIndexOf = etContent.lastIndexOf("[");
                    // With no "[" in the text, only the "]" itself is removed.
                    if (lastIndexOf == -1) {
                        lastIndexOf = selectionStart - 1;
                    }
                    et_msg.getText().delete(lastIndexOf, selectionStart);
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                } else if (" ".equals(body)) {// 判断是否删除的是@好友
                    // The same applies to an @mention ending in a space: text from the last "@" up
                    // to the cursor is removed when no other space lies between them.
                    int lastIndexOf = etContent.lastIndexOf("@");
                    if (lastIndexOf == -1
                            || etContent.substring(lastIndexOf, selectionStart - 1).contains(" ")) {
                        lastIndexOf = selectionStart - 1;
                    }
                    et_msg.getText().delete(lastIndexOf, selectionStart);
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // Any other character before the cursor is removed on its own.
                et_msg.getText().delete(selectionStart - 1, selectionStart);
            }
        }
        // Reached for every item, including the delete key after a one-character deletion. Only a
        // non-empty note is appended, as a span built by ExpsManager, at the end of the text
        // rather than at the cursor.
        if (!TextUtils.isEmpty(expsModel.getNote())) {
            SpannableString spannableString = (SpannableString) ExpsManager.getInstance()
                                                                                 .toExpSpan(context, expsModel.getId(),
                                                                                         expsModel.getNote());
            et_msg.append(spannableString);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
