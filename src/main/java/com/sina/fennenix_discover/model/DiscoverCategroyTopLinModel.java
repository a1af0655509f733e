/*
 * Flattens a category name and its items into one indexed list: position 0 is the name and each
 * later position is one item's content, so the count is always items plus one.
 */
package com.sina.fennenix_discover.model;

import java.util.ArrayList;
import java.util.List;

public class DiscoverCategroyTopLinModel {
    private String mCategoryName;
    private List<DiscoverTopLinModel.DataBean>mItem=new ArrayList<>();
    public DiscoverCategroyTopLinModel(String categoryName) {
        this.mCategoryName=categoryName;
    }
    public void setmCategoryName(String categoryName){
        this.mCategoryName=categoryName;
    }
    public void addItem(DiscoverTopLinModel.DataBean bean){
        mItem.add(bean);
    }
    /**
     * The index is shifted by one; with two items, position 2 returns the second item's content
     * and position 3 throws IndexOutOfBoundsException.
     */
    public String getItem(int position){
        if (position==0){
            return mCategoryName;
        }
        return mItem.get(position-1).getContent();
    }
    public int getItemCount(){
        return mItem.size()+1;
    }

}
