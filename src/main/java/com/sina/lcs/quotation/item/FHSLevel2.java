/*
 * Row of view type 4 holding an Industry or a MarketIndexItem; the no-argument constructor leaves
 * industry null, and isUs starts false.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.fd.Industry;
import com.sina.lcs.quotation.model.MarketIndexItem;

public class FHSLevel2 implements MultiItemEntity {
    public FHSLevel2(Industry industry) {
        this.industry = industry;
    }
    public Industry industry;
    public MarketIndexItem marketIndexItem;
    public boolean isUs;

    public FHSLevel2() {
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
