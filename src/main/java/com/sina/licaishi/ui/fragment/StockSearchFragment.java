/*
 * Search screen for adding stocks. When the input is empty it shows the A-share stocks from the
 * local default group, and while the user types it shows remote suggestions. initData loads the
 * default group through DBManager, converts it into myStockList with convertStockListData, binds
 * the adapter to results and shows the stored list. Each text change sends a suggestion request,
 * and its reply is posted as a SEARCH_RESULT or SEARCH_NO message to MyHandler, which rebuilds
 * results or restores the stored list. Tapping a row of type "A" clears the input and opens a
 * screen chosen by the type argument.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.uilib.util.DialogUtil;
import com.google.gson.Gson;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.home.model.ASerachResultModel;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.SearchStockSuggestModel;
import com.sina.licaishi.ui.activity.StockImportByImageActivity;
import com.sina.licaishi.ui.activity.StockSearchActivity;
import com.sina.licaishi.ui.adapter.StockSearchAdapter;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StockSearchFragment extends BaseFragment {
    /**
     * Message codes dispatched by MyHandler.handleMessage; senders put a list in obj only for
     * SEARCH_RESULT and GET_STOCK_NAME.
     */
    private static final int SEARCH_RESULT = 1;
    private static final int SEARCH_NO = 2;
    private static final int GET_STOCK_NAME = 3;
    private static final int UPDATE_DATA = 4;
    private static final int NEED_NAV = 5;
    private EditText et_key;
    private ListView lv_result;
    /**
     * Stocks of the default group, read in initData; stays the empty initial list when there is no
     * default group.
     */
    private List<MStocksModel> stockList = new ArrayList<MStocksModel>();
    /**
     * Rows the adapter shows and that item clicks index into; updateContentList replaces it and
     * showMyStock refills it from myStockList.
     */
    private List<ASerachResultModel> results = new ArrayList<ASerachResultModel>();
    /**
     * Only the stockList entries that isAstock accepts, each converted to a result row with status
     * 2.
     */
    private List<ASerachResultModel> myStockList = new ArrayList<ASerachResultModel>();
    private StockSearchAdapter adapter;
    /**
     * Created without a Looper, so it binds to the thread that builds the fragment and its
     * messages are handled there.
     */
    private Handler handler = new MyHandler();
    private TextView tv_tip;
    private TextView tv_hind;
    private ImageView searchview;//图片搜索
    private ImageView imgClearInput;

    private String g_id;
    private String g_name;
    /**
     * Read from the arguments; 0 sends taps to the similar-views screen, any other value to the AI
     * landing page, and it is also handed to the adapter.
     */
    private int type;

    private int default_error_IMG = R.drawable.box_icon_error;
    private int default_success_img = R.drawable.box_icon_success;
    private int default_network_error = R.drawable.box_icon_wifi;
    private String key;
    private String u_id;
    /**
     * Cuts the text from the first '{' to the last '}' and parses only that with Gson, so
     * 'cb({"a":1});' becomes '{"a":1}'. Null input or a missing brace throws inside the try, and
     * the method then returns null.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clz) {
        T t = null;
        Gson gson = new Gson();
        try {
            int indexSet = json.indexOf("{");
            int latstIdx = json.lastIndexOf("}");
            String js = json.substring(indexSet, latstIdx + 1);
            t = gson.fromJson(js, clz);
        } catch (Exception e) {
        }
        return t;
    }
    /**
     * When args is null the fields keep their defaults, so type stays 0 and taps go to the
     * similar-views screen.
     */
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            g_id = args.getString(StockSearchActivity.GROUP_ID);
            g_name = args.getString(StockSearchActivity.GROUP_NAME);
            type = args.getInt(StockSearchActivity.TYPE);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_add_mystock;
    }

    /****显示输入键盘****/
    public void showSoftInput(EditText edit_text) {
        edit_text.requestFocus();
        edit_text.setFocusable(true);
        edit_text.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Any exception is swallowed, for example a null activity after detaching or an et_key that
     * initData has not bound yet.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_key.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Must run after initData binds lv_result and searchview, since it registers listeners on
     * both.
     */
    private void setViewListener() {
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes results; showMyStock gives the adapter a sub-list of at most
                // the first 10 rows of results, so positions still line up.
                if (results != null) {
                    if (results.get(position) != null) {
                        ASerachResultModel model = results.get(position);
                        // Only rows of type "A" react. Rows that convertStockListData marks "I",
                        // and any other type, are ignored.
                        if ("A".equals(model.getType()) ) {
                            // Clearing the text fires the watcher's empty branch, which posts
                            // SEARCH_NO and brings back the stored list before navigating.
                            et_key.setText("");
                            if (type==0){
                                //不区分A股 指数 跳转至相似观点
                                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToSimilarActivity(getActivity(), model.getSymbol());
                            }
                            else {
                                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToAILandingPageActivity(getActivity(), model.getSymbol());
                            }
                        }
                    }
                }

            }
        });


        lv_result.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false keeps the event flowing, so the list still scrolls and gets
                // clicks after the keyboard is hidden.
                hideSoftInput();
                return false;
            }
        });

        searchview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),StockImportByImageActivity.class);
                startActivity(intent);
            }
        });
    }

    public void initData() {
        setTitle("添加自选");
        // The back control delegates to the activity's own back handling.
        findViewById(R.id.circle_manager_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        et_key = (EditText) contentView.findViewById(R.id.et_search_key);
        imgClearInput = ((ImageView)contentView.findViewById(R.id.iv_remove_text));
        searchview = (ImageView)contentView.findViewById(R.id.iv_image_search);
        // Hidden from the start; every branch of the text watcher sets it to GONE again.
        searchview.setVisibility(View.GONE);
        tv_tip = (TextView) contentView.findViewById(R.id.search_result_tip);
        lv_result = (ListView) contentView.findViewById(R.id.search_stock_list);
        tv_hind = (TextView) contentView.findViewById(R.id.tv_hind);

        et_key.addTextChangedListener(tWatcher);
        // The DAO's result can be null; convertStockListData checks stockList for null, so no
        // result leaves myStockList empty.
        MGroupModel group = DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
        if (group != null) {
            stockList = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(group.group_id);
        }

        // Must come before showMyStock below, which reads myStockList.
        convertStockListData();

        // The adapter first receives results itself; later contents reach it only through
        // setDatas.
        adapter = new StockSearchAdapter(getActivity(), results, type);
        lv_result.setAdapter(adapter);
        setViewListener();
        showMyStock();

        imgClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_key.setText("");
            }
        });
    }

    /**
     * Fetches quotes for the given codes and hands the reply to getHotStockData; failures are
     * ignored. MyHandler calls it for GET_STOCK_NAME messages.
     */
    private void getQHInfo(final List<String> list) {
        CommenApi.getQHInfo(StockSearchFragment.class.getSimpleName(), list, new UIDataListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                getHotStockData(list, object);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent message) {

    }


    private TextWatcher tWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // key is a field, so a reply that arrives after the text has changed again is dropped.
            key = s.toString().trim();

            // Input made only of spaces trims to empty and takes the else branch, which restores
            // the stored list.
            if (!TextUtils.isEmpty(key) && key.length() > 0) {
                imgClearInput.setVisibility(View.VISIBLE);
                searchview.setVisibility(View.GONE);

                final String requestKey = key;
                // Every change with non-empty text starts its own request; earlier requests keep
                // running, and only their replies are ignored by the requestKey check.
                CommenApi.SearchStockSuggest(key,20, new UIDataListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (!requestKey.equals(key)) {
                            return;
                        }
                        SearchStockSuggestModel baseModel = parseJsonToBean(object.toString(), SearchStockSuggestModel.class);
                        // A non-zero error code leaves the screen as it was.
                        if(baseModel.getErrorCode()==0){
                            // If the input was emptied while the request was in flight, the stored
                            // list is restored instead of showing the suggestions.
                            if (!TextUtils.isEmpty(et_key.getText().toString())) {
                                if (baseModel.getData() != null && baseModel.getData().size() > 0) {//有搜索结果
                                    Message msg = new Message();
                                    msg.what = SEARCH_RESULT;
                                    msg.obj = baseModel.getData();
                                    handler.sendMessage(msg);
                                } else {//没有匹配结果
                                    // An empty match list is handled here directly rather than
                                    // through the handler: the tip and list are hidden and a
                                    // no-match hint is shown.
                                    if (!TextUtils.isEmpty(key) && key.length() > 0) {
                                        tv_tip.setVisibility(View.GONE);
                                        lv_result.setVisibility(View.GONE);
                                        tv_hind.setVisibility(View.VISIBLE);
                                        tv_hind.setText("没有找到相关的股票");
                                    }else{
                                        tv_tip.setVisibility(View.VISIBLE);
                                        lv_result.setVisibility(View.VISIBLE);
                                        tv_hind.setVisibility(View.GONE);
                                    }

                                }
                            } else {
                                imgClearInput.setVisibility(View.GONE);
                                searchview.setVisibility(View.GONE);
                                Message msg = new Message();
                                msg.what = SEARCH_NO;
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Shows the error message in a centered dialog with the error icon; the
                        // list stays as it was.
                        DialogUtil.showCenterImageTitleDialog(getContext(),errorMsg,default_error_IMG);
                    }
                });
            } else {
                imgClearInput.setVisibility(View.GONE);
                searchview.setVisibility(View.GONE);
                Message msg = new Message();
                msg.what = SEARCH_NO;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Each suggestion becomes a row with status 2; its symbol is the exchange id followed by the
     * instrument code, so exchID "sh" and inst "600000" give "sh600000". An empty list changes
     * nothing.
     */
    private void updateContentList(Message msg) {
        List<SearchStockSuggestModel.DataBean> searchList = (List<SearchStockSuggestModel.DataBean>) msg.obj;
        if (searchList.size() > 0) {
            // A new list replaces results, so the click listener indexes the rows now shown rather
            // than the stored list.
            results = new ArrayList<>();
            for (int i = 0; i < searchList.size(); i++) {
                ASerachResultModel resultModel = new ASerachResultModel();
                resultModel.setName(searchList.get(i).getSecNm());
                resultModel.setInst(searchList.get(i).getInst());
                resultModel.setSymbol(searchList.get(i).getExchID()+searchList.get(i).getInst());
                resultModel.setStatus(2);
                resultModel.setCurrent(searchList.get(i).isCurrent());
                resultModel.setExchID(searchList.get(i).getExchID());
                resultModel.setType(searchList.get(i).getType());
                resultModel.setPy(searchList.get(i).getPy());
                results.add(resultModel);
            }
            findViewById(R.id.tv_hind).setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            lv_result.setVisibility(View.VISIBLE);
            adapter.setDatas(results);
        }

    }

    /**
     * Each stock that isAstock accepts becomes a row. Symbols starting with sh000, sz395 or sz399
     * are typed "I" and ignored on tap, and the rest are typed "A".
     */
    private void convertStockListData() {
        myStockList.clear();
        if (stockList != null && stockList.size() > 0) {
            for (MStocksModel mStocksModel : stockList) {
                ASerachResultModel resultModel = new ASerachResultModel();
                resultModel.setName(mStocksModel.name);
                resultModel.setSymbol(mStocksModel.symbol);
                resultModel.setStatus(2);
                if(isAstock(mStocksModel)){
                    if(TextUtils.isEmpty(mStocksModel.symbol)) {
                        resultModel.setType("I");
                    }else if(mStocksModel.symbol.startsWith("sh000")){
                        resultModel.setType("I");
                    }else if(mStocksModel.symbol.startsWith("sz395")||mStocksModel.symbol.startsWith("sz399")){
                        resultModel.setType("I");
                    }else{
                        resultModel.setType("A");
                    }
                    myStockList.add(resultModel);
                }
            }
        }
    }

    /**
     * The reply is cast to a map keyed by code, and the first map-size entries of list are read by
     * index. Each row gets status 1 if its code is in LCSApp.userOptionalList and 2 otherwise.
     * While the input is empty, SEARCH_NO is posted once per entry.
     */
    private void getHotStockData(List<String> list, Object hotStockObj) {
        Map<String, MStockHqModel> modelMap = (Map<String, MStockHqModel>) hotStockObj;
        if (modelMap != null && modelMap.size() > 0) {
            for (int i = 0; i < modelMap.size(); i++) {
                ASerachResultModel tempModel = new ASerachResultModel();
                MStockHqModel mStockHqModel = modelMap.get(list.get(i));
                tempModel.setName(mStockHqModel.getName());
                tempModel.setSymbol(mStockHqModel.getCode());
                tempModel.setStatus(2);
                List<MOptionalModel> temp = LCSApp.userOptionalList;
                if (temp != null && temp.size() > 0) {
                    for (int j = 0; j < temp.size(); j++) {
                        if (mStockHqModel.getCode().equals(temp.get(j).getSymbol())) {
                            tempModel.setStatus(1);
                        }
                    }

                }
                if (TextUtils.isEmpty(et_key.getText().toString())) {
                    Message msg = new Message();
                    msg.what = SEARCH_NO;
                    handler.sendMessage(msg);
                }
            }
        }
    }


    /**
     * Applies the UI changes that network callbacks post, so that views are touched on the
     * handler's thread.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_RESULT:
                    updateContentList(msg);
                    break;
                case SEARCH_NO:
                    showMyStock();
                    break;
                case GET_STOCK_NAME:
                    getQHInfo((List<String>) msg.obj);
                    break;
                // Replaces the list with a no-history hint.
                case NEED_NAV:
                    tv_tip.setVisibility(View.GONE);
                    lv_result.setVisibility(View.GONE);
                    tv_hind.setVisibility(View.VISIBLE);
                    tv_hind.setText("暂无历史记录");
                    break;
                case UPDATE_DATA:

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void reloadData() {

    }

    /**
     * Copies the stored list into results and shows at most its first 10 rows, so 14 stored stocks
     * show 10. With none stored, it hides the list and tip and shows an empty-list hint.
     */
    private void showMyStock() {
        if (myStockList!=null&&myStockList.size() > 0) {
            results.clear();
            results.addAll(myStockList);
            List<ASerachResultModel> showList = results.size()>10?results.subList(0, 10):results;
            adapter.setDatas(showList);
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("我的自选");
            lv_result.setVisibility(View.VISIBLE);
            tv_hind.setVisibility(View.GONE);
        } else {
            tv_tip.setVisibility(View.GONE);
            lv_result.setVisibility(View.GONE);
            tv_hind.setVisibility(View.VISIBLE);
            tv_hind.setText("暂无自选股");
        }
    }

    //判断是否是Ａ股
    private boolean isAstock(MStocksModel model) {
        // Compares the characters after "sh" or "sz", up to but not including the last one.
        // "sh600000" gives "60000", which does not start with 000, so it is accepted. "sz399001"
        // gives "39900", which starts with 399, so it is rejected. A null symbol returns false.
        String stockCode = model.symbol;
        boolean isA = false;
        if (stockCode != null) {
            if (stockCode.startsWith("sh") && !stockCode.substring(2, stockCode.length() - 1).startsWith("000"))
                isA = true;
            else if (stockCode.startsWith("sz") && !stockCode.substring(2, stockCode.length() - 1).startsWith("399") && !stockCode.substring(2, stockCode.length() - 1).startsWith("395"))
                isA = true;
        }
        return isA;
    }
}
