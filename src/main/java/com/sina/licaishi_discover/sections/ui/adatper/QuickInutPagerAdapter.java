/*
 * Feeds a ViewPager with pages of at most 8 TalkTopModel items, one QuickInputFragment per page.
 * setContent rebuilds both the data and the fragment list. getItem and getCount only read the
 * fragments built by the latest setContent call.
 */
package com.sina.licaishi_discover.sections.ui.adatper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sina.licaishi_discover.sections.ui.fragment.QuickInputFragment;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.ArrayList;
import java.util.List;

public class QuickInutPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    /**
     * Pages receive subList views of this list, not copies.
     */
    private List<TalkTopModel> dataList = new ArrayList<>();

    private List<QuickInputFragment> fragments = new ArrayList<>();

    public QuickInutPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setContent(List<TalkTopModel> list) {
        if (dataList.size() > 0) {
            dataList.clear();
        }
        // The list passed in must be non-null, because addAll would throw on null.
        dataList.addAll(list);
        if (fragments.size() > 0) {
            fragments.clear();
        }
        int maxDataContain = 8;
        // This is ceiling division: 17 items give 17 % 8 = 1, so 2 + 1 = 3 pages; 16 items give 2
        // pages; an empty list gives 0 pages.
        int pageCount = dataList.size() % maxDataContain > 0 ? dataList.size() / maxDataContain + 1 : dataList.size() / maxDataContain;
        for (int i = 0; i < pageCount; i++) {
            int start = i * maxDataContain;
            int end = (i + 1) * maxDataContain;
            // Clips the last page; with 17 items the third page covers index 16 up to 17, which is
            // one item.
            if (end > dataList.size()) {
                end = dataList.size();
            }
            QuickInputFragment fragment = new QuickInputFragment();
            fragment.setData(dataList.subList(start, end));
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
