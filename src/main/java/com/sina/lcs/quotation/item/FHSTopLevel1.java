/*
 * Row of view type 3 carrying a list of index data; the list starts empty, not null, so callers
 * can add to it directly.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.quotation.model.FhsIndexData;

import java.util.ArrayList;
import java.util.List;

public class FHSTopLevel1 implements MultiItemEntity {
    public List<FhsIndexData> indexList=new ArrayList<>();

    @Override
    public int getItemType() {
        return 3;
    }
}
