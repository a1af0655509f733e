/*
 * An input bar, inflated from XML, that holds a text box, a send button, a paged emoji panel and
 * optional bullish and bearish check boxes. After inflation it makes sure the ExpsManager emoji
 * set is loaded, builds grid pages from its groups with blank pages at both ends, and wires the
 * children. The check boxes keep a formatted up or down prefix at the start of the text: checking
 * adds it, unchecking removes it, and deleting inside it removes it whole and unchecks the box.
 * The send button reports to InputSubmitListener if one is set, otherwise to CommentSubmitListener
 * with 1, -1 or 0.
 */
package com.sina.licaishi.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.SpeechRecognizer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.ui.adapter.ExpViewPagerAdapter;
import com.sina.licaishilibrary.util.StockUtils;
import com.pelrezo.framework.model.MExpsModel;
import com.pelrezo.framework.util.DensityUtils;
import com.pelrezo.framework.util.ExpsManager;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented()
public class InputLinearLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;

    private ExpViewPagerAdapter expViewPagerAdapter;
    /**
     * Emoji groups from ExpsManager; each group shown here gets one grid page.
     */
    private List<List<MExpsModel>> expss;
    /**
     * Adapter i backs page i + 1, because page 0 is a blank spacer.
     */
    private List<ExpssAdapter> expssAdapters;
    private ArrayList<View> viewPages;
    private ArrayList<ImageView> pointViews;
    private Button btn_talk_commit;
    /**
     * Index into expssAdapters used by onItemClick; it is set only to 0, here and in initData.
     */
    private int current = 0;
    private ImageView img_exp;
    public LinearLayout ll_exp_root;
    public LinearLayout ll_cursor;
    public LinearLayout ll_visiable_condition;
    private ViewPager exp_pager;
    private EditText et_msg;
    private StringBuilder record_text;
    /**
     * Static, so one value is shared by every instance.
     */
    public static boolean isVoiceLive = false;
    private ImageView img_voice;
    // 语音听写对象
    private SpeechRecognizer mIat;
    private SharedPreferences mSharedPreferences;
    private CheckBox checkBox;
    private CheckBox btn_stock_up;
    private CheckBox btn_stock_down;
    public InputSubmitListener inputSubmitListener;
    public CommentSubmitListener commentSubmitListener;
    private ImageView iv_trend;
    private ImageView iv_img_icon;
    /**
     * Formatted up and down prefixes; the _fmt strings are their plain text, used for prefix
     * checks and lengths.
     */
    private SpannableString up_str;
    private SpannableString down_str;
    private String up_str_fmt;
    private String down_str_fmt;
    private int ret = 0;

    public InputLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public InputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @TargetApi(11)
    public InputLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setInputSubmitListener(InputSubmitListener inputSubmitListener) {
        this.inputSubmitListener = inputSubmitListener;
    }

    public void setCommentSubmitListener(CommentSubmitListener commentSubmitListener) {
        this.commentSubmitListener = commentSubmitListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The emoji files are loaded only when the manager has none loaded yet, so later instances
        // reuse the shared list.
        if (ExpsManager.getInstance().loadedExps.size() <= 0) {
            initExpsFile();
        }
        expss = ExpsManager.getInstance().expsList;
        // initView must run first because initData needs exp_pager, and initVPager must run before
        // initData, which wraps viewPages in the adapter.
        initView();
        initVPager();
        initData();
    }


    private void initExpsFile() {
        ExpsManager.getInstance().init(context.getApplicationContext());
    }


    private void initData() {
        expViewPagerAdapter = new ExpViewPagerAdapter(viewPages);
        exp_pager.setAdapter(expViewPagerAdapter);
        // Page 1 is the first grid, because page 0 is a blank spacer; that grid's adapter is
        // expssAdapters[0], which is why current is 0.
        exp_pager.setCurrentItem(1);
        current = 0;
        exp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageSelected(int arg0) {
                NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
                // Any page selection jumps back to page 1, so the panel stays on the first grid
                // and current never has to change.
                exp_pager.setCurrentItem(1);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });

        // Returning true consumes every touch that reaches this layout itself, so touches on its
        // empty areas do not fall through to views behind it.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });

    }


    /**
     * Starts at 1 to skip the hidden dot for the leading spacer. With 4 dots and index 2, dots 1
     * and 3 get the normal shape and dot 2 the focused one.
     */
    public void draw_Point(int index) {
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_focused_shape);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_normal_shape);
            }
        }
    }

    /**
     * Adds one dot per page to ll_cursor; the first and last are hidden to match the blank spacer
     * pages, and dot 1 starts focused.
     */
    private void initPoint() {

        pointViews = new ArrayList<>();
        // 加点
        for (int i = 0; i < viewPages.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.dot_normal_shape);
            LinearLayout.LayoutParams params = new LayoutParams(
                    new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            // Margins and size are raw pixels, not dp.
            params.width = 8;
            params.height = 8;
            ll_cursor.addView(imageView, params);
            if (i == 0 || i == viewPages.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {// 初始选中
                imageView.setBackgroundResource(R.drawable.dot_focused_shape);
            }
            pointViews.add(imageView);
        }
    }

    private void initVPager() {
        viewPages = new ArrayList<>();
        View v0 = new View(context);
        v0.setBackgroundColor(Color.TRANSPARENT);// 设置透明
        viewPages.add(v0);
        expssAdapters = new ArrayList<>();
        // Builds a grid for expss.size() - 1 groups. With 3 groups the pages are blank, grid 0,
        // grid 1, blank, so 4 in all; with an empty list there are only the two blanks.
        for (int i = 0; i < expss.size() - 1; i++) {
            GridView gridView = new GridView(context);
            ExpssAdapter expssAdapter = new ExpssAdapter(context, expss.get(i));
            gridView.setAdapter(expssAdapter);
            expssAdapters.add(expssAdapter);

            gridView.setOnItemClickListener(this);
            // 设置列数
            gridView.setNumColumns(7);
            // 设置背景是透明色
            gridView.setBackgroundColor(Color.TRANSPARENT);
            // 设置水平间的间隔
            gridView.setHorizontalSpacing(1);
            // 设置垂直间隔
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(0));// 去掉默认点击效果
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(params);
            gridView.setGravity(Gravity.CENTER);
            viewPages.add(gridView);
        }
        View v1 = new View(context);
        v1.setBackgroundColor(Color.TRANSPARENT);// 设置透明
        viewPages.add(v1);
    }

    /**
     * iv_img_icon exists only when the layout has the up/down boxes. Showing the condition row
     * hides the icon and sets a 10dp left text padding; hiding the row shows the icon and sets
     * 36dp.
     */
    public void setConditionVisibile(int visibile) {
        ll_visiable_condition.setVisibility(visibile);
        if (iv_img_icon != null) {
            if (visibile == View.VISIBLE) {
                iv_img_icon.setVisibility(View.GONE);
                et_msg.setPadding((int) (DensityUtils.dpToPx(context, 10)), et_msg.getPaddingTop(), et_msg.getPaddingRight(), et_msg.getPaddingBottom());
            } else {
                iv_img_icon.setVisibility(View.VISIBLE);
                et_msg.setPadding((int) (DensityUtils.dpToPx(context, 36)), et_msg.getPaddingTop(), et_msg.getPaddingRight(), et_msg.getPaddingBottom());
            }
        }
    }

    public void setUpDownVisibility(int visibility) {
        btn_stock_down.setVisibility(visibility);
        btn_stock_up.setVisibility(visibility);
    }

    /**
     * 3 checks up, 4 checks down, 2 clears both, and any other value changes nothing. Each change
     * fires the box listeners, so the text prefix is updated too.
     */
    public void setUpDownChecked(int upDown) {
        if (upDown == 3) {
            btn_stock_up.setChecked(true);
        } else if (upDown == 4) {
            btn_stock_down.setChecked(true);
        } else if (upDown == 2) {
            btn_stock_up.setChecked(false);
            btn_stock_down.setChecked(false);
        }
    }

    private void initView() {
        ll_visiable_condition = (LinearLayout) findViewById(R.id.ll_visiable_condition);
        exp_pager = (ViewPager) findViewById(R.id.talklist_fragment_pager);
        et_msg = (EditText) findViewById(R.id.et_talk_content);
        et_msg.setOnClickListener(this);
        btn_talk_commit = (Button) findViewById(R.id.btn_talk_commit);
        btn_talk_commit.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.plan_input_check_box);

        ll_cursor = (LinearLayout) findViewById(R.id.talklist_input_cursor);
        ll_exp_root = (LinearLayout) findViewById(R.id.ll_plan_input_root);
        img_exp = (ImageView) findViewById(R.id.img_plan_input_exps);
        img_exp.setOnClickListener(this);

        // These views can be missing from the layout. Only when btn_stock_up is found are the
        // icon, the prefix strings, the check listeners and the text watcher set up.
        btn_stock_up = findViewById(R.id.btn_stock_up);
        btn_stock_down = findViewById(R.id.btn_stock_down);
        iv_trend = findViewById(R.id.iv_trend);
        if (btn_stock_up != null) {
            iv_img_icon = findViewById(R.id.iv_img_icon);
            up_str = StockUtils.formatUpDownText(context, 1, "");
            down_str = StockUtils.formatUpDownText(context, -1, "");
            up_str_fmt = String.valueOf(up_str);
            down_str_fmt = String.valueOf(down_str);
            setOnCheckChangedListener();
        }
    }

    private void setOnCheckChangedListener() {
        btn_stock_up.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // s is read before the append below, so the final setText is built from the text
                // as it was before this check.
                String s = String.valueOf(et_msg.getText());
                if (isChecked) {//看涨
                    btn_stock_up.setTextColor(ContextCompat.getColor(context, R.color.lcs_red));
                    et_msg.append(up_str);
                    if (btn_stock_down.isChecked()) {
                        btn_stock_down.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                        btn_stock_down.setChecked(false);
                        // Assumes the text still begins with the down prefix; unchecking down
                        // fires its own listener, but the setText below replaces whatever it
                        // wrote.
                        s = s.substring(down_str_fmt.length());
                    }
                    // The result is the up-formatted text built from s, replacing the appended
                    // prefix; the cursor then moves to the end.
                    et_msg.setText(StockUtils.formatUpDownText(context, 1, s));
                    et_msg.setSelection(et_msg.length());
                } else {
                    btn_stock_up.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                    // The prefix is stripped only if the text still starts with it, so text the
                    // user already edited is left as is.
                    if (s.startsWith(String.valueOf(up_str))) {
                        et_msg.setText(s.substring(up_str_fmt.length()));
                        et_msg.setSelection(et_msg.length());
                    }
                }
            }
        });
        // Mirror of the up listener, using the down prefix, the green color and -1 for formatting.
        btn_stock_down.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String s = String.valueOf(et_msg.getText());
                if (isChecked) {
                    btn_stock_down.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_green));
                    if (btn_stock_up.isChecked()) {
                        btn_stock_up.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                        btn_stock_up.setChecked(false);
                        // Assumes the text begins with the up prefix, mirroring the up listener.
                        s = s.substring(up_str_fmt.length());
                    }

                    et_msg.setText(StockUtils.formatUpDownText(context, -1, s));
                    et_msg.setSelection(et_msg.length());
                } else {
                    btn_stock_down.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey));
                    if (s.startsWith(String.valueOf(down_str))) {
                        et_msg.setText(s.substring(down_str_fmt.length()));
                        et_msg.setSelection(et_msg.length());
                    }
                }
            }
        });
        et_msg.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            // after == 0 means characters are being removed. A deletion that starts inside the
            // prefix (start from 1 to length - 1) removes the whole prefix. With a 4-character
            // prefix, deleting at start 2 leaves only the text after it.
            if (after == 0) {//删除
                String inputStr = String.valueOf(s);
                if (inputStr.startsWith(up_str_fmt) && start <= up_str_fmt.length() - 1 && start >= 1) {
                    et_msg.setText(inputStr.substring(up_str_fmt.length()));
                    // The text no longer starts with the prefix, so the uncheck listener this
                    // fires finds nothing more to strip.
                    btn_stock_up.setChecked(false);
                } else if (inputStr.startsWith(down_str_fmt) && start <= down_str_fmt.length() - 1 && start >= 1) {
                    et_msg.setText(inputStr.substring(down_str_fmt.length()));
                    btn_stock_down.setChecked(false);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * isPlanOpen is the state of plan_input_check_box when send is pressed.
     */
    public interface InputSubmitListener {
        public void submit(boolean isPlanOpen);
    }

    public interface CommentSubmitListener {
        /**
         * upOrDown is 1 when up is checked, -1 when down is checked, and 0 otherwise.
         */
        public void submitComment(int upOrDown);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.et_talk_content:
                // Tapping the text box closes an open emoji panel and resets the emoji toggle's
                // icon and tag.
                if (ll_exp_root.getVisibility() == View.VISIBLE) {
                    ll_exp_root.setVisibility(View.GONE);
                    img_exp.setImageResource(R.drawable.input_icon);
                    img_exp.setTag("exps_unfocused");
                }
                break;
            case R.id.btn_talk_commit:
                // The input listener takes priority; the comment listener is used only when no
                // input listener is set.
                if (inputSubmitListener != null) {
                    inputSubmitListener.submit(checkBox.isChecked());
                } else if (commentSubmitListener != null) {
                    if (btn_stock_up.isChecked()) {
                        commentSubmitListener.submitComment(1);
                    } else if (btn_stock_down.isChecked()) {
                        commentSubmitListener.submitComment(-1);
                    } else {
                        commentSubmitListener.submitComment(0);
                    }
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * Returns true only when the panel was open and has now been hidden. Unlike the text box tap,
     * it leaves the icon's tag unchanged.
     */
    public boolean hideExpView(){
        if(ll_exp_root.getVisibility() == View.VISIBLE) {
            ll_exp_root.setVisibility(View.GONE);
            img_exp.setImageResource(R.drawable.input_icon);
            return true;
        }
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Looks up the item in the adapter at current, which is always 0 here, so the first grid's
        // adapter.
        MExpsModel bean = (MExpsModel) expssAdapters.get(current).getItem(position);
        if (bean.getId() == R.drawable.exp_input_del) {
            int selection = et_msg.getSelectionStart();
            String text = et_msg.getText().toString();
            if (selection > 0) {
                // text2 equals "]" only when the cursor is at the end and the last character is
                // ']'. For "hi[smile]" with the cursor at 9, the last '[' is at 2, so characters 2
                // to 9 are deleted, leaving "hi".
                String text2 = text.substring(selection - 1);
                int start = text.lastIndexOf("[");
                if ("]".equals(text2) && start >= 0) {
                    int end = selection;
                    et_msg.getText().delete(start, end);
                    // The trace exit runs before the early return so that every enter call is
                    // paired with an exit.
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // Otherwise only the one character before the cursor is deleted; with the cursor
                // at 0, nothing is deleted.
                et_msg.getText().delete(selection - 1, selection);
            }
        }
        // This also runs after the delete branch, so any item with a non-empty note appends its
        // emoji span, always at the end of the text rather than at the cursor.
        if (!TextUtils.isEmpty(bean.getNote())) {
            SpannableString spannableString = (SpannableString) ExpsManager.getInstance().toExpSpan(context, bean.getId(), bean.getNote());
            et_msg.append(spannableString);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Hides the soft keyboard; any exception is ignored.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
