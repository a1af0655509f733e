/*
 * Switches one container between a fixed set of fragments by hiding and showing them rather than
 * replacing them, so each fragment keeps its view and state. Fragments and their tags sit in two
 * parallel lists and are matched by index. Every page must be registered with addFragment before
 * switchToFragment is called for its index. A fragment is added to the container under its tag
 * only on its first switch, and its attachment is later detected by looking that tag up in the
 * FragmentManager.
 */
package com.sina.lcs.aquote.trade.control;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment切换工具类
 *
 * </p>
 * Fragment保存在FragmentSwitcher一个内部列表，切换时通过显示/隐藏完成 <br/>
 */
public class FragmentSwitcher {
    private FragmentManager fragmentManager;
    private int containerResId;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> tags = new ArrayList<String>();
    /**
     * -1 means nothing has been shown yet, so the first switch always runs the hide loop.
     */
    private int currentIndex = -1;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public FragmentSwitcher(FragmentManager fm, int containerResId) {
        fragmentManager = fm;
        this.containerResId = containerResId;
    }

    public void addFragment(Fragment fragment, String tag) {
        // If the manager already holds a fragment under this tag, such as one restored after the
        // activity was recreated, that instance is stored instead, so the same page is not added a
        // second time.
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if (f != null) {
            fragment = f;
        }
        fragments.add(fragment);
        tags.add(tag);
    }

    public Fragment getFragment(int index) {
        // Only the upper bound is checked, so an index past the end returns null but a negative
        // index still reaches the list.
        if (index < fragments.size()) {
            return fragments.get(index);
        }

        return null;
    }

    public void switchToFragment(int position) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // A null lookup means the fragment is not attached yet. It is then added hidden and
        // becomes visible through the show call below.
        Fragment f = fragmentManager.findFragmentByTag(tags.get(position));
        if (f == null) {
            f = fragments.get(position);
            trans.add(containerResId, f, tags.get(position));
            trans.hide(f);
        }
        // When the same position is switched to again, the hide loop is skipped and only show
        // runs.
        if (position != currentIndex) {
            for (int i = 0; i < fragments.size(); ++i) {
                if (i != position) {
                    // Only fragments already attached under their tags are hidden, because hiding
                    // one that was never added is pointless.
                    Fragment temp = fragmentManager.findFragmentByTag(tags.get(i));
                    if (temp != null) {
                        trans.hide(fragments.get(i));
                    }
                }
            }
        }
        trans.show(f);

        currentIndex = position;
        trans.commitAllowingStateLoss();
        // Running the transaction at once makes the tag lookup on the next switch see this add.
        fragmentManager.executePendingTransactions();
    }

    public void switchToFragment(int position, Bundle args) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        Fragment f = fragmentManager.findFragmentByTag(tags.get(position));
        if (f == null) {
            f = fragments.get(position);
            // Arguments are applied only when the fragment is first added. Later calls with new
            // args do not change a fragment that is already attached.
            f.setArguments(args);
            trans.add(containerResId, f, tags.get(position));
            trans.hide(f);
        }
        if (position != currentIndex) {
            for (int i = 0; i < fragments.size(); ++i) {
                if (i != position) {
                    Fragment temp = fragmentManager.findFragmentByTag(tags.get(i));
                    if (temp != null) {
                        trans.hide(fragments.get(i));
                    }
                }
            }
        }
        trans.show(f);
        currentIndex = position;
        trans.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
