package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group title row of the ranked quote lists, with Level1 rows as its children.
 */
public class Level0 extends AbstractExpandableItem<Level1> implements MultiItemEntity {

    public Level0(String title) {
        this.title = title;
    }

    public String title;

    /**
     * Level 0 marks the outermost expandable level.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Item type 1 is QuoteAdapter.NORMAL_TYPE_TITLE.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
