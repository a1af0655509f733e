/*
 * Shows a stock watchlist for one market type, passed in as an int, with a sortable list, an index
 * header with a drop-down chart popup, and a bottom bar for logging in or importing locally saved
 * stocks. A presenter does the loading, sorting, subscribing and editing; it calls back through
 * the view methods such as setListData, showEmpty and setIndexPrice. The fragment forwards
 * sort-tab, lifecycle and visibility changes to that presenter. It also listens on the default
 * EventBus for coded events that trigger reloads or hide the bottom bar. onViewCreated wires the
 * views in a fixed order and only then starts loading.
 */
package com.sina.lcs.aquote.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.event.MyStockEvent;
import com.sina.lcs.aquote.home.adapter.MyStockListAdapter;
import com.sina.lcs.aquote.home.presenter.MyStockListPresenter;
import com.sina.lcs.aquote.home.view.MyStockListView;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.aquote.widgets.MyStockListHeaderView;
import com.sina.lcs.aquote.widgets.SortTabView;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.widget.IndexQuotePopWindow;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.sina.fennenix.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("deprecation")
public class MyStockListFragment extends BaseFragment<MyStockListPresenter> implements MyStockListView {
    private static final String TAG = MyStockListFragment.class.getSimpleName();
    /**
     * Set in onAttach and cleared in onDetach, so the adapter and showToast see a null context
     * once the fragment is detached.
     */
    private Activity mActivity;
    /**
     * Bundle key that carries the market type from build to onAttach.
     */
    private static final String TYPE = "STOCKTYPE";
    private SortTabView sortTabView;
    private MyStockListAdapter adapter;
    private ProgressLayout progress_widget;
    private ListView lv_stocks;
    private View emp_tip;


    MyStockListHeaderView headerView;
    private PopupWindow mItemLongPopupWindow;
    /**
     * Row last long-pressed; the delete, pin and edit actions in the long-press popup all act on
     * this row.
     */
    private MOptionalModel selectedModel;
    private TextView tv_stock_bottom_text;
    private TextView tv_stocks_login;
    /**
     * Created lazily on the first index click by initIndexPop and then reused.
     */
    IndexQuotePopWindow indexQuotePopWindow = null;

    /**
     * Reads the stockType field, so the presenter gets the argument value only if this is called
     * after onAttach has copied it from the bundle.
     */
    @Override
    public MyStockListPresenter createPresenter() {
        return new MyStockListPresenter(this, stockType);
    }

    /**
     * Dimming overlay shown while the index popup is open; tapping it closes the popup.
     */
    View tran_bg_top;
    /**
     * Market type: 0 unless a value is supplied through build's arguments.
     */
    private int stockType = 0;

    /**
     * Factory that stores the type in the arguments bundle rather than a field, so the value is
     * read back in onAttach.
     */
    public static MyStockListFragment build(int stockType) {
        MyStockListFragment myStockListFragment = new MyStockListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, stockType);
        myStockListFragment.setArguments(bundle);
        return myStockListFragment;
    }


    /**
     * Copies the market type out of the arguments; a missing bundle or key leaves the type at 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle)
            stockType = bundle.getInt(TYPE, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDetach, so events can arrive while no view
        // exists; the handler checks rootView for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quote_fragment_selected_stock;
    }

    /**
     * Order matters: initView finds the views that initViewListener and setBottomLayout use, and
     * loading starts last so presenter callbacks find the adapter and views ready.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViewListener();
        setBottomLayout();
        setEmptyView();
        presenter.loadData();
    }

    private void initView() {
        sortTabView = rootView.findViewById(R.id.sortTabView);
        headerView = rootView.findViewById(R.id.listHeaderView);
        tran_bg_top = rootView.findViewById(R.id.tran_bg_top);

        progress_widget = rootView.findViewById(R.id.progress_widget);
        emp_tip = rootView.findViewById(R.id.emp_optional_tip);
        tv_stock_bottom_text = rootView.findViewById(R.id.tv_stock_bottom_text);
        tv_stocks_login = rootView.findViewById(R.id.tv_stocks_login);

        lv_stocks = rootView.findViewById(R.id.lv_stocks);
        // Starts empty; rows arrive through setListData once the presenter has loaded.
        adapter = new MyStockListAdapter(mActivity, new ArrayList<>());

        // A change in the rate column is broadcast as a sort event, not handled here.
        adapter.setOnChangeRateClickListener(new MyStockListAdapter.OnChangeRateClickListener() {

            @Override
            public void onChangeRate(String rate) {
                EventBus.getDefault().post(MyStockEvent.changeSrot(rate));
            }
        });

        lv_stocks.setAdapter(adapter);
        // Opens the detail screen for the tapped row, using its symbol and title; a null item is
        // ignored.
        lv_stocks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MOptionalModel model = (MOptionalModel) parent.getItemAtPosition(position);
                if (model != null) {
                    StockDetailNavHelper.startStockDetailActivity(getActivity(), model.getSymbol(), model.getTitle());
                }

            }
        });

        // Remembers the row for the popup actions, then shows the popup over it.
        lv_stocks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                selectedModel = (MOptionalModel) parent.getItemAtPosition(position);
                if (selectedModel != null) {
                    showItemLongClickDialog(view);
                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });


        // The header needs the market type before it draws its index.
        headerView.setStockType(stockType);
        initItemLongPopWindow();
    }

    /**
     * Sort tab callbacks pass their sort state straight to the matching presenter sort.
     */
    private void initViewListener() {
        sortTabView.setOnSortCallback(new SortTabView.OnSortCallback() {
            @Override
            public void onPriceSort(int sortState) {
                presenter.priceSort(sortState);
            }

            @Override
            public void onRateSort(int sortState) {
                presenter.rateSort(sortState);
            }

            @Override
            public void onChangePriceSort(int sortState) {
                presenter.changePriceSort(sortState);
            }

            @Override
            public void onTotalValueSort(int sortState) {
                presenter.totalValueSort(sortState);
            }
        });

        // Each click makes sure the popup exists, sets the open state (arrow, overlay, an open
        // event), then shows it below the divider line.
        headerView.setOnIndexClick(new MyStockListHeaderView.OnIndexClick() {
            @Override
            public void onIndexClick(View view) {
                initIndexPop();
                headerView.checkArrow(true);
                tran_bg_top.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new MyStockEvent(true));
                indexQuotePopWindow.showAsDropDown(rootView.findViewById(R.id.line1));
                // The dismiss listener reverses the open state: overlay hidden, a closed event
                // posted, arrow reset.
                indexQuotePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tran_bg_top.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MyStockEvent(false));
                        headerView.checkArrow(false);
                    }
                });
            }
        });

        // The overlay is made visible only in the index click handler after initIndexPop has
        // created the popup, so the popup exists whenever the overlay can be tapped.
        tran_bg_top.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                indexQuotePopWindow.dismiss();
            }
        });
    }

    @SuppressWarnings("unchecked")
    final void initIndexPop() {
        if (indexQuotePopWindow == null) {
            // Popup tab index: type 0 stays 0, and any other type is reduced by one, e.g. type 2
            // gives 1 and type 1 gives 0.
            indexQuotePopWindow = new IndexQuotePopWindow(getActivity(), stockType == 0 ? stockType : stockType - 1, new IndexQuotePopWindow.OnTabSelectedListener() {
                @Override
                public void onTabSelected(CategoryInfo c) {
                    if (c != null) {
                        String sy = c.getCode();
                        // For type 2 the code gets an "hk" prefix before subscribing, e.g. code
                        // "X" becomes "hkX"; other types subscribe with the raw code.
                        if (stockType == 2) {
                            sy = "hk" + c.getCode();
                        }
                        presenter.subscriptIndex(sy);

                    }

                }
            }, new IndexQuotePopWindow.OnChartTouchListener() {

                @Override
                public void onChartTouchListener(CategoryInfo c) {
                    StockDetailNavHelper.startStockDetailActivity(getActivity(), c.getStock().getCode(), c.getStock().name);
                }
            });
        }
    }

    /**
     * Builds the long-press popup once; each action dismisses it first and then works on
     * selectedModel.
     */
    private void initItemLongPopWindow() {
        mItemLongPopupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.quote_stocks_item_popupwindow, null);
        mItemLongPopupWindow.setContentView(contentView);

        mItemLongPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mItemLongPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mItemLongPopupWindow.setTouchable(true);
        mItemLongPopupWindow.setFocusable(true);
        mItemLongPopupWindow.setOutsideTouchable(true);

        // The transparent background drawable, together with outside-touchable and focusable, lets
        // taps outside the popup or the back key close it.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        mItemLongPopupWindow.setBackgroundDrawable(colorDrawable);
        mItemLongPopupWindow.update();

        contentView.findViewById(R.id.tv_stockitem_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemLongPopupWindow.dismiss();
                presenter.deleteStock(selectedModel.getSymbol());
            }
        });

        contentView.findViewById(R.id.tv_stockitem_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemLongPopupWindow.dismiss();
                presenter.popTopStock(selectedModel.getSymbol());
            }
        });

        contentView.findViewById(R.id.tv_stockitem_edit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mItemLongPopupWindow.dismiss();
                updateSelfChoose(selectedModel);
            }
        });
    }

    /**
     * Resets both sort headings to their default text and asks the presenter for rate sort state
     * 0.
     */
    public void resetSortTab() {
        if (sortTabView != null) {
            sortTabView.setPriceTextDefault();
            sortTabView.setRateTextDefault();
            presenter.rateSort(0);
        }
    }

    public void setTabRateText(String text) {
        if (sortTabView != null)
            sortTabView.setTv_stock_rate_tag(text);

        // Rows are redrawn so the rate column shows the new heading's value.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public void setPriceSortText() {
        if (sortTabView != null)
            sortTabView.setPriceSortText();
    }

    public void setRateSortText() {
        if (sortTabView != null)
            sortTabView.setRateSortText();
    }

    /**
     * Places the popup centred near the pressed row, using its screen coordinates.
     */
    private void showItemLongClickDialog(View view) {
        if (mItemLongPopupWindow != null) {
            int[] position = new int[2];
            view.getLocationOnScreen(position);
            // x is half the screen width minus 70dp, y is the row top minus 30dp; e.g. a 1080px
            // screen at density 3 with the row at y=900 gives x=540-210=330 and y=900-90=810.
            mItemLongPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, cn.finalteam.toolsfinal.DeviceUtils.getScreenPix(getActivity()).widthPixels / 2 - cn.finalteam.toolsfinal.DeviceUtils.dip2px(getContext(), 70), position[1] - cn.finalteam.toolsfinal.DeviceUtils.dip2px(getContext(), 30));
        }
    }

    /**
     * Opens the edit screen for the row's symbol with an empty second argument.
     */
    private void updateSelfChoose(MOptionalModel model) {
        AppUtil.turntoUpdateSelfActivity(getContext(), model.getSymbol(), "");
    }

    /**
     * Chooses between three bottom-bar states: a login prompt when logged out, an import bar when
     * logged in with locally stored stocks, and hidden otherwise.
     */
    @SuppressWarnings("unchecked")
    private void setBottomLayout() {
        // Logged out: the bar asks the user to log in and cannot be closed.
        if (!QuotationHelper.getInstance().getNavigator().isLogin(getActivity())) {
            rootView.findViewById(R.id.lay_bottom).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_close_bottomlayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_stocks_login).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    QuotationHelper.getInstance().getNavigator().isToLogin(getActivity());
                }

            });
            tv_stocks_login.setText("登录");
            tv_stock_bottom_text.setText("点击登录，轻松管理自选股");
        } else {
            // Stocks saved locally under the device id, which are offered for import into the
            // account.
            final List<MStocksModel> localDatas = DBManager.getInstance().getStocksGroupDao().getStockListByDeviceId();
            if (localDatas != null && !localDatas.isEmpty()) {
                rootView.findViewById(R.id.lay_bottom).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_close_bottomlayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_close_bottomlayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the bar asks for confirmation, because confirming deletes the
                        // local stocks.
                        DialogUtil.showCenterTitleDialog(getContext(), "确定要删除本地数据？", new DialogUtil.TitleDialogCallback() {
                            @Override
                            public void cancel(CenterTitleDialog dialog, View v) {

                            }

                            @Override
                            public void sure(CenterTitleDialog dialog, View v) {
                                // The bar is hidden before the deletion; any failure in the
                                // deletion steps is only printed, so the bar stays hidden even
                                // then.
                                rootView.findViewById(R.id.lay_bottom).setVisibility(View.GONE);
                                try {
                                    DBManager.getInstance().getStocksGroupDao().deleteStocksByDeviceId(localDatas);

                                    // This fragment also receives code 110001 and hides lay_bottom
                                    // again in onMessageEvent.
                                    EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(110001, null));
                                    MyStockHelper.deleteUnloginStockList();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                tv_stock_bottom_text.setText("导入本地股票到账号");
                tv_stocks_login.setText("一键导入");
                // Joins the symbols with a trailing comma, e.g. symbols A and B give "A,B,"; the
                // string is stored as the button's tag and read back on click.
                StringBuilder str = new StringBuilder();
                for (MStocksModel stocksModel : localDatas) {
                    str.append(stocksModel.symbol);
                    str.append(",");
                }
                tv_stocks_login.setTag(str.toString());
                tv_stocks_login.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        final Object tag = v.getTag();
                        // The instanceof test also rejects null, so a missing tag does nothing.
                        if (tag != null && tag instanceof String) {
                            String stockStr = (String) tag;
                            StockDetailNavHelper.turnToChoiceGroupActivity(getActivity(), stockStr, "", StockDetailNavHelper.CHOICE_GROUP_IMPORT);
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.lay_bottom).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the empty-state buttons: one imports stocks by image, the other opens stock search.
     */
    private void setEmptyView() {
        rootView.findViewById(R.id.tv_add_operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotationHelper.getInstance().getNavigator().turnToStockImportByImageActivity(getActivity());
            }
        });
        rootView.findViewById(R.id.iv_stock_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a group is selected, search adds into that group; otherwise the search opens
                // without one.
                MGroupModel model = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
                if(model != null){
                    StockDetailNavHelper.startStockSearchActivity(getActivity(), model.group_id,model.group_name);
                }else{
                    StockDetailNavHelper.startStockSearchActivity(getActivity());
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * This can be called before the presenter exists, hence the null check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * The list must not be null; an empty list shows the empty tip and hides the sort tab,
     * otherwise the reverse.
     */
    @Override
    public void setListData(List<MOptionalModel> list) {
        progress_widget.showContent();
        adapter.refreshData(list);
        emp_tip.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        sortTabView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Updates a single row only; the empty tip and sort tab are left as they are.
     */
    @Override
    public void setListData(MOptionalModel item) {
        adapter.refreshData(item);
    }

    @Override
    public void setIndexPrice(AQuote quote) {
        headerView.setCurrentPrice(quote);
    }

    /**
     * Shows content mode with the empty tip, so the empty state replaces the progress or error
     * view.
     */
    @Override
    public void showEmpty() {
        progress_widget.showContent();
        emp_tip.setVisibility(View.VISIBLE);
        sortTabView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        progress_widget.showError();
    }

    @Override
    public void showProgress() {
        progress_widget.showProgress();
    }

    /**
     * Uses mActivity, which is null after onDetach.
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The same centred dialog is used for both cases; only the icon differs.
     */
    @Override
    public void showCustomToast(String msg, boolean isSuccess) {
        if (isSuccess) {
            DialogUtil.showCenterImageTitleDialog(getActivity(), msg, R.drawable.box_icon_success);
        } else {
            DialogUtil.showCenterImageTitleDialog(getActivity(), msg, R.drawable.box_icon_error);
        }

    }

    /**
     * Runs on the main thread, so it can update views; most codes reload through the presenter,
     * and codes not listed here are ignored.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.pelrezo.framework.network.volley.BaseEvent event) {
        if (event.getCode() == 10090
                || event.getCode() == 10012) {
            presenter.loadData();

        } else if (event.getCode() == 10011) {
            if (rootView != null) {
                rootView.findViewById(R.id.lay_bottom).setVisibility(View.GONE);
            }
            presenter.loadData();
        } else if (10100 == event.getCode()) {
            if (event.getData() != null && event.getData() instanceof MGroupModel) {
                presenter.loadData();
            }

        } else if (2000001 == event.getCode()
                || 2000002 == event.getCode()
                || 10086 == event.getCode()) {

            // These codes reload only while a group is selected.
            if((DBManager.getInstance().getStocksGroupDao().isSelectGroup()) != null ) {
                presenter.loadData();
            }

        } else if (9001 == event.getCode()) {
            // Rebuilds the bottom bar, which may now be a different state, before reloading.
            setBottomLayout();
            presenter.loadData();

        } else {
            // Posted by the local-data delete above; it hides the bottom bar when the view exists.
            if (110001 == event.getCode()) {
                if (rootView != null && rootView.findViewById(R.id.lay_bottom) != null) {
                    rootView.findViewById(R.id.lay_bottom).setVisibility(View.GONE);
                }
            }
        }
    }
}
