/*
 * Shows the fortune history of one account on two swipeable pages. onCreate builds both
 * RecyclerViews up front, hands them to a two-page PagerAdapter, links the tab labels and the
 * pager both ways, and starts both loads at once. Each load fills its own adapter when the answer
 * comes back and only toasts on failure. showTab keeps the tab colours in step with the current
 * page.
 */
package com.sina.lcs.richstore.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.lcs.richstore.R;
import com.sina.lcs.richstore.api.RichStoreApi;
import com.sina.lcs.richstore.model.RichListDetailModel;
import com.sina.lcs.richstore.model.RichListExchangeModel;
import com.sina.lcs.richstore.ui.adpater.RichAwardDetailListAdapter;
import com.sina.lcs.richstore.ui.adpater.RichExchangeDetailListAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;

/**
 * 财富明细: two pages for the fortune number passed as "uf_id", the fortune earned and spent
 * (getUserFortuneDetails) and the exchange record (getUserFortuneExchange). "index" "1" opens on the
 * exchange record.
 */
public class RichListActivity extends AppCompatActivity {
    /**
     * Passed unchanged to both requests; it is null when the extra is absent.
     */
    private String ufId;
    private ViewPager viewPager;
    private TextView tabDetail;
    private TextView tabExchange;
    private RichAwardDetailListAdapter awardAdapter;
    private RichExchangeDetailListAdapter exchangeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_rich_activity_list);
        ufId = getIntent().getStringExtra("uf_id");
        tabDetail = findViewById(R.id.tv_rich_list_tab_detail);
        tabExchange = findViewById(R.id.tv_rich_list_tab_exchange);
        viewPager = findViewById(R.id.rich_list_viewpager);

        // Each list is built once and kept for the life of the activity, so the pager only
        // attaches and detaches these two views and never inflates pages.
        awardAdapter = new RichAwardDetailListAdapter(this);
        exchangeAdapter = new RichExchangeDetailListAdapter(this);
        final RecyclerView awardList = newList(awardAdapter);
        final RecyclerView exchangeList = newList(exchangeAdapter);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Fixed at two: position 0 is the earned-and-spent detail and position 1 is the
                // exchange record. instantiateItem, showTab and the tab clicks all rely on this
                // order.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = position == 0 ? awardList : exchangeList;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaching is enough, because instantiateItem adds back the same RecyclerView,
                // which must have no parent at that moment.
                container.removeView((View) object);
            }
        });
        // Both listeners stay attached; the second one only recolours the tabs.
        viewPager.addOnPageChangeListener(new RichListPageChangeListener());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        tabDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tabExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        // Any value other than "1", including a missing extra, opens on the detail page.
        int index = "1".equals(getIntent().getStringExtra("index")) ? 1 : 0;
        viewPager.setCurrentItem(index);
        // setCurrentItem(0) on a pager already at item 0 fires no onPageSelected, so the tab
        // colours are set directly here for either starting page.
        showTab(index);

        // Both pages request page 1 right away, whichever page is showing.
        loadDetails();
        loadExchanges();
    }

    private RecyclerView newList(RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private void showTab(int position) {
        // Exactly one tab is red (#FF484A) and the other dark grey (#333333). A position other
        // than 0 or 1 would leave both grey.
        tabDetail.setTextColor(position == 0 ? Color.parseColor("#FF484A") : Color.parseColor("#333333"));
        tabExchange.setTextColor(position == 1 ? Color.parseColor("#FF484A") : Color.parseColor("#333333"));
    }

    private void loadDetails() {
        RichStoreApi.getUserFortuneDetails(ufId, 1, RichListActivity.class.getSimpleName(), new UIDataListener<RichListDetailModel>() {
            @Override
            public void onSuccess(RichListDetailModel data) {
                // An empty answer leaves the list as it was. The adapter gets a new ArrayList
                // built from the model's data.
                if (data != null && data.getData() != null) {
                    awardAdapter.refreshData(new ArrayList<>(data.getData()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure only toasts. The page stays as it was, and nothing on this screen
                // retries.
                Toast.makeText(RichListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadExchanges() {
        RichStoreApi.getUserFortuneExchange(ufId, 1, RichListActivity.class.getSimpleName(), new UIDataListener<RichListExchangeModel>() {
            @Override
            public void onSuccess(RichListExchangeModel data) {
                if (data != null && data.getData() != null) {
                    exchangeAdapter.refreshData(new ArrayList<>(data.getData()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(RichListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
