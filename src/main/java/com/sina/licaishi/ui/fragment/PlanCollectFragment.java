/*
 * Hosts a screen of plan lists split into tabs, with four drop-down filters (type, sort, days,
 * operation style) above a ViewPager. `initData()` asks `PlanerApi` for a `PlanMainModel` config,
 * and the success callback posts a message to `handler`, which runs `initView()` to read the
 * launching Intent, build the tabs and pages, and wire the listeners. `initData(int)` then picks
 * the starting page and the first filter map from the Intent extras and hands that map to the
 * current page. Later, a filter tap opens the shared popup list. Choosing an entry writes the
 * entry's key/value into `selectMap` and the choice into the current
 * `PlanCollectionListFragement`, then calls `dealSelectChange`. Most handlers read `model`,
 * `mainSelectModel`, `factory` and `viewPager`, so they only work after `initView()` has run.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.androidkun.xtablayout.XTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.model.PlanMainModel;
import com.sina.licaishi.model.PlanMainSelectModel;
import com.sina.licaishi.model.PlanMainSelectUnitModel;
import com.sina.licaishi.ui.activity.PlanCollectActivity;
import com.sina.licaishi.ui.adapter.PlanMainPopupSelectedAdapter;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.NetworkCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class PlanCollectFragment extends BaseFragment {
    private ViewPager viewPager;
    /**
     * Screen mode read from the "UIType" Intent extra (7 when absent). `initData(int)` switches on
     * it to choose the start page, the preset sort label and the first query keys.
     */
    private int UItype;
    private TextView rbtn_days;
    private TextView rbtn_opt_style;
    private TextView rbtn_type;
    private TextView rbtn_sort;
    private RelativeLayout rbtn_plan_opt_style_parent;
    private RelativeLayout rbtn_plan_type_parent;
    private RelativeLayout rbtn_plan_sort_type_parent;
    private RelativeLayout rbtn_plan_status_parent;
    private ListView popView;
    /**
     * Filter config of the page being shown, taken from `model.getPlan_list()` by page index. Its
     * type/sort/days/opt_style lists feed both the popup titles and the keys written into
     * `selectMap`.
     */
    private PlanMainSelectModel mainSelectModel;
    /**
     * Popup titles built by `updateSelectData()` from `mainSelectModel`. The list index of a title
     * is the index into the matching model list used on item click.
     */
    private String[] selects_type;
    private String[] selects_sort;
    private String[] selects_days;
    private String[] selects_opt_style;
    private PopupWindow selectWin;
    private View pWinView;
    private PlanMainPopupSelectedAdapter sAdapter;
    /**
     * Starts true and is set false just before an item click dismisses the popup, so the dismiss
     * listener then skips `dealDismiss()` and leaves the newly chosen label as it is.
     */
    private boolean noSelected;
    private String[] tabTitls;
    private PlanMainModel model;
    private LinearLayout rbtn_root;
    /**
     * Page whose filters are being edited. Each click handler re-reads it from `factory` at the
     * pager's current item before using its stored labels and indexes.
     */
    PlanCollectionListFragement currentFragement;
    /**
     * Sentinel -1 means no choice. Of these four, only `mSort` is assigned in this class (by
     * `initData(int)`); the popup highlight reads the page's own indexes instead.
     */
    private int mType;
    private int mSort;
    private int mDays;
    private int mOptStyle;
    /**
     * Query parameters sent to a page through `dealSelectChange`. It is created in `initView()`,
     * filled by `initData(int)`, and on tab change replaced by the selected page's own `selectMap`
     * reference.
     */
    private HashMap<String, String> selectMap;
    /**
     * When true, the next `onTabSelected` call only clears the flag and returns. `initData(int)`
     * sets it, some of its cases clear it, and `initView()` clears it again before
     * `setViewListener()` attaches the tab listener.
     */
    private boolean init_auto;
    /**
     * Which filter the open popup belongs to: 1 type, 2 sort, 3 days, 4 operation style. The item
     * click listener branches on it.
     */
    private int fliter;
    /**
     * View id of the filter button whose popup is open, or -1 once it is closed (0 before any
     * click). A second tap on the same button is detected by comparing against this id.
     */
    private int lastId;
    private String from;
    private int subclass;
    private String summary;
    public XTabLayout tabLayout;
    /**
     * Holds one `PlanCollectionListFragement` per tab title, in tab order. `getItem(position)` is
     * how every handler reaches the page at the pager's current index.
     */
    private PagerManager factory;
    /**
     * Message code for "config loaded". It equals the `case 1` handled by `handler`, which is what
     * links `loadData`'s callback to `initView()`.
     */
    private final int INIT_SELECT;
    private Handler handler;

    /**
     * Every filter index starts at -1 (nothing chosen) and `noSelected` starts true. The handler
     * built here is the hop from the network callback to `initView()`.
     */
    public PlanCollectFragment() {
        this.noSelected = true;
        this.mType = -1;
        this.mSort = -1;
        this.mDays = -1;
        this.mOptStyle = -1;
        this.init_auto = false;
        this.fliter = -1;
        this.INIT_SELECT = 1;
        this.handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Only `what == 1` (`INIT_SELECT`) is acted on. Other messages are ignored.
                switch (msg.what) {
                    case 1:
                        PlanCollectFragment.this.initView();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_plan_collect;
    }

    @Override
    public void initData() {
        // Shows the support action bar without a title before the config request starts. The cast
        // assumes the host activity is an `AppCompatActivity`.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setTitle("");
            if (!supportActionBar.isShowing()) {
                supportActionBar.show();
            }
        }
        // The whole screen is built only after this request succeeds. Until then `model` is null
        // and the tabs and filters do not exist.
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the action bar on every resume, while `initData()` shows it.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.question_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the question menu item is handled here. It opens a link page with a fixed title and
        // logs the signing signature hash. The super result is always returned.
        if (item.getItemId() == R.id.action_question) {
            ActivityUtils.turn2LinkDetailActivity(getContext(), "http://app.example/static/planTransmitNew.html",
                    "计划推广", "", true);
            Log.i("TAG", "onOptionsItemSelected: " + getSignatureInfo());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the `hashCode` of the first signature of this app's own package. Any exception,
     * including an empty signature array, is printed and leaves the result at 0.
     */
    private int getSignatureInfo() {
        int hashCode = 0;
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            Signature signature = signatures[0];
            hashCode = signature.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashCode;
    }

    /**
     * Does nothing if the fragment is detached, and finishes the activity if it has no Intent.
     * Otherwise it reads the extras that `initData(int)` depends on (`UIType` default 7,
     * `subclass` default -1, plus `from` and `summary`), then finds the views and builds the
     * popup. Tabs and pages are created before `setViewListener()`, because the listeners use
     * `factory` and the pager adapter.
     */
    private void initView() {
        if (null == getActivity()) {
            return;
        }
        if (getActivity() != null && getActivity().getIntent() == null) {
            getActivity().finish();
        } else {
            this.UItype = getActivity().getIntent().getIntExtra("UIType", 7);
            this.from = getActivity().getIntent().getStringExtra("from");
            this.subclass = getActivity().getIntent().getIntExtra("subclass", -1);
            this.summary = getActivity().getIntent().getStringExtra("summary");
            this.selectMap = new HashMap<String, String>();
            this.tabTitls = getResources().getStringArray(R.array.tab_title_plan);
            this.viewPager = (ViewPager) findViewById(R.id.pager_plan_collection);
            this.rbtn_root = (LinearLayout) findViewById(R.id.rbtn_root);
            this.tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
            this.rbtn_days = (TextView) findViewById(R.id.rbtn_plan_status);
            this.rbtn_opt_style = (TextView) findViewById(R.id.rbtn_plan_opt_style);
            this.rbtn_type = (TextView) findViewById(R.id.rbtn_plan_type);
            this.rbtn_sort = (TextView) findViewById(R.id.rbtn_plan_sort);
            this.rbtn_plan_opt_style_parent = (RelativeLayout) findViewById(R.id.rbtn_plan_opt_style_parent);
            this.rbtn_plan_type_parent = (RelativeLayout) findViewById(R.id.rbtn_plan_type_parent);
            this.rbtn_plan_sort_type_parent = (RelativeLayout) findViewById(R.id.rbtn_plan_sort_type_parent);
            this.rbtn_plan_status_parent = (RelativeLayout) findViewById(R.id.rbtn_plan_status_parent);
            this.pWinView = LayoutInflater.from(getContext()).inflate(R.layout.plan_main_select_list, null);
            // -1 by -1 is MATCH_PARENT for both width and height. The content view holds the
            // `lv_scts` list that every filter reuses.
            this.selectWin = new PopupWindow(this.pWinView, -1, -1);
            this.popView = (ListView) pWinView.findViewById(R.id.lv_scts);
            selectWin.setTouchable(true);
            selectWin.setFocusable(true);
            // Outside touches are enabled with a plain `ColorDrawable` background. Touch-modal is
            // then switched off by reflection so touches outside the popup can reach the window
            // below.
            selectWin.setBackgroundDrawable(new ColorDrawable());
            selectWin.setOutsideTouchable(true);
            setPWinTouchModal(selectWin, false);
            setTabLayout(this.UItype);
            this.initTab(UItype);
            this.init_auto = false;
            this.setViewListener();
        }
    }

    /**
     * On success the config is stored in `model` and a message is sent to `handler`, so
     * `initView()` runs through the handler's queue rather than inside the callback. On failure
     * the server message is toasted with a retry hint.
     */
    public void loadData(final boolean isFirstLoad) {
        PlanerApi.getPlanConfig(PlanCollectActivity.class.getSimpleName(), new NetworkCallback<PlanMainModel>() {
            @Override
            public void onSuccess(PlanMainModel planMainModel) {
                PlanCollectFragment.this.model = planMainModel;
                Message message = new Message();
                message.what = INIT_SELECT;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.showToast(PlanCollectFragment.this.getActivity(), s + ",请稍后再试!");
                // An empty-connection error shows the empty layout with a refresh hint. Any other
                // code shows a reload layout whose click restores content and repeats the request.
                if (i == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    showEmptyLayout("暂无计划信息", "点击图标刷新", R.drawable.paln_empty);
                } else {
                    showReloadLayout(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showContentLayout();
                            loadData(false);
                        }
                    });
                }
            }

        });
    }

    /**
     * Adds one tab per title from `R.array.tab_title_plan`. The `UItype` argument is not read.
     */
    private void setTabLayout(int UItype) {
        if (tabTitls != null) {
            for (int i = 0; i < tabTitls.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitls[i]));
            }
        }
    }

    private void setViewListener() {
        // Pager swipes move the tab indicator. Tab selection drives the pager inside
        // `onTabSelected`.
        viewPager.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // While `init_auto` is set, one selection event is swallowed and the flag cleared.
                if (init_auto) {//防重复调用
                    init_auto = false;
                    return;
                }
                // Switching tabs swaps in that tab's filter config and option titles, then
                // restores the four button labels from what the page remembers. A null label falls
                // back to the default string in grey. A stored index other than -1 gets the red
                // arrow.
                mainSelectModel = model.getPlan_list().get(tab.getPosition());
                updateSelectData();
                viewPager.setCurrentItem(tab.getPosition());
                currentFragement = (PlanCollectionListFragement) factory.getItem(tab.getPosition());
                // From here on, item clicks write into the selected page's own map rather than the
                // one built in `initData(int)`.
                selectMap = currentFragement.selectMap;
                rbtn_type.setText(currentFragement.strType == null ?
                        getResources().getString(R.string.plan_type) : currentFragement.strType);
                rbtn_sort.setText(currentFragement.strSort == null ?
                        getResources().getString(R.string.plan_sort) : currentFragement.strSort);
                rbtn_days.setText(currentFragement.strDay == null ?
                        getResources().getString(R.string.time_end) : currentFragement.strDay);
                rbtn_opt_style.setText(currentFragement.strOptStyle == null ?
                        getResources().getString(R.string.opt_style) : currentFragement.strOptStyle);
                rbtn_type.setTextColor(currentFragement.strType == null ? getResources().getColor(R.color.color_7c7c7c) :
                        getResources().getColor(R.color.lcs_red));
                rbtn_sort.setTextColor(currentFragement.strSort == null ? getResources().getColor(R.color.color_7c7c7c) :
                        getResources().getColor(R.color.lcs_red));
                rbtn_days.setTextColor(currentFragement.strDay == null ? getResources().getColor(R.color.color_7c7c7c) :
                        getResources().getColor(R.color.lcs_red));
                rbtn_opt_style.setTextColor(currentFragement.strOptStyle == null ? getResources().getColor(R.color.color_7c7c7c) :
                        getResources().getColor(R.color.lcs_red));
                rbtn_type.setCompoundDrawablesWithIntrinsicBounds(null, null, currentFragement.mType == -1 ? getResources()
                        .getDrawable(R.drawable.arrow_down_grey) : getResources().getDrawable(R.drawable.arrow_down_red), null);
                rbtn_days.setCompoundDrawablesWithIntrinsicBounds(null, null, currentFragement.mDay == -1 ? getResources()
                        .getDrawable(R.drawable.arrow_down_grey) : getResources().getDrawable(R.drawable.arrow_down_red), null);
                rbtn_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, currentFragement.mSort == -1 ? getResources()
                        .getDrawable(R.drawable.arrow_down_grey) : getResources().getDrawable(R.drawable.arrow_down_red), null);
                rbtn_opt_style.setCompoundDrawablesWithIntrinsicBounds(null, null, currentFragement.mOptStyle == -1 ? getResources()
                        .getDrawable(R.drawable.arrow_down_grey) : getResources().getDrawable(R.drawable.arrow_down_red), null);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        this.rbtn_plan_opt_style_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter button follows the same pattern. It highlights itself red with an up
                // arrow. If its popup is already open (`lastId` matches), it restores the button
                // and closes the popup. Otherwise it records itself in `lastId`, closes any open
                // popup, and shows its own options with the page's stored index highlighted. With
                // no options nothing is shown, but `lastId` still records this button.
                currentFragement = (PlanCollectionListFragement) factory.getItem(viewPager.getCurrentItem());
                fliter = 4;
                rbtn_opt_style.setTextColor(getResources().getColor(R.color.lcs_red));
                rbtn_opt_style.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_red), null);
                if (lastId == rbtn_opt_style.getId()) {
                    dealDismiss();
                    lastId = -1;
                    toDismissWin(selectWin);
                } else {
                    lastId = rbtn_opt_style.getId();
                    toDismissWin(selectWin);
                    if (selects_opt_style != null && selects_opt_style.length > 0) {
                        sAdapter = new PlanMainPopupSelectedAdapter(selects_opt_style);
                        popView.setAdapter(sAdapter);
                        sAdapter.setColor_position(currentFragement.mOptStyle);
                        // Anchored below `rbtn_root`, the row holding the four buttons, with no
                        // offset.
                        showAsDropDownFor_N(selectWin, rbtn_root, 0, 0);
                    }
                }
            }
        });
        this.rbtn_plan_status_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragement = (PlanCollectionListFragement) factory.getItem(viewPager.getCurrentItem());
                fliter = 3;
                rbtn_days.setTextColor(getResources().getColor(R.color.lcs_red));
                rbtn_days.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_red), null);
                if (lastId == rbtn_days.getId()) {
                    dealDismiss();
                    lastId = -1;
                    toDismissWin(selectWin);
                } else {
                    lastId = rbtn_days.getId();
                    toDismissWin(selectWin);
                    if (selects_days != null && selects_days.length > 0) {
                        sAdapter = new PlanMainPopupSelectedAdapter(selects_days);
                        popView.setAdapter(sAdapter);
                        sAdapter.setColor_position(currentFragement.mDay);
                        showAsDropDownFor_N(selectWin, rbtn_root, 0, 0);
                    }
                }
            }
        });
        this.rbtn_plan_type_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragement = (PlanCollectionListFragement) factory.getItem(viewPager.getCurrentItem());
                fliter = 1;
                rbtn_type.setTextColor(getResources().getColor(R.color.lcs_red));
                rbtn_type.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_red), null);
                if (lastId == rbtn_type.getId()) {
                    dealDismiss();
                    lastId = -1;
                    toDismissWin(selectWin);
                } else {
                    lastId = rbtn_type.getId();
                    toDismissWin(selectWin);
                    if (selects_type != null && selects_type.length > 0) {
                        sAdapter = new PlanMainPopupSelectedAdapter(selects_type);
                        popView.setAdapter(sAdapter);
                        sAdapter.setColor_position(currentFragement.mType);
                        showAsDropDownFor_N(selectWin, rbtn_root, 0, 0);
                    }
                }
            }
        });
        this.rbtn_plan_sort_type_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragement = (PlanCollectionListFragement) factory.getItem(viewPager.getCurrentItem());
                fliter = 2;
                rbtn_sort.setTextColor(getResources().getColor(R.color.lcs_red));
                rbtn_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_red), null);
                if (lastId == rbtn_sort.getId()) {
                    dealDismiss();
                    lastId = -1;
                    toDismissWin(selectWin);
                } else {
                    lastId = rbtn_sort.getId();
                    toDismissWin(selectWin);
                    if (selects_sort != null && selects_sort.length > 0) {
                        sAdapter = new PlanMainPopupSelectedAdapter(selects_sort);
                        popView.setAdapter(sAdapter);
                        sAdapter.setColor_position(currentFragement.mSort);
                        showAsDropDownFor_N(selectWin, rbtn_root, 0, 0);
                    }
                }
            }
        });
        // Runs on every dismiss, including the `dismiss()` in the item click handler. The label is
        // reset only while `noSelected` is true and a button is still recorded in `lastId`.
        this.selectWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (noSelected)//click noselect
                    if (lastId != -1) {
                        dealDismiss();
                    }
            }
        });
        this.popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `noSelected` and `lastId` are set before and after `dismiss()` in this order, so
                // the dismiss listener does not undo the red state of the button just chosen.
                noSelected = false;
                selectWin.dismiss();
                lastId = -1;
                currentFragement = (PlanCollectionListFragement) factory.getItem(viewPager.getCurrentItem());
                // The list position indexes the same `mainSelectModel` list the titles came from.
                // So position 2 in the sort popup writes `sort.get(2)`'s key/value and stores 2 as
                // the page's `mSort`.
                String strN = sAdapter.getItem(position).toString();
                if (fliter == 1) {
                    currentFragement.strType = strN;
                    changeTabStatus(rbtn_type, strN);
                    selectMap.put(mainSelectModel.type.get(position).getKey().toString(), "" + mainSelectModel.type.get(position).getValue());
                    currentFragement.mType = position;
                } else if (fliter == 2) {
                    currentFragement.strSort = strN;
                    changeTabStatus(rbtn_sort, strN);
                    // On the first page, both "t" and "o" are cleared so only the keys of the
                    // chosen sort entry remain. An entry may carry a second key/value pair, added
                    // when key1 is not null.
                    if (viewPager.getCurrentItem() == 0) {
                        selectMap.remove("t");
                        selectMap.remove("o");
                    }
                    if (selectMap != null) {
                        selectMap.put(mainSelectModel.sort.get(position).getKey().toString(), "" + mainSelectModel.sort.get(position).getValue());
                    }
                    if (!LcsUtil.isNull(mainSelectModel.sort.get(position).getKey1())) {
                        selectMap.put(mainSelectModel.sort.get(position).getKey1().toString(), "" + mainSelectModel.sort.get(position).getValue1());
                    }

                    currentFragement.mSort = position;
                } else if (fliter == 3) {
                    currentFragement.strDay = strN;
                    changeTabStatus(rbtn_days, strN);
                    selectMap.put(mainSelectModel.days.get(position).getKey().toString(), "" + mainSelectModel.days.get(position).getValue());
                    currentFragement.mDay = position;
                } else if (fliter == 4) {
                    currentFragement.strOptStyle = strN;
                    changeTabStatus(rbtn_opt_style, strN);
                    selectMap.put(mainSelectModel.opt_style.get(position).getKey().toString(), mainSelectModel.opt_style.get(position).getValue());
                    currentFragement.mOptStyle = position;
                }
                ((PlanCollectionListFragement) factory.getItem(viewPager.getCurrentItem())).dealSelectChange(selectMap);
            }
        });
        // Any touch on the popup content closes it and resets the recorded button. Returning false
        // leaves the event unconsumed.
        this.selectWin.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                toDismissWin(selectWin);
                dealDismiss();
                lastId = -1;
                return false;
            }
        });
    }

    /**
     * From API 24 the popup is placed with `showAtLocation` just under the anchor's on-screen
     * bottom. From API 25 its height is also cut to the space left below. For example, a 1920 px
     * display, an anchor top at 300 px, a 100 px anchor height and yoff 0 give y = 400 and height
     * = 1520. Older versions use `showAsDropDown`.
     */
    public static void showAsDropDownFor_N(PopupWindow window, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                WindowManager windowManager = (WindowManager) window.getContentView().getContext().
                        getSystemService(Context.WINDOW_SERVICE);
                int height = windowManager.getDefaultDisplay().getHeight() - location[1] - anchor.getHeight() - yoff;
                window.setHeight(height);
            }
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            window.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Restores the recorded button after its popup closes. With a chosen label it keeps the red
     * text and gets a down red arrow. Without one it goes back to grey with a grey arrow. An id
     * matching none of the four buttons changes nothing.
     */
    private void dealDismiss() {
        TextView lastRbtn = (TextView) findViewById(lastId);
        if (lastId == rbtn_type.getId()) {
            if (currentFragement.strType != null) {
                lastRbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_red), null);
            } else {
                lastRbtn.setTextColor(getResources().getColor(R.color.color_7c7c7c));
                lastRbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_grey), null);
            }
        } else if (lastId == rbtn_sort.getId()) {
            if (currentFragement.strSort != null) {
                lastRbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_red), null);
            } else {
                lastRbtn.setTextColor(getResources().getColor(R.color.color_7c7c7c));
                lastRbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_grey), null);
            }
        } else if (lastId == rbtn_days.getId()) {
            if (currentFragement.strDay != null) {
                lastRbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_red), null);
            } else {
                lastRbtn.setTextColor(getResources().getColor(R.color.color_7c7c7c));
                lastRbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_grey), null);
            }
        } else if (lastId == rbtn_opt_style.getId()) {
            if (currentFragement.strOptStyle != null) {
                lastRbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_red), null);
            } else {
                lastRbtn.setTextColor(getResources().getColor(R.color.color_7c7c7c));
                lastRbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_grey), null);
            }
        }
    }

    /**
     * Only text and arrow are set here. The red text color was already applied when the button was
     * tapped.
     */
    private void changeTabStatus(TextView view, String text) {
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_red), null);
    }

    /**
     * Builds one page per tab title. A page's "UIType" argument is its index plus one (page 0 gets
     * 1), while "type" carries the screen's own mode. `setupWithViewPager` ties the tabs to the
     * pager, and `initData(int)` then chooses the start page, which requires `model` to be loaded.
     */
    private void initTab(int position) {
        factory = new PagerManager();
        for (int i = 0; i < tabTitls.length; i++) {
            BaseFragment fragment = new PlanCollectionListFragement();
            Bundle bundle = new Bundle();
            //i+1 对应计划类型的
            bundle.putInt("UIType", i+1);
            bundle.putInt("type", position);
            bundle.putString("summary", summary);
            fragment.setArguments(bundle);
            factory.addFragment(fragment, tabTitls[i]);
        }
        ModelPagerAdapter pagerAdapter = new ModelPagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager(), factory);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        initData(position);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
    }

    /**
     * Switches on the field `this.UItype` to pick the start page, the `mainSelectModel` for it,
     * preset labels and, for some modes, a sort index. A second switch derives the "o" (sort) and
     * "t" (type) codes. The resulting map goes to the current page, and the option titles are
     * rebuilt. Modes -1, 1, 2, 5, 6 and 8 open page 1. Modes 3, 4 and 7 open page 0.
     */
    private void initData(int UItype) {
        init_auto = true;//防重复调用
        int selectSortPosition = -1;
        switch (this.UItype) {
            case -1:
            case 1:
            case 2:
                // Mode 1 or -1 preselects sort index 1 and mode 2 preselects index 4. That entry's
                // key is added to the map later, but only if page 1 is current.
                if (this.UItype == 1) {
                    rbtn_sort.setText("当前收益最高");
                    mSort = 1;
                    selectSortPosition = 1;
                } else if (this.UItype == -1) {
                    rbtn_sort.setText("排序");
                    mSort = 1;
                    selectSortPosition = 1;
                } else {
                    rbtn_sort.setText("关注度最高");
                    mSort = 4;
                    selectSortPosition = 4;
                }
                mainSelectModel = model.getPlan_list().get(1);
                viewPager.setCurrentItem(1);
                break;
            case 3:
            case 4:
                init_auto = false;
                if (this.UItype == 3) {
                    rbtn_sort.setText("88元首秀计划");
                    viewPager.setCurrentItem(0);
                    mSort = 6;
                } else {
                    // From a banner, `subclass` 1 to 5 only picks the sort label here. The
                    // matching query codes are set in the second switch.
                    if (!TextUtils.isEmpty(this.from) && "banner".equals(this.from)) {
                        switch (this.subclass) {
                            case 1:
                                rbtn_sort.setText("目标收益最高");
                                break;
                            case 2:
                                rbtn_sort.setText("历史年化最高");
                                break;
                            case 3:
                                rbtn_sort.setText("评价最多");
                                break;
                            case 4:
                                rbtn_sort.setText("上期成功");
                                break;
                            case 5:
                                rbtn_sort.setText("88元首秀计划");
                                break;
                        }
                        viewPager.setCurrentItem(0);
                    }else {
                        viewPager.setCurrentItem(0);
                    }
                }
                mainSelectModel = model.getPlan_list().get(0);
                break;
            case 5:
            case 6:
                if (this.UItype == 5) {
                    if (!TextUtils.isEmpty(this.from) && "banner".equals(this.from)) {
                        switch (this.subclass) {
                            case 1:
                                rbtn_sort.setText("当前收益最高");
                                break;
                            case 2:
                                rbtn_sort.setText("评价最多");
                                break;
                        }
                    }
                } else {
                    rbtn_sort.setText("评价最多");
                    mSort = 5;
                    selectSortPosition = 5;
                }
                mainSelectModel = model.getPlan_list().get(1);
                viewPager.setCurrentItem(1);
                break;
            case 7:
                init_auto = false;
                mainSelectModel = model.getPlan_list().get(0);
                viewPager.setCurrentItem(0);
                break;
            case 8:
                mainSelectModel = model.getPlan_list().get(1);
                viewPager.setCurrentItem(1);
                break;
            case 9:
                try {
                    // `summary` is JSON. "s" chooses the page, capped at 3 and used one-based, so
                    // s=2 opens index 1 and s=5 opens index 2. A missing "s" reads as 0, and the
                    // resulting `get(-1)` throws into the catch, which falls back to the current
                    // page's config. The days, sort and type labels are set from the entries whose
                    // value matches "d", "o" (else "t"), and the page's type key bs, rs or es.
                    JSONObject jsonObject = new JSONObject(summary);
                    int tagPositon = 1;
                    if (jsonObject.optInt("s") >= 3) {//类型
                        tagPositon = 3;
                    } else {
                        tagPositon = jsonObject.optInt("s");
                    }
                    mainSelectModel = model.getPlan_list().get(tagPositon - 1);
                    for (PlanMainSelectUnitModel planMainSelectUnitModel : mainSelectModel.getDays()) {//key:value title
                        if (planMainSelectUnitModel.getValue().equalsIgnoreCase(jsonObject.optString("d"))) {
                            rbtn_days.setText(planMainSelectUnitModel.getTitle());
                            break;
                        }
                    }
                    List<PlanMainSelectUnitModel> sortModels = mainSelectModel.getSort();
                    String key;
                    if (jsonObject.has("o")) {
                        key = "o";
                    } else {
                        key = "t";
                    }
                    for (PlanMainSelectUnitModel planMainSelectUnitModel : sortModels) {
                        if (planMainSelectUnitModel.getValue().equalsIgnoreCase(jsonObject.optString(key))) {
                            rbtn_sort.setText(planMainSelectUnitModel.getTitle());
                            break;
                        }
                    }
                    List<PlanMainSelectUnitModel> typeModels = mainSelectModel.getType();
                    String typeKey = "";
                    if (tagPositon == 1) {
                        typeKey = "bs";
                    } else if (tagPositon == 2) {
                        typeKey = "rs";
                    } else {
                        typeKey = "es";
                    }
                    for (PlanMainSelectUnitModel planMainSelectUnitModel : typeModels) {
                        if (planMainSelectUnitModel.getValue().equalsIgnoreCase(jsonObject.optString(typeKey))) {
                            rbtn_type.setText(planMainSelectUnitModel.getTitle());
                            break;
                        }
                    }
                    viewPager.setCurrentItem(tagPositon - 1);
                } catch (Exception e) {
                    if (mainSelectModel == null) {
                        mainSelectModel = model.getPlan_list().get(viewPager.getCurrentItem());
                    }
                }
                break;
            default:
                viewPager.setCurrentItem(0);
                break;
        }
        // Empty strings mean no sort or type filter. For example, mode 2 sends o=c_c and t="", and
        // a banner with mode 4 and `subclass` 4 sends o="" and t=2.
        String str_sort = "";
        String str_type = "";
        switch (this.UItype) {
            case 1:
                str_sort = "c_r";
                break;
            case 2:
                str_sort = "c_c";
                break;
            case 3:
                str_type = "1";
                break;
            case 4:
                if (!TextUtils.isEmpty(from) && "banner".equals(from)) {
                    switch (subclass) {
                        case 1:
                            str_sort = "t_r";
                            str_type = "";
                            break;
                        case 2:
                            str_sort = "h_y_r";
                            str_type = "";
                            break;
                        case 3:
                            str_sort = "c_c";
                            str_type = "";
                            break;
                        case 4:
                            str_sort = "";
                            str_type = "2";
                            break;
                        case 5:
                            str_sort = "";
                            str_type = "1";
                            break;
                        default:
                            str_type = "";
                            str_sort = "";
                            break;
                    }
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(from) && "banner".equals(from)) {
                    switch (subclass) {
                        case 1:
                            str_sort = "t_r";
                            break;
                        case 2:
                            str_sort = "c_c";
                            break;
                    }
                }
                break;
            case 6:
                str_sort = "c_c";
                break;
            case 9:
                try {
                    // Copies every key of the `summary` JSON into the map. The puts that follow
                    // run after this copy, so "s", "o" and "t" end up with the values computed in
                    // this method.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(summary);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        selectMap.put(key, jsonObject.optString(key));
                    }

                    if (jsonObject.has("o")) {
                        str_sort = jsonObject.optString("o");
                    } else if (jsonObject.has("t")) {
                        str_type = jsonObject.optString("t");
                    }
                } catch (Exception e) {
                }
                break;
        }
        // The "s" sent is the mode plus one, so mode 7 sends s=8.
        selectMap.put("s", "" + (this.UItype + 1));
        selectMap.put("o", str_sort);
        selectMap.put("t", str_type);
        // The preset sort index from the first switch applies only when page 1 is showing,
        // including the entry's optional second key.
        if (viewPager != null && viewPager.getCurrentItem() == 1) {//主页面主查询
            if (selectSortPosition != -1) {
                selectMap.put(mainSelectModel.sort.get(selectSortPosition).getKey().toString(), "" + mainSelectModel.sort.get(selectSortPosition).getValue());
                if (!LcsUtil.isNull(mainSelectModel.sort.get(selectSortPosition).getKey1())) {
                    selectMap.put(mainSelectModel.sort.get(selectSortPosition).getKey1().toString(), "" + mainSelectModel.sort.get(selectSortPosition).getValue1());
                }
            }
        }
        ((PlanCollectionListFragement) factory.getItem(viewPager.getCurrentItem())).dealSelectChange(selectMap);//transfer data and to net requst
        updateSelectData();
    }

    /**
     * Rebuilds the type, sort and days title arrays from `mainSelectModel`. The operation-style
     * array is rebuilt only when that list is non-empty, otherwise it keeps its earlier contents.
     */
    private void updateSelectData() {
        selects_type = new String[mainSelectModel.type.size()];
        for (int i = 0; i < mainSelectModel.type.size(); i++) {
            selects_type[i] = mainSelectModel.type.get(i).title;
        }
        selects_sort = new String[mainSelectModel.sort.size()];
        for (int i = 0; i < mainSelectModel.sort.size(); i++) {
            selects_sort[i] = mainSelectModel.sort.get(i).title;
        }

        selects_days = new String[mainSelectModel.days.size()];
        for (int i = 0; i < mainSelectModel.days.size(); i++) {
            selects_days[i] = mainSelectModel.days.get(i).title;
        }

        if (mainSelectModel.opt_style != null && !mainSelectModel.opt_style.isEmpty()) {
            selects_opt_style = new String[mainSelectModel.opt_style.size()];
            for (int i = 0; i < mainSelectModel.opt_style.size(); i++) {
                selects_opt_style[i] = mainSelectModel.opt_style.get(i).title;
            }
        }
    }

    /**
     * Null-safe, and only dismisses a showing window, so it can be called before any popup was
     * opened.
     */
    public void toDismissWin(PopupWindow win) {
        if (null != win && win.isShowing()) {
            win.dismiss();
        }
    }

    /**
     * Calls `PopupWindow`'s non-public `setTouchModal(boolean)` by reflection. A null window is
     * ignored. Any lookup or invocation failure is printed and leaves the popup's default
     * behaviour.
     */
    public void setPWinTouchModal(PopupWindow popwindow, boolean touchModal) {
        if (null == popwindow) {
            return;
        }

        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popwindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void reloadData() {

    }

}
