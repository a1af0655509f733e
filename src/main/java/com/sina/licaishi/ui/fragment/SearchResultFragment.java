/*
 * Shows search results for a keyword under a bottom action menu that acts on the stock named by
 * SearchResultActivity.now_symbol. initData reads the arguments, wires the menu and places a
 * SearchAllFragment in result_fragment_layout. reSearch and addFragment later either reuse that
 * child or stack a single-kind child over it. The ask button opens GuestQuestionActivity. Buy and
 * sell set operation and go through toEncrypt, which asks BrokerApi for a trade URL and falls back
 * to getMyBrokers. The stock button toggles the symbol in LCSApp.userOptionalList through
 * checkAdding, while isAdd and isus_hk carry state between these paths.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.GuestQuestionActivity;
import com.sina.licaishi.ui.activity.MyAccountActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyAccountMyBrokerListActivity;
import com.sina.licaishi.ui.activity.SearchResultActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_library.stock.model.StockModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SearchResultFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built once in initBuyPopupWindow over a two-row list; clicking a row opens a question screen
     * and dismisses the window.
     */
    private PopupWindow buyPopupWindow;
    private ListView mBuyListView;
    /**
     * Set to 12dp converted to pixels in initBuyPopupWindow.
     */
    private int distance;

    /**
     * Created lazily by addFragment on the first all-results request and reused afterwards, so its
     * search state survives re-searches.
     */
    public SearchAllFragment searchAllFragment;

    private String keyword;
    private StockModel stockModel;
    private String from;

    /**
     * Read from the "isAdd" argument and defaults to 0 when absent. A value of 1 shows the minus
     * icon and makes the stock button delete; checkAdding later sets it to 0 or 1.
     */
    private int isAdd;
    private String symbol;
    /**
     * Sent as the "name" extra to GuestQuestionActivity and refreshed from
     * SearchResultActivity.now_name on each reSearch.
     */
    public String stock_name;

    private LinearLayout menu_ask;
    private LinearLayout menu_buy_in;
    private LinearLayout menu_sell_out;
    private LinearLayout menu_stock;
    private TextView tv_stock;
    private String add_stock;

    private View menu_layout;

    /**
     * 1 for buy, 2 for sell; it is set just before toEncrypt, which passes it to
     * BrokerApi.brokerTrade.
     */
    private int operation;
    /**
     * Set by setMenuLayout; getMyBrokers uses it to look for broker type 2 instead of type 1.
     */
    private boolean isus_hk = false;

    private View lay_left_menu;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.search_result_fragment;
    }

    @Override
    public void initData() {
        // initView must run first: the popup needs the activity, and the menu listeners must exist
        // before the menu can be shown.
        initView();
        initBuyPopupWindow();

    }

    private void initView() {
        // Runs first because the icon choice below and addFragment both depend on isAdd, keyword
        // and from.
        initArguments();

        menu_layout = contentView.findViewById(R.id.search_bottom_menu);
        lay_left_menu = contentView.findViewById(R.id.lay_question);
        // The menu stays hidden until showMenuTab or setMenuLayout makes it visible.
        menu_layout.setVisibility(View.GONE);

        menu_ask = (LinearLayout) contentView.findViewById(R.id.menu_ask);
        menu_buy_in = (LinearLayout) contentView.findViewById(R.id.menu_buy_in);
        menu_sell_out = (LinearLayout) contentView.findViewById(R.id.menu_sell_out);
        menu_stock = (LinearLayout) contentView.findViewById(R.id.menu_stock);
        tv_stock = (TextView) contentView.findViewById(R.id.tv_stock);
        // Any other value, including the default 0, leaves the icon the layout already declares.
        if (isAdd != -1 && isAdd == 1) {
            tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_minus, 0, 0, 0);
        } else if (isAdd != -1 && isAdd == 2) {
            tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plus, 0, 0, 0);
        }

        // Must follow the menu_layout lookup, because addFragment hands menu_layout to the child
        // and may hide it.
        addFragment(R.id.layout_all);

        setViewListener();
    }

    public void showMenuTab() {
        if (menu_layout != null) {
            menu_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For US/HK stocks it hides ask and stock, and nothing here shows them again. The enter
     * animation plays only when the menu is GONE, so repeated calls do not replay it.
     */
    public void setMenuLayout(boolean isus_hk) {
        this.isus_hk = isus_hk;
        if (isus_hk) {
            menu_ask.setVisibility(View.GONE);
            menu_stock.setVisibility(View.GONE);
        }
        if (menu_layout.getVisibility() == View.GONE) {
            menu_layout.bringToFront();
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.menu_enter);
            menu_layout.startAnimation(animation);
            menu_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no arguments every field keeps its default: strings and stockModel stay null and isAdd
     * stays 0.
     */
    private void initArguments() {
        Bundle data = getArguments();
        if (data != null) {
            keyword = data.getString("keyword");
            stockModel = getArgumentDataStockModel(data, "stockModel");
            from = data.getString("from");
            add_stock = data.getString("add_stock");
            // Bundle.getInt returns 0 when the key is absent.
            isAdd = data.getInt("isAdd");
            symbol = data.getString("symbol");
            stock_name = data.getString("stock_name");
        }
    }

    /**
     * Any Throwable, such as a ClassCastException when the stored value is not a StockModel,
     * yields null instead of crashing.
     */
    private StockModel getArgumentDataStockModel(Bundle data, String stockModel) {
        StockModel stockModel1 = null;
        try {
            stockModel1 = (StockModel) data.getSerializable(stockModel);
        } catch (Throwable t) {

        }
        return stockModel1;
    }

    /**
     * A null or empty keyword is ignored. Otherwise the keyword and name are updated first so that
     * addFragment packs the new values.
     */
    public void reSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            stock_name = SearchResultActivity.now_name;
            setSelection(R.id.layout_all);
            addFragment(R.id.layout_all);
        }
    }

    public void setSelection(int resId) {
        switch (resId) {
            case R.id.layout_all:
                break;
            default:
                break;
        }
    }

    /**
     * R.id.layout_all shows all results; layout_view, layout_answer and layout_lcs show one kind
     * of result (a card's more). The all-results child is created once and reused. A non-empty
     * "from" hides the bottom menu when the child is first created.
     */
    public void addFragment(int resId) {
        // A fresh Bundle is built on every call, carrying the current keyword, stockModel and
        // from.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle data = new Bundle();
        data.putString("keyword", keyword);
        data.putSerializable("stockModel", stockModel);
        data.putString("from", from);
        switch (resId) {
            case R.id.layout_all:
                if (searchAllFragment == null) {
                    searchAllFragment = new SearchAllFragment();
                    searchAllFragment.setMenu_layout(menu_layout);
                    searchAllFragment.setSearchParentFragment(this);
                    if (!TextUtils.isEmpty(from)) {
                        menu_layout.setVisibility(View.GONE);
                    }
                }
                // A child that is already on screen searches in place, and the transaction opened
                // above is never committed.
                if (searchAllFragment.isVisible()) {
                    searchAllFragment.reSearch(keyword);
                } else {
                    // When the child already has arguments, putAll updates them in place, because
                    // setArguments can throw on a fragment a manager already holds.
                    data.putBoolean("research", false);
                    if (searchAllFragment.getArguments() != null) {
                        searchAllFragment.getArguments().putAll(data);
                    } else {
                        searchAllFragment.setArguments(data);
                    }
                    ft.replace(R.id.result_fragment_layout, searchAllFragment).commit();
                }
                break;
            case R.id.layout_view: // a card's 更多: that kind of result alone, back returns to all
            case R.id.layout_answer:
            case R.id.layout_lcs:
                // A new instance is made each time, and addToBackStack lets back pop it to reveal
                // the all-results child again.
                Fragment typed = resId == R.id.layout_view ? new SearchViewFragment()
                        : resId == R.id.layout_answer ? new SearchAnswerFragment() : new SearchLcsFragment();
                typed.setArguments(data);
                ft.replace(R.id.result_fragment_layout, typed).addToBackStack(null).commit();
                break;
        }
    }

    private void setViewListener() {
        menu_ask.setOnClickListener(this);
        menu_stock.setOnClickListener(this);
        menu_buy_in.setOnClickListener(this);
        menu_sell_out.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.menu_ask:

                // The menu's ask button always opens the paid (free=false) path; only the popup
                // offers the free choice.
                turn2GuestQuestionActivity(SearchResultActivity.now_symbol, stock_name, false);
                break;

            case R.id.menu_buy_in:
                operation = 1;
                toEncrypt();
                break;

            case R.id.menu_sell_out:
                operation = 2;
                toEncrypt();
                break;

            case R.id.menu_stock:
                if (!TextUtils.isEmpty(SearchResultActivity.now_symbol)) {
                    // With isAdd 1 the symbol is deleted from the optional list; any other value
                    // adds it.
                    checkAdding(isAdd == 1 ? true : false, SearchResultActivity.now_symbol);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    List<Map<String, String>> buyList;
    List<Map<String, String>> moreList;

    /**
     * Row order matters: position 0 maps to a free question and position 1 to a paid one in the
     * popup click handler.
     */
    private void initBuyList() {
        buyList = new ArrayList<>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("share_key", "免费问");
        buyList.add(map);

        map = new HashMap<String, String>();
        map.put("share_key", "付费问");
        buyList.add(map);

    }

    private void initBuyPopupWindow() {
        initBuyList();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.filter_detail_popupwindow, null);
        mBuyListView = (ListView) view.findViewById(R.id.lv_popup_list);
        buyPopupWindow = new PopupWindow(view);
        buyPopupWindow.setFocusable(true);

        SimpleAdapter sa = new SimpleAdapter(getActivity(), buyList, R.layout.item_list_popupwindow,
                new String[]{"share_key"}, new int[]{R.id.tv_list_item});
        mBuyListView.setAdapter(sa);
        mBuyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(itemView, position, this);
                // Only the first row, position 0, sets free to true.
                turn2GuestQuestionActivity(SearchResultActivity.now_symbol, stock_name, position == 0 ? true : false);
                buyPopupWindow.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // measure(0, 0) uses UNSPECIFIED specs, so the list reports its natural size. For example,
        // at density 2 with a measured height of 100px, the height becomes 100*2 + 20 = 220px and
        // the width gains 48px.
        mBuyListView.measure(0, 0);
        int extraWidth = (int) LcsUtil.convertDpToPixel(10, LCSApp.getInstance().getApplicationContext());
        int marginRight = (int) LcsUtil.convertDpToPixel(24, LCSApp.getInstance().getApplicationContext());
        buyPopupWindow.setWidth(mBuyListView.getMeasuredWidth() + marginRight);
        buyPopupWindow.setHeight(mBuyListView.getMeasuredHeight() * 2 + extraWidth);
        distance = (int) LcsUtil.convertDpToPixel(12, LCSApp.getInstance().getApplicationContext());
        // A background drawable together with outside-touchable lets a touch outside the window
        // dismiss it.
        buyPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_white_bg));
        buyPopupWindow.setOutsideTouchable(true);
    }

    /**
     * The ind_name and ind_id extras are fixed. A statistics event is recorded after the activity
     * is started.
     */
    private void turn2GuestQuestionActivity(String symbol, String stockName, boolean isFreeQuestion) {
        Intent intent = new Intent(getActivity(), GuestQuestionActivity.class);
        intent.putExtra("symbol", symbol);
        intent.putExtra("name", stockName);
        intent.putExtra("ind_name", "A股");
        intent.putExtra("ind_id", 1);
        intent.putExtra("free", isFreeQuestion);
        startActivity(intent);

        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4404.getCode());
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    toMyaccount();
                    break;
                case 3:

                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    startActivity(new Intent(getActivity(), MyAccountMyBrokerListActivity.class));

                    break;
                case 4:
                    startActivity(new Intent(getActivity(), StocksAccountAndTransactionActivity.class));
                    break;

                case 5:
                    startActivity(new Intent(getActivity(), MyAccountActivity.class));
                    break;

            }
        }
    };

    /**
     * isChecked true sends "del" and false sends "add". Only on success do isAdd, the icon and
     * LCSApp.userOptionalList change.
     */
    public void checkAdding(final boolean isChecked, final String symbol) {
        CommenApi.addMyStock(SearchResultFragment.class.getSimpleName(), isChecked ? "del" : "add", symbol, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {

                if (isChecked) {
                    isAdd = 0;
                    tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_plus, 0, 0, 0);

                    // The i-- re-examines the shifted slot so that every match is removed. For
                    // example, with [A, B, A] and symbol A, index 0 is removed, then index 1,
                    // leaving [B].
                    for (int i = 0; i < LCSApp.userOptionalList.size(); i++) {
                        if (LCSApp.userOptionalList.get(i).getSymbol().equals(symbol)) {
                            LCSApp.userOptionalList.remove(i);
                            i--;
                        }
                    }
                    ToastUtils.showToast(LCSApp.getInstance(), "取消自选");
                } else {

                    isAdd = 1;
                    tv_stock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_minus, 0, 0, 0);

                    MOptionalModel mOptionalModel = new MOptionalModel();
                    mOptionalModel.setSymbol(symbol);
                    // The new entry holds only the symbol, and it is appended without checking for
                    // an existing one.
                    LCSApp.userOptionalList.add(mOptionalModel);

                    ToastUtils.showToast(LCSApp.getInstance(), "添加自选");
                }
            }

            @Override
            public void onFailure(int errcode, String reason) {
                // A visitor error opens login, and the server's reason is still shown as a toast.
                if (UserUtil.isVisitor(errcode)) {
                    turn2LoginActivity();
                }
                ToastUtils.showToast(LCSApp.getInstance(), reason);
            }
        });

        Map<String, String> umengData = new HashMap<String, String>();
        umengData.put("type", isChecked ? "del" : "add");
    }

    /**
     * Symbols that LcsUtil.isBuyStock rejects stop here with a toast, and no request is made.
     */
    private void toEncrypt() {
        if (!LcsUtil.isBuyStock(SearchResultActivity.now_symbol)) {
            ToastUtils.showToast(LCSApp.getInstance().getApplicationContext(), "无法进行交易");
            return;
        }

        showProgressBar();

        BrokerApi.brokerTrade(SearchResultFragment.class.getSimpleName(), operation, SearchResultActivity.now_symbol, UserUtil.getUserPlatformId(getActivity()),
                new ResponseListener() {

                    @Override
                    public void onSuccess(Object object) {
                        dismissProgressBar();
                        // The success payload is treated as the trade URL string; an empty result
                        // gives a network-error toast.
                        String result = (String) object;
                        if (!TextUtils.isEmpty(result)) {
                            Intent intent = new Intent(getActivity(), MyAccountBrokerLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("trade_url", result);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            ToastUtils.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        dismissProgressBar();
                        // Nothing more happens when UserUtil.isToLogin handles the user. A
                        // connection-empty error gives a toast; any other error falls back to the
                        // broker list.
                        if (!UserUtil.isToLogin(getActivity())) {
                            if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                ToastUtils.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
                            } else {
                                getMyBrokers();
                            }
                        }
                    }
                });

        Map<String, String> umengData = new HashMap<String, String>();
        umengData.put("type", operation + "");

    }

    /**
     * Needs a valid mobile number, otherwise code 5 opens MyAccountActivity. Among the completed
     * brokers, the first one of type 1 (type 2 for US/HK) opens its login. When none matches, the
     * account-opening screen opens.
     */
    private void getMyBrokers() {
        String phone = "";
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(getActivity());
        if (vmlUserModel != null) {
            // Assumes getUser() is non-null whenever the user model exists.
            phone = vmlUserModel.getUser().getPhone();
        }
        if (!TextUtils.isEmpty(phone) && StringUtils.isMobileNumber(phone)) {
            showProgressBar();
            BrokerApi.getMyBrokerList(SearchResultFragment.class.getSimpleName(), new ResponseListener<VMMyBrokerModel>() {

                @Override
                public void onSuccess(VMMyBrokerModel object) {
                    dismissProgressBar();
                    ArrayList<BrokerModel> mBrokers = (ArrayList<BrokerModel>) object.getComplete(); // 可用券商
                    if (mBrokers != null && mBrokers.size() > 0) {
                        for (BrokerModel brokerModel : mBrokers) {
                            if (!isus_hk) {
                                if (brokerModel.getType() == 1) {
                                    ActivityTurn2Control.turn2MyAccountLoginActivity(brokerModel, getActivity());
                                    return;
                                }
                            } else {
                                if (brokerModel.getType() == 2) {
                                    ActivityTurn2Control.turn2MyAccountLoginActivity(brokerModel, getActivity());
                                    return;
                                }
                            }
                        }
                        // 没有找到匹配类型的券商
                        ActivityTurn2Control.turn2AccountOpenTranscationActivity(getActivity());

                    } else {

                        // An empty broker list sends code 5 when the user has no phone (has_phone
                        // 0), and code 4 otherwise.
                        if (UserUtil.getUserInfo(getActivity()).getUser().getHas_phone() == 0) {
                            Message msg = new Message();
                            msg.what = 5;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 4;
                            handler.sendMessage(msg);
                        }
                    }

                }

                @Override
                public void onFailure(int errorCode, String message) {
                    dismissProgressBar();
                    ToastUtils.showToast(LCSApp.getInstance(), "获取数据失败, " + "errcode=" + errorCode + ", " + "reason" + "=" + message);

                }
            });
        } else {
            Message msg = new Message();
            msg.what = 5;
            handler.sendMessage(msg);
        }

    }

    /**
     * An invalid or missing phone goes to MyAccountActivity. With no stored account status it goes
     * to the my-broker list, and otherwise to the broker list.
     */
    private void toMyaccount() {

        Intent intent = new Intent();

        String phone = UserUtil.getUserInfo(getActivity()).getUser().getPhone();
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobileNumber(phone)) {
            intent.setClass(getActivity(), MyAccountActivity.class);
        } else {
            if (UserUtil.getMyAccountStatus(getActivity()) == null) {
                intent.setClass(getActivity(), MyAccountMyBrokerListActivity.class);
            } else {
                try {
                    intent.setClass(getActivity(), MyAccountBrokerListActivity.class);
                } catch (Fragment.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        startActivity(intent);
    }

    @Override
    public void reloadData() {
    }

    /**
     * Hides the progress bar once a page reports 100 percent loaded.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                dismissProgressBar();
            }
            super.onProgressChanged(view, newProgress);
        }

    }

}
