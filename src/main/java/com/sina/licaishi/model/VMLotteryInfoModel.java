/*
 * Pairs a LotteryUserModel with a ContentData wrapper around a list of LotteryModel entries,
 * whereas VMLotteryDrawModel holds a list of the same type directly, without the wrapper.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.ContentData;

import java.io.Serializable;
import java.util.List;

public class VMLotteryInfoModel implements Serializable{

    private static final long serialVersionUID = 1L;

    private LotteryUserModel user_info;
    /**
     * The setter replaces the whole wrapper, and neither the wrapper nor its inner list is copied.
     */
    private ContentData<List<LotteryModel>> user_prize_page;

    public LotteryUserModel getUser_info() {
        return user_info;
    }

    public void setUser_info(LotteryUserModel user_info) {
        this.user_info = user_info;
    }

    public ContentData<List<LotteryModel>> getUser_prize_page() {
        return user_prize_page;
    }

    public void setUser_prize_page(ContentData<List<LotteryModel>> user_prize_page) {
        this.user_prize_page = user_prize_page;
    }

}
