/*
 * Pairs a LotteryUserModel with a list of LotteryModel entries from the licaishi package. Both
 * stay null until their setters run, and the list is stored as the given reference, not copied.
 */
package com.sina.fennenix.model;

import com.sina.licaishi.model.LotteryUserModel;

import java.io.Serializable;
import com.sina.licaishi.model.LotteryModel;

import java.util.List;

public class VMLotteryDrawModel implements Serializable{

    private static final long serialVersionUID = 1L;

    private LotteryUserModel user_info;
    private List<LotteryModel> prize_list;

    public LotteryUserModel getUser_info() {
        return user_info;
    }

    public void setUser_info(LotteryUserModel user_info) {
        this.user_info = user_info;
    }

    public List<LotteryModel> getPrize_list() {
        return prize_list;
    }

    public void setPrize_list(List<LotteryModel> prize_list) {
        this.prize_list = prize_list;
    }

}
