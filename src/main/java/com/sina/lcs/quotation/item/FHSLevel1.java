/*
 * Child row under an FHSLevel0 group, holding a title and a Stock; reports view type 2, and
 * isLastInGroup starts false until set.
 */
package com.sina.lcs.quotation.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.fd.Stock;

public class FHSLevel1 implements MultiItemEntity {
    public FHSLevel1(String title, Stock result) {
        this.title = title;
        this.result = result;
    }

    public String title;
    public Stock result;
    public boolean isLastInGroup;

    @Override
    public int getItemType() {
        return 2;
    }
}
