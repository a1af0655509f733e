/*
 * Backs a three-page pager of main-force net-inflow fragments for industry, concept and region
 * plates, in that order. setContent stores the three lists from a result and pushes each to the
 * fragment currently held for its page. instantiateItem gives a fragment its title, a "more" click
 * handler and any stored list as the fragment is attached. Data therefore reaches a page whether
 * setContent or page creation comes first. The fragments list is indexed by page and holds null
 * for pages not currently attached.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.MainNetInflowFragment;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.PlateFinanceResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainNetInflowPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page titles, indexed by position to match the dataList order.
     */
    private List<String> titles = Arrays.asList("行业主力净流入（亿）", "概念主力净流入（亿）", "地区主力净流入（亿）");
    private List<List<Finance>> dataList = new ArrayList<>();
    private List<MainNetInflowFragment> fragments = new ArrayList<>();
    private Context context;

    public MainNetInflowPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setContent(PlateFinanceResult result) {
        // Clearing first keeps the three lists at indices 0 to 2. A null result throws
        // NullPointerException at getIndustryPlate.
        dataList.clear();
        dataList.add(result.getIndustryPlate());
        dataList.add(result.getConceptPlate());
        dataList.add(result.getRegionPlate());

        for (int i = 0; i < getCount(); i++) {
            // Page i's data goes to fragments.get(i), the fragment currently held for page i.
            if (i < fragments.size() && fragments.get(i) != null &&
                    fragments.get(i) instanceof MainNetInflowFragment) {
                fragments.get(i).setData(dataList.get(i));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns an empty fragment; the title, listener and data are attached in instantiateItem.
        MainNetInflowFragment f = new MainNetInflowFragment();

        return f;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // super returns the fragment the manager already holds for this position, or one from
        // getItem. Each call stores it in fragments at its position.
        final MainNetInflowFragment fragment = (MainNetInflowFragment) super.instantiateItem(container, position);
        fragment.setClickMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FundsListActivity.class);
                // Position 0, 1 or 2 picks the industry, concept or region label passed to the
                // funds list.
                switch (position) {
                    case 0:
                        intent.putExtra("CURRENT_TYPE", "行业");
                        break;
                    case 1:
                        intent.putExtra("CURRENT_TYPE", "概念");
                        break;
                    case 2:
                        intent.putExtra("CURRENT_TYPE", "地区");
                        break;
                    default:
                        break;
                }

                context.startActivity(intent);
            }
        });
        fragment.setTitle(titles.get(position));
        // Pads with nulls so that set never goes past the end. For example, attaching page 2 first
        // grows the list to three entries.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        // Before any setContent the data list is empty, and the fragment gets its data at the next
        // setContent.
        if (position < dataList.size()) {
            fragment.setData(dataList.get(position));
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clears the slot only if it still holds this fragment, so a newer fragment already stored
        // there is kept.
        if (position < fragments.size() && fragments.get(position) == object) {
            fragments.set(position, null);
        }
        super.destroyItem(container, position, object);
    }

}
