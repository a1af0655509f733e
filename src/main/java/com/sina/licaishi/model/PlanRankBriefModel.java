/*
 * Holds one ranking list for the position contest. type selects the total, weekly or daily
 * ranking, and data carries the ranked users as MUserModel entries. Plain accessors only.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;
import java.util.List;

/************************

 用途： 持仓比赛总榜排行模型

 ************************/
public class PlanRankBriefModel implements Serializable {
    private static final long serialVersionUID = -6608442755351999451L;

    private int type;
    private List<MUserModel> data;

    /**
     * Static accessor for the serialization version, callable without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MUserModel> getData() {
        return data;
    }

    public void setData(List<MUserModel> data) {
        this.data = data;
    }

    // type 0:总榜排行 1:周排行 2:日排行
    // total_rank：总榜排名
    //  weekly_rank:周排名；
    //  day_rank:日排名
    //  registered_time:注册时间
    //  gain_rate:投资收益率


}
