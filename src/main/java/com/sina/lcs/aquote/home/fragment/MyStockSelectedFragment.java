/*
 * Runs a stock search screen whose results can be added to the user's stock groups. Each edit of
 * the search box sends a suggestion request, and the comma-separated answers are parsed into
 * models and posted to a main-thread Handler, which rebuilds the list. An empty box shows search
 * history, kept as JSON in shared preferences, or else a hot-stock list built from a symbol
 * request followed by a quote request. Every list that is shown goes through refreshData, which
 * marks rows already in the default group and binds a new adapter. The adapter calls back
 * checkAdding to add a stock, and tapping a row opens its detail page and records it in history;
 * results, status and the history and hot lists are shared by all these paths.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.home.MyStockSelectedActivity;
import com.sina.lcs.aquote.home.adapter.MyStockASearchAdapter;
import com.sina.lcs.aquote.home.model.ASerachResultModel;
import com.sina.lcs.aquote.home.model.StockSearchSuggestModelNew;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.aquote.utils.SearchStockApi;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.quotation.util.QuotationEventTrack;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.fennenix.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.BaseEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Implements the adapter's StockAddingListener, so the add button on a row ends up in checkAdding
 * with that row's position in results.
 */
public class MyStockSelectedFragment extends BaseFragment implements MyStockASearchAdapter.StockAddingListener {

    /**
     * Its current text is also read by the network callbacks, to decide whether an answer still
     * matches what is typed.
     */
    private EditText et_key;
    private ImageView searchview,imgClearInput;
    private TextView tv_tip;
    private TextView tv_hind;
    private ListView lv_result;
    private View contentView;
    /**
     * Filled by getHotStockData from the hot-symbol and quote requests, in the order the symbols
     * arrived.
     */
    private List<ASerachResultModel> hot_results = new ArrayList<>();
    /**
     * The list bound to the adapter. It can be the very same object as his_results or hot_results,
     * so row statuses set here change those lists too. Click positions and checkAdding positions
     * index into it.
     */
    private List<ASerachResultModel> results;
    /**
     * Newest first and at most 50 entries; saved as JSON under CACHE_HISTORY_STOCK by addOrDelHis
     * and read back by getCache.
     */
    private List<ASerachResultModel> his_results = new ArrayList<>();

    /**
     * When non-empty, checkAdding adds to this group instead of the default group.
     */
    private String groupId;
    private String groupName;
    /*
     *status 0代表默认 1 代表搜索结果 2 代表 历史搜索 3代表热点推荐  tv_tip、listview 都会跟着改变
     * */
    private int status = 0;
    /**
     * Stocks of the default group, reloaded in onResume and loadData; isAdded compares rows
     * against it.
     */
    private List<MStocksModel> mDatas;
    private MyStockASearchAdapter adapter;
    /**
     * Message codes handled by MyHandler, so that network callbacks change the views on the main
     * thread.
     */
    private static final int SEARCH_RESULT = 1;
    private static final int SEARCH_NO = 2;
    private static final int GET_STOCK_NAME = 3;
    private static final int UPDATE_DATA = 4;
    private static final int NEED_NAV = 5;
    private static final String CACHE_HISTORY_STOCK = "his_search_stock";
    private int cur_position;//当前点击的列表位置

    /**
     * Last trimmed text of the search box; a suggestion answer is dropped when its query no longer
     * equals it.
     */
    private String key;
    private int default_error_IMG = R.drawable.box_icon_error;
    private int default_success_img = R.drawable.box_icon_success;
    private String uid;
    private LinearLayout clear_his;
    /**
     * Passed to each new adapter; true when the user has at most one group or the group list is
     * null.
     */
    private boolean showAddStatus;


    @Override
    public void onAttach(Context activity) {
        // The group id and name come from the arguments given by MyStockSelectedActivity; uid is
        // used for the group list queries in onResume and checkAdding.
        super.onAttach(activity);
        if (getArguments() != null) {
            groupId = getArguments().getString(MyStockSelectedActivity.GROUP_ID);
            groupName = getArguments().getString(MyStockSelectedActivity.GROUP_NAME);
        }
        uid = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getUserId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getContentViewLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here because it looks up views in contentView, which only exists after
        // onCreateView.
        initData();
    }

    public int getContentViewLayoutId() {
        return R.layout.lcs_quotation_search_stock_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Group data is read again on every resume, so rows added elsewhere show the right button
        // state when the user comes back.
        List<MGroupModel> mGroupModelList = DBManager.getInstance().getStocksGroupDao().getStockGroupList(uid);
        if(mGroupModelList!= null && mGroupModelList.size()>1) {
            showAddStatus = false;
        }else {
            showAddStatus = true;
        }
        MGroupModel defaultGroup = DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
        if (defaultGroup != null) {
            mDatas = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(defaultGroup.group_id);
        }
        // Rebinds whatever list is current; for a null or empty results the marking step in
        // refreshData is skipped.
        refreshData(results);
    }

    /**
     * 读取历史搜索记录
     */
    private void getCache() {

        // A missing or non-String value leaves his_stock empty, and the handler then shows the
        // no-history hint instead of a list.
        Object cache = SPUtils.get(getActivity(), CACHE_HISTORY_STOCK, "");
        String his_stock = "";
        if (cache != null && cache instanceof String) {
            his_stock = (String) cache;
        }

        if (!TextUtils.isEmpty(his_stock)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<ASerachResultModel> type,
            // which Gson needs to build typed elements.
            Type type = new TypeToken<List<ASerachResultModel>>() {
            }.getType();
            his_results = gson.fromJson(his_stock, type);
            // The views are updated from the handler, so the change shows after the current
            // main-thread work has finished.
            Message obtainMessage = new Message();
            obtainMessage.what = SEARCH_NO;
            handler.sendMessage(obtainMessage);
        } else {
            Message msg = new Message();
            msg.what = NEED_NAV;
            handler.sendMessage(msg);
        }
    }

    /**
     * Turns the message codes into view updates; GET_STOCK_NAME starts the quote request for hot
     * symbols.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_RESULT:
                    updateContentList(msg);
                    break;
                case SEARCH_NO:
                    updateHisList();
                    break;
                case GET_STOCK_NAME:
                    // loadData only posts this code with a non-empty List<String> of hot symbols.
                    List<String> symbolList = (List<String>) msg.obj;
                    getQHInfo(symbolList);
                    break;
                // Hides the list and its tip behind the hint text; the case then falls into
                // default, which does nothing more.
                case NEED_NAV:
                    tv_tip.setVisibility(View.GONE);
                    lv_result.setVisibility(View.GONE);
                    tv_hind.setVisibility(View.VISIBLE);
                    tv_hind.setText("暂无历史记录");
                default:
                    break;
            }
        }
    }

    private void updateMySelectedStocks() {

    }

    /**
     * 查询热点股票信息
     *
     * @param symbolList
     */
    private void getQHInfo(final List<String> symbolList) {
        // The original symbolList is passed on together with the quote map so that hot rows keep
        // the order of the symbol request. A failure is ignored, and no recommendations appear.
        SearchStockApi.getQHInfo(MyStockSelectedFragment.class.getSimpleName(), symbolList, new UIDataListener() {
            @Override
            public void onSuccess(Object object) {
                getHotStockData(symbolList, object);
            }

            @Override
            public void onFailure(int errMsgCode, String errMsgStr) {

            }
        });
    }

    /**
     * First step of the hot-stock chain: getHotStocks, then GET_STOCK_NAME, then getQHInfo, then
     * getHotStockData, then SEARCH_NO, then updateHisList.
     */
    private void loadData() {
        MGroupModel defaultGroup = DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
        if (defaultGroup != null) {
            mDatas = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(defaultGroup.group_id);
        }
        //获取热门股票代码列表
        SearchStockApi.getHotStocks(MyStockSelectedFragment.class.getSimpleName(), new UIDataListener() {
            @Override
            public void onSuccess(Object object) {
                List<String> symbolList = (List<String>) object;
                // An empty or null symbol list posts nothing, so the hot list stays empty.
                if (symbolList != null && symbolList.size() > 0) {
                    Message msg = new Message();
                    msg.what = GET_STOCK_NAME;
                    msg.obj = symbolList;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(int errMsgCode, String errMsgStr) {

            }
        });
    }

    /**
     * 显示输入法
     *
     * @param et
     */
    public void showSoftInput(EditText et) {
        // Focus is requested before the keyboard is toggled, so that the input goes to the search
        // box.
        et.requestFocus();
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInput() {
        InputMethodManager imm;
        // Any exception is swallowed; for example, getActivity() returns null once the fragment is
        // detached.
        try {
            imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_key.getWindowToken(), 0);
        } catch (Exception ignored) {
            ;
        }
    }

    /**
     * 处理各种股票类型的终端跳转
     *
     * @param model
     */
    private void turnStockDetail(ASerachResultModel model, int pos) {
        if (model == null) {
            return;
        }

        // Rows of type "41" whose symbol starts with "." open nothing, apart from the three listed
        // symbols. They return before history is updated, so they are not recorded.
        boolean is_sina_index = "41".equals(model.getType())
                && model.getSymbol().startsWith(".") && !".dji".equals(model.getSymbol())
                && !".inx".equals(model.getSymbol()) && !".ixic".equals(model.getSymbol());
        if (is_sina_index) {
            return;
        }
        String symbol = model.getSymbol();
        // Types containing "BK" open the BK detail page with the full symbol. Other rows lose a
        // leading "hk" first, so "hk12345" opens as "12345", and the same stripped symbol is sent
        // to event tracking.
        if (!TextUtils.isEmpty(model.getType()) && model.getType().contains("BK")) {
            com.sina.lcs.quotation.util.StockDetailNavHelper.turn2BKDetailActivity(getActivity(), symbol);
        } else {
            if (!TextUtils.isEmpty(symbol) && symbol.startsWith("hk")) {
                symbol = symbol.substring(2);
            }
            StockDetailNavHelper.startStockDetailActivity(getActivity(), symbol, model.getName());
            QuotationEventTrack.action("click_search_result_item", symbol);
        }
        // In status 2 results is his_results itself, so recording a tap there would reorder the
        // list on screen; history rows are therefore not re-recorded.
        if (status != 2) {
            addOrDelHis(pos);
        }
    }

    private void setViewListener() {
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                cur_position = position;
                // The clear-history footer is given the position just after the last item, so
                // clicks on it fail this bound check and open nothing.
                if(results!=null&&results.size()>position) {
                    if(results.get(position)!=null){
                        turnStockDetail(results.get(position), position);

                    }
                }
            }
        });

        clear_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving an empty string makes the next getCache take the no-history path.
                // notifyDataSetChanged empties the shown list, since in status 2 the adapter holds
                // his_results.
                his_results.clear();
                SPUtils.put(getActivity(), CACHE_HISTORY_STOCK, "");
                //列表刷新成功后 提示： 暂无历史搜索信息
                adapter.notifyDataSetChanged();
                Message msg = new Message();
                msg.what = NEED_NAV;
                handler.sendMessage(msg);
            }
        });

        lv_result.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and handle item clicks after the
                // keyboard is hidden.
                hideSoftInput();
                return false;
            }
        });

        /*跳转图片导入自选股页*/
        searchview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotationHelper.getInstance().getNavigator().turnToStockImportByImageActivity(getActivity());
            }
        });
        imgClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.清除输入框中的信息
                et_key.setText("");
                getCache();
            }
        });
    }

    private TextWatcher tWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Every non-empty change sends its own suggestion request, and the answers are
            // filtered by the check on key below.
            key = s.toString().trim();
            if (!TextUtils.isEmpty(key) && key.length() > 0) {
                imgClearInput.setVisibility(View.VISIBLE);
                searchview.setVisibility(View.GONE);

                // The query is captured per request. If "a" and then "ab" are typed, the answer
                // for "a" arrives while key is "ab" and is dropped.
                final String query = key;
                SearchStockApi.getSuggestData(MyStockSelectedFragment.class.getSimpleName(), key, new UIDataListener<String[]>() {
                    @Override
                    public void onSuccess(String[] suggestStockArray) {
                        if (!TextUtils.isEmpty(et_key.getText().toString()) && !query.equals(key)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(et_key.getText().toString())) {
                            List<StockSearchSuggestModelNew> models = null;
                            if (suggestStockArray != null && suggestStockArray.length > 0) {
                                models = new ArrayList<>();
                                for (String stockInfo :
                                        suggestStockArray) {
                                    // Each entry is comma-separated and needs at least five
                                    // fields; field 1 gives the type. For "x,31,12345,y,N" the
                                    // model gets type 31, code 12345, symbol "hk12345" and name N.
                                    // Types other than 11, 31 and 41 are skipped.
                                    String[] codes = stockInfo.split(",");
                                    if(codes.length<5){
                                        continue;
                                    }
                                    StockSearchSuggestModelNew model = new StockSearchSuggestModelNew();
                                    String s = codes[1];
                                    if("11".equals(s)){
                                        model.setType(codes[1]);
                                        model.setCode(codes[2]);
                                        model.setSymbol(codes[3]);
                                        model.setName(codes[4]);
                                    }else if("31".equals(s)){
                                        model.setType(codes[1]);
                                        model.setCode(codes[2]);
                                        model.setSymbol("hk"+codes[2]);
                                        model.setName(codes[4]);
                                    }else if("41".equals(s)){
                                        model.setType(codes[1]);
                                        model.setSymbol(codes[2]);
                                        model.setName(codes[4]);
                                    }else{
                                        continue;
                                    }

                                    models.add(model);
                                }
                                // If every entry was skipped, an empty list is posted, and
                                // updateContentList then leaves the screen unchanged.
                                Message msg = new Message();
                                msg.what = SEARCH_RESULT;
                                msg.obj = models;
                                handler.sendMessage(msg);
                            } else {
                                // Reached with a null or empty answer, which includes the
                                // empty-response failure, while the box still holds text; the "not
                                // found" hint replaces the list.
                                if (!TextUtils.isEmpty(key) && key.length() > 0) {
                                    lv_result.setVisibility(View.GONE);
                                    tv_tip.setVisibility(View.GONE);
                                    tv_hind.setVisibility(View.VISIBLE);
                                    clear_his.setVisibility(View.GONE);
                                    tv_hind.setText("没有找到相关的股票");
                                } else {
                                    tv_tip.setVisibility(View.VISIBLE);
                                    lv_result.setVisibility(View.VISIBLE);
                                    tv_hind.setVisibility(View.GONE);
                                    clear_his.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            //搜索框为空，返回历史搜索记录
                            imgClearInput.setVisibility(View.GONE);
                            searchview.setVisibility(View.VISIBLE);

                            Message msg = new Message();
                            msg.what = SEARCH_NO;
                            handler.sendMessage(msg);
                        }
                    }


                    @Override
                    public void onFailure(int errMsgCode, String errMsgStr) {
                        // an empty answer (no stock matches the key) is the no-match case, not an error
                        if (errMsgCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            onSuccess(null);
                            return;
                        }
                        // Any other failure shows the server message in an error dialog; the list
                        // keeps its previous content.
                        DialogUtil.showCenterImageTitleDialog(getContext(), errMsgStr, default_error_IMG);
                    }
                });
            } else {
                // Clearing the box shows history, or hot stocks if there is none.
                getCache();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void initData() {

        // Hides the keyboard before finish(), while the search box still has a window token.
        contentView.findViewById(R.id.circle_manager_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                getActivity().finish();
            }
        });

        et_key = (EditText) contentView.findViewById(R.id.et_search_key);
        imgClearInput = (ImageView) contentView.findViewById(R.id.iv_remove_text);
        searchview = (ImageView) contentView.findViewById(R.id.iv_image_search);
        tv_tip = (TextView) contentView.findViewById(R.id.search_result_tip);
        lv_result = (ListView) contentView.findViewById(R.id.search_stock_list);
        tv_hind = (TextView) contentView.findViewById(R.id.tv_hind);
        et_key.addTextChangedListener(tWatcher);

        // Inflated without a parent; it joins the screen only as a list footer, added in
        // updateHisList for history.
        clear_his = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.lcs_quotation_clear_optional_btn,null);

        // Listeners need the views found above. loadData starts the hot-stock requests, and
        // getCache then shows history right away.
        setViewListener();
        loadData();
        showSoftInput(et_key);
        getCache();
    }

    /**
     * 无搜索结果时展示历史记录或热门股票推荐
     */
    private void updateHisList() {
        // History wins when present, unless hot recommendations are already shown (status 3). If
        // neither list has entries, only results is reset, and the adapter and visibilities stay
        // as they were.
        results = new ArrayList<>();
        clear_his.setVisibility(View.VISIBLE);
        if (his_results != null && his_results.size() > 0 && status != 3) {
            status = 2;
            contentView.findViewById(R.id.tv_hind).setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            lv_result.setVisibility(View.VISIBLE);
            tv_tip.setText("历史搜索:");
            // The footer is removed before it is added, so repeated history refreshes never attach
            // it twice.
            if(lv_result.getFooterViewsCount()>0) {
                lv_result.removeFooterView(clear_his);
            }
            lv_result.addFooterView(clear_his);
            // Aliasing means status marks and clears made through results act on the history list
            // itself.
            results = his_results;
            refreshData(results);
        } else if (hot_results != null && hot_results.size() > 0) {
            status = 3;
            // Shown as the history is: NEED_NAV may have hidden the list behind the empty-history hint.
            contentView.findViewById(R.id.tv_hind).setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            lv_result.setVisibility(View.VISIBLE);
            tv_tip.setText("股票推荐:");
            // The hot list is shown without the clear-history footer.
            if(lv_result.getFooterViewsCount()>0) {
                lv_result.removeFooterView(clear_his);
            }
            results = hot_results;
            refreshData(results);
        }
    }

    /**
     * 刷新数据
     *
     * @param results_vs
     */
    private void refreshData(List<ASerachResultModel> results_vs) {

        // Rows whose symbol is in the default group get status 1 and the others get 2. With no
        // default-group stocks, statuses are left as they came, which for new rows is 2.
        if(results_vs!=null&&!results_vs.isEmpty()) {
            if (mDatas!=null && mDatas.size() > 0) {
                for (int i = 0; i < results_vs.size(); i++) {
                    if (isAdded(results_vs.get(i))) {
                        results_vs.get(i).setStatus(1);
                    } else {
                        results_vs.get(i).setStatus(2);
                    }
                }
            }
        }
        // A new adapter is built on every call, so the listener is registered again each time.
        adapter = new MyStockASearchAdapter(getActivity(), results_vs, showAddStatus);
        adapter.setStockAddingListener(this);
        lv_result.setAdapter(adapter);
    }

    /**
     * Linear scan that ignores case, so a row "ABC" matches a group entry "abc".
     */
    private boolean isAdded(ASerachResultModel aSerachResultModel) {
        for (MStocksModel model :
                mDatas) {
            if(model.symbol.toLowerCase().equals(aSerachResultModel.getSymbol().toLowerCase())) {
                return true;
            }
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
    }

    @Override
    public void checkAdding(boolean needImport, final String symbol, final String stockname, final int position, int groupPosition) {
        // Read before the request, and used after success to decide which dialog to show.
        final List<MGroupModel> mGroupModelList = DBManager.getInstance().getStocksGroupDao().getStockGroupList(uid);
        String group_id = null;

        // Target group: the groupId argument, else the default group; with neither, null is passed
        // to addStock.
        if(!TextUtils.isEmpty(groupId)){
            group_id = groupId;
        }else{
            MGroupModel defaultGroup = DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
            if(defaultGroup!=null){
                group_id = defaultGroup.group_id;
            }
        }
        QuotationEventTrack.action("click_add_search_result", symbol);
        // Captured now so that onNext marks the row in the list that was tapped, even if results
        // has been replaced since.
        final List<ASerachResultModel> addingResults = results;
        MyStockHelper.addStock(getActivity(),group_id, symbol).subscribe(new Subscriber<StockAddModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The answer can arrive after the fragment has left its activity, so the toast
                // needs a non-null activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "添加自选失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(StockAddModel stockAddModel) {
                if (stockAddModel != null) {
                    //添加成功
                    //刷新列表中按钮状态
                    addingResults.get(position).setStatus(1);
                    adapter.notifyDataSetChanged();
                    String add_success = "";
                    if(TextUtils.isEmpty(groupName)){
                        add_success = "已添加至我的自选";
                    }else{
                        add_success = "已添加至"+groupName;
                    }

                    // Posts a BaseEvent with code 10086 on the default EventBus, so other
                    // subscribers can react to the new stock.
                    BaseEvent refreshSelfEvent = new BaseEvent(10086,null);
                    org.greenrobot.eventbus.EventBus.getDefault().post(refreshSelfEvent);
                    // With no fixed group and a group list that is null or has more than one
                    // group, an auto-dismiss dialog offers AppUtil.turntoUpdateSelfActivity for
                    // the stock; otherwise a success dialog names the group.
                    if(TextUtils.isEmpty(groupId) && (mGroupModelList== null || mGroupModelList.size() > 1)) {
                        DialogUtil.showAutoDismissDialog(getContext(), new DialogUtil.OnUpdateGroupListener() {
                            @Override
                            public void onClick() {
                                AppUtil.turntoUpdateSelfActivity(getContext(),symbol,stockname);
                            }
                        });
                    }else {
                        DialogUtil.showCenterImageTitleDialog(getContext(),add_success,default_success_img);
                    }
                }
            }
        });

    }

    public void addOrDelHis(int pos) {
        // pos comes from a list click, so it indexes the list the user was looking at.
        ASerachResultModel temp = results.get(pos);
        if (his_results == null) {
            his_results = new ArrayList<>();
        } else {
            for (int i = 0; i < his_results.size(); i++) {
                // Symbols are compared exactly, so an earlier entry for the same symbol is removed
                // and the entry moves to the front.
                if (his_results.get(i).getSymbol().equals(temp.getSymbol())) {
                    his_results.remove(i);
                }
            }
            his_results.add(0, temp);

            // One entry is added per call, so removing index 50 keeps at most 50: with 50 stored,
            // the insert makes 51 and the oldest one is dropped.
            if (his_results.size() > 50) {
                his_results.remove(50);
            }
            // The whole list is saved as one JSON string, which getCache parses back.
            SPUtils.put(getActivity(), CACHE_HISTORY_STOCK, new Gson().toJson(his_results));
        }
    }

    private void updateContentList(Message msg) {
        List<StockSearchSuggestModelNew> models = (List<StockSearchSuggestModelNew>) msg.obj;
        // An empty list changes nothing, so the previous rows stay visible.
        if (models.size() > 0) {
            results = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                StockSearchSuggestModelNew stockSearchSuggestModel = models.get(i);
                if (stockSearchSuggestModel == null) {
                    continue;
                }
                ASerachResultModel temp = new ASerachResultModel();
                temp.setName(stockSearchSuggestModel.getName());
                // The suggestion's code is stored as inst. Status starts at 2, and refreshData
                // then re-marks rows already in the default group.
                temp.setInst(stockSearchSuggestModel.getCode());
                temp.setSymbol(stockSearchSuggestModel.getSymbol());
                temp.setStatus(2);
                temp.setType(stockSearchSuggestModel.getType());
                results.add(temp);
            }

            status = 1;
            contentView.findViewById(R.id.tv_hind).setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            lv_result.setVisibility(View.VISIBLE);
            clear_his.setVisibility(View.VISIBLE);
            // Search results are shown without the clear-history footer; making it visible has no
            // effect while it is detached.
            if(lv_result.getFooterViewsCount()>0) {
                lv_result.removeFooterView(clear_his);
            }
            refreshData(results);
        }
    }

    private void getHotStockData(final List<String> symbolList, Object object) {
        Map<String, MStockHqModel> result = (Map<String, MStockHqModel>) object;
        // An empty or null quote map adds nothing, so the hot list stays empty.
        if (result != null && result.size() > 0) {
            // Each symbol in symbolList is looked up in result. Symbols missing from result are
            // skipped.
            for (int i = 0; i < symbolList.size(); i++) {
                ASerachResultModel temp = new ASerachResultModel();
                MStockHqModel stockSearchSuggestModel = result.get(symbolList.get(i));
                if (stockSearchSuggestModel == null) {
                    continue;
                }
                temp.setName(stockSearchSuggestModel.getName());
                // The quote's code becomes the row symbol, and that symbol is what isAdded and
                // turnStockDetail use.
                temp.setSymbol(stockSearchSuggestModel.getCode());
                temp.setStatus(2);
                // Hot rows are added only while the box is empty. A SEARCH_NO is posted for each
                // added row, so the list is rebuilt once per hot stock.
                if (TextUtils.isEmpty(et_key.getText().toString())) {
                    hot_results.add(temp);
                    Message msg = new Message();
                    msg.what = SEARCH_NO;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Created together with the fragment, so it is bound to the looper of the thread that builds
     * the fragment, and messages are handled there.
     */
    private Handler handler = new MyHandler();
}
