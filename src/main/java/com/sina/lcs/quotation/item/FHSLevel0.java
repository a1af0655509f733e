/*
 * Top-level group row for a multi-type RecyclerView list, wrapping an Industry and holding
 * FHSLevel1 children through AbstractExpandableItem; it reports expand depth 0 and view type 1.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.fd.Industry;

public class FHSLevel0 extends AbstractExpandableItem<FHSLevel1> implements MultiItemEntity {
    public FHSLevel0(Industry industry) {
        this.industry = industry;
    }

    public Industry industry;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
