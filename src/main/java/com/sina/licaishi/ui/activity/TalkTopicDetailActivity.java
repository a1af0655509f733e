/*
 * Builds three topic tabs from one copy of the extras, filling topic_name from topic_title when it
 * is empty, and keeps a field for each tab's fragment. The fragments report upvotes, comment
 * counts and comment requests through the listener methods here. Those methods pass each report on
 * to the other fragments, so all tabs agree. onAttachFragment points the fields at the fragments
 * the manager really attaches, which after a restore are the recreated ones, not the instances
 * made with the activity.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.sina.licaishi.R;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishi.ui.fragment.TopicInterpretationFragment;
import com.sina.licaishi.ui.fragment.TopicStockFragment;
import com.sina.licaishi.ui.fragment.TopicTalkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A talk topic (extras topic_id and topic_name or topic_title): its reading, its talk and its
 * stocks, in tabs. init_tab picks the first tab shown. An upvote or a comment in one tab shows in the
 * others; commenting from the reading or the stocks opens the talk's comment box.
 */
public class TalkTopicDetailActivity extends BaseActionBarActivity implements TopicInterpretationFragment.OnTopicInterpretationUpvoteListener,
        TopicTalkFragment.OnTopicTalkUpvoteListener, TopicStockFragment.OnTopicStockUpvoteListener {
    /**
     * Used as the tabs on first start; onAttachFragment replaces them when the manager attaches
     * restored fragments.
     */
    private TopicInterpretationFragment interpretation = new TopicInterpretationFragment();
    private TopicTalkFragment talk = new TopicTalkFragment();
    private TopicStockFragment stocks = new TopicStockFragment();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        Bundle extras = getIntent().getExtras();
        // Copied so the topic_name fallback leaves the intent's own extras unchanged.
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        if (TextUtils.isEmpty(args.getString("topic_name"))) {
            args.putString("topic_name", args.getString("topic_title"));
        }
        setTitle(args.getString("topic_name"));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(interpretation);
        fragments.add(talk);
        fragments.add(stocks);
        for (Fragment fragment : fragments) {
            // Arguments are set only on first start; restored fragments keep the arguments they
            // already have.
            if (savedInstanceState == null) {
                fragment.setArguments(new Bundle(args));
            }
        }
        viewPager = (ViewPager) findViewById(R.id.tab_pages);
        // With three pages the limit is 2, so all of them stay alive and the passed-on
        // refreshUpvote and updateCommentNum calls reach tabs not on screen.
        viewPager.setOffscreenPageLimit(fragments.size() - 1); // each tab's header is there to update
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"解读", "讨论", "相关股票"}));
        ((TabLayout) findViewById(R.id.tab_strip)).setupWithViewPager(viewPager);
        // init_tab defaults to 0, the reading tab; 1 is the talk and 2 the stocks, in the order of
        // the list above.
        viewPager.setCurrentItem(args.getInt("init_tab", 0));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof TopicInterpretationFragment) {
            interpretation = (TopicInterpretationFragment) fragment;
        } else if (fragment instanceof TopicTalkFragment) {
            talk = (TopicTalkFragment) fragment;
        } else if (fragment instanceof TopicStockFragment) {
            stocks = (TopicStockFragment) fragment;
        }
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void OnTopicInterpretationUpvoteListener(boolean isPraise) {
        talk.refreshUpvote(isPraise);
        stocks.refreshUpvote(isPraise);
    }

    @Override
    public void OnTopicInterpretationCommentListener(TopicModel topicInfo) {
        // Moves to the talk tab, index 1, before opening its comment box.
        viewPager.setCurrentItem(1);
        talk.showCommentBox();
    }

    @Override
    public void onTopicTalkUpvoteListener(boolean isPraise) {
        interpretation.refreshUpvote(isPraise);
        stocks.refreshUpvote(isPraise);
    }

    @Override
    public void onTopicTalkCommentListener(int commentNum) {
        interpretation.updateCommentNum(commentNum);
        stocks.updateCommentNum(commentNum);
    }

    @Override
    public void onHideOrShowTabListener(boolean show) {
        // The talk tab can hide or show the tab strip through this call.
        findViewById(R.id.tab_strip).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnTopicStockUpvoteListener(boolean isPraise) {
        interpretation.refreshUpvote(isPraise);
        talk.refreshUpvote(isPraise);
    }

    @Override
    public void OnTopicStockCommentListener(TopicModel model) {
        // A comment from the stocks tab is handled the same way as one from the reading tab.
        OnTopicInterpretationCommentListener(model);
    }
}
