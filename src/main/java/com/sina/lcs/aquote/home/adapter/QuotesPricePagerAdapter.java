/*
 * Pages a list of quote symbols three at a time into QuotesPriceFragment instances, using at most
 * the first twelve symbols, so there are at most four pages. setContent swaps in the list and
 * redraws, and instantiateItem hands each page its slice and starting index.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sina.lcs.aquote.home.fragment.QuotesPriceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情价格Pager，每页3个，最多12个
 */
public class QuotesPricePagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<String> symbols = new ArrayList<>();

    public QuotesPricePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setContent(List<String> symbols) {
        this.symbols = symbols;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        QuotesPriceFragment fragment =new QuotesPriceFragment ();
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QuotesPriceFragment quotesPriceFragment  = (QuotesPriceFragment) super.instantiateItem(container,position);
        // Page p gets symbols from 3p up to min(3p+3, size) and start index 3p; for example, 7
        // symbols give pages of 3, 3 and 1, with the last page starting at 6.
        if(position*3<=symbols.size()){
            quotesPriceFragment.setQuotes (symbols.subList(position*3,Math.min(position*3+3,symbols.size())),position*3);
        }

        return quotesPriceFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after setContent, so each page receives
        // its new slice.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if(symbols==null){
            return  0;
        }
        int count = symbols.size ()<12 ?symbols.size():12;
        return (int)Math.ceil(count/3d);
    }


}
