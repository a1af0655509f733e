/*
 * Hosts a paged search result list that concrete fragments fill in. initData reads the passed
 * result and search key from the arguments, sets up the swipe-refresh layout and a RecyclerView
 * whose header/footer adapter wraps the intermediary from getIntermediary, adds a footer, then
 * either shows the passed result or calls search. Subclasses implement search, refresh and
 * loadMore and share the page and data_size fields with the listeners here: swipe refresh and
 * reloadData reset page to 1 first, and reaching the bottom calls loadMore only after a batch of
 * at least 15 items.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.sections.searchresult.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.galvevio.caidao.fennenix_search_lib.R;
import cn.com.galvevio.caidao.fennenix_search_lib.common.BaseFragment;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.licaishilibrary.model.VMViewMode;

public abstract class BaseSearchFragment extends BaseFragment {

    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;
    public BaseIntermediary mBaseIntermediary;
    public RecyclerViewHeaderFooterAdapter mAdapter;
    public View footerView;
    public FooterUtil footerUtil;
    /**
     * Result handed in under the argument key "search_reslut"; null means nothing was passed, so
     * initData starts a request instead.
     */
    private Object searchResultModel;
    public String searchKey;

    /**
     * Page number sent with the next request; subclasses increment it after each successful
     * response, and the refresh paths set it back to 1.
     */
    public int page = 1;
    /**
     * Size of the last non-empty batch received; it stays 0 until one arrives, including when
     * results come from the arguments, so onBottom does not call loadMore before then.
     */
    public int data_size = 0;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_search_result_list_layout;
    }

    @Override
    public void initData() {
        // Must run before the final branch, which depends on searchResultModel and searchKey being
        // set.
        getArgumentsKeys();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refresh();
            }
        });

        mRecyclerview = (RecyclerView) findViewById(R.id.rv_search);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mBaseIntermediary = getIntermediary();
        mRecyclerview.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only while the list sits at the top (vertical offset
                // 0 or less), so a downward drag mid-list scrolls instead of refreshing.
                if (isSlideToTop(recyclerView)) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // 15 is the page size the subclasses request; a batch of, say, 9 items means the
                // last page was reached, so no further request is made.
                if (data_size >= 15)
                    loadMore();
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0) {
                    return true;
                }
                return false;
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);

        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mBaseIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        // The link runs both ways: the adapter draws from the intermediary and the intermediary
        // holds the adapter.
        mBaseIntermediary.setAdapter(mAdapter);
        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);

        // Show results passed in the arguments if there are any, otherwise request them
        if (searchResultModel == null) {
            search(false, true, searchKey);
        } else if (searchResultModel instanceof VMAskMode) {
            mBaseIntermediary.addData(((VMAskMode) searchResultModel).getData());
        } else if (searchResultModel instanceof VMViewMode) {
            mBaseIntermediary.addData(((VMViewMode) searchResultModel).getData());
        } else if (searchResultModel instanceof VMUserModel) {
            mBaseIntermediary.addData(((VMUserModel) searchResultModel).getData());
        }
    }

    public abstract void loadMore();

    public abstract void refresh();

    public abstract BaseIntermediary getIntermediary();

    private void getArgumentsKeys() {
        searchResultModel = getArguments().getSerializable("search_reslut");
        searchKey = getArguments().getString("search_key");
    }

    /**
     * Needs the host activity to be an AppCompatActivity with a support action bar; otherwise the
     * cast or the setDisplayHomeAsUpEnabled call fails.
     */
    private void initActionBar() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("公告列表");
    }


    /**
     * Requests the current page for key; each subclass decides how isref and isshow_pd change its
     * response and failure handling.
     */
    public abstract void search(boolean isref, boolean isshow_pd, String key);

    @Override
    public void reloadData() {
        page = 1;
        search(false, true, searchKey);
    }
}
