/*
 * Shows a paged list of hot topics. onCreate wires the back button, the refresh layout and the
 * list, then loads page 1. loadData picks the page and sends the request, and a TopicsListener
 * made for that request remembers its mode and page. On success the listener commits the page,
 * fills the shared topics list and stops the matching refresh or load-more animation. TopicAdapter
 * reads topics directly, so every change to topics needs notifyDataSetChanged, and a click maps
 * the row position into topics to open that topic's detail.
 */
package com.sina.licaishi_discover.sections.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_library.model.HotTopicModel;
import com.sina.licaishi_discover.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot topics (hotDynamicTopic), ten to a page: pull to refresh from page 1, load more for the
 * next page. A topic opens its hot-spot detail through the host.
 */
public class HotTopicActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    /**
     * Backs both the adapter and item clicks. Rows are appended in the order the server sends
     * them, and a refresh clears the list only when its answer arrives, so the old rows stay
     * visible in the meantime.
     */
    private final List<HotTopicModel> topics = new ArrayList<>();
    private TopicAdapter adapter;
    /**
     * The last page that loaded. It starts at 1 and changes only in onSuccess, so a failed
     * load-more asks for the same page again next time.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_discover_activity_hot_topic);
        findViewById(R.id.iv_hot_topic_back).setOnClickListener(new BackClickListener(this));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.hot_topic_refresh);
        refreshLayout.setOnRefreshListener(new TopicsRefreshListener(this));
        refreshLayout.setOnLoadmoreListener(new TopicsLoadmoreListener(this));
        ListView listView = (ListView) findViewById(R.id.lv_hot_topic);
        adapter = new TopicAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The first load takes the refresh path: it asks for page 1 and replaces the list, which
        // is still empty.
        loadData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes topics directly; this holds because no header rows are added to the
        // list view here.
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance())
                .turn2HotSpotDetailActivity(this, topics.get(position).id);
    }

    /**
     * isRefresh loads page 1 and replaces the list; otherwise the next page is appended.
     */
    void loadData(boolean isRefresh) {
        // Example: after pages 1 and 2 have loaded, page is 2, so load-more asks for 3 and a
        // refresh asks for 1; page itself is not changed until the answer comes.
        int nextPage = isRefresh ? 1 : page + 1;
        DiscoverApis.getHotTopicList(HotTopicActivity.class.getSimpleName(), String.valueOf(nextPage), this,
                new TopicsListener(isRefresh, nextPage));
    }

    /**
     * Each request gets its own listener, so an answer is handled with the mode and page it was
     * asked with, even if another request has started since.
     */
    private class TopicsListener implements UIDataListener<ArrayList<HotTopicModel>> {

        private final boolean isRefresh;
        private final int nextPage;

        TopicsListener(boolean isRefresh, int nextPage) {
            this.isRefresh = isRefresh;
            this.nextPage = nextPage;
        }

        @Override
        public void onSuccess(ArrayList<HotTopicModel> data) {
            // The page is committed only on success, so it always matches what topics holds.
            page = nextPage;
            if (isRefresh) {
                // A refresh replaces every row; the same branch stops the pull-to-refresh
                // animation.
                topics.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
            }
            // A null answer still counts as success: the page advances and, after a refresh, the
            // list ends up empty.
            if (data != null) {
                topics.addAll(data);
            }
            // Needed because the adapter reads topics live and has no copy of its own.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int code, String msg) {
            if (isRefresh) {
                // Passing false ends the animation as failed; page and topics stay as they were,
                // and the server's message is shown as a toast.
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadmore(false);
            }
            ToastUtils.showToast(HotTopicActivity.this, msg);
        }
    }

    private class TopicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public HotTopicModel getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id; ids are not stable across a refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and all three texts are set again on every call, so no text from
            // another topic stays behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(HotTopicActivity.this).inflate(R.layout.lcs_discover_item_hot_topic, parent, false);
            }
            // The title is shown wrapped in "#", the description is empty when ext is null, and
            // the count line is formatted from the click and comment numbers.
            HotTopicModel model = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_hot_topic_title)).setText("#" + model.title + "#");
            ((TextView) convertView.findViewById(R.id.tv_hot_topic_desc)).setText(model.ext != null ? model.ext.desc : "");
            ((TextView) convertView.findViewById(R.id.tv_hot_topic_num)).setText(
                    getString(R.string.discover_hot_topic_num, model.click_num, model.comment_num));
            return convertView;
        }
    }

    /**
     * Back click handler that closes the activity.
     */
    @NBSInstrumented
    static class BackClickListener
        implements View.OnClickListener
    {
        /**
         * The listeners are static classes holding the activity in a field, and each one forwards
         * its event to that activity.
         */
        final HotTopicActivity activity;

        BackClickListener(HotTopicActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View paramView)
        {
            // Enter and exit bracket finish() for the trace engine. Keep them paired.
            NBSEventTraceEngine.onClickEventEnter(paramView, this);
            activity.finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Routes the pull-down gesture to a reload that starts again from page 1.
     */
    static class TopicsRefreshListener
        implements OnRefreshListener
    {
        final HotTopicActivity activity;

        TopicsRefreshListener(HotTopicActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onRefresh(RefreshLayout layout)
        {
            // true marks a refresh load. The load-more path passes false.
            activity.loadData(true);
        }
    }

    /**
     * Routes the load-more gesture to a request for the page after the last one loaded.
     */
    static class TopicsLoadmoreListener
        implements OnLoadmoreListener
    {
        final HotTopicActivity activity;

        TopicsLoadmoreListener(HotTopicActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onLoadmore(RefreshLayout layout)
        {
            // false marks a load-more request. The refresh path passes true.
            activity.loadData(false);
        }
    }
}
