package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * 持仓比赛--最新开赛
 */

public class MatchOpneModel implements Serializable {

        public String summary ;//简介
        public String img ;//头像链接
        public String id ;//最新开赛比赛ID
        public String sign_time ;//报名人数
        public String name ; //比赛名称
        /**
         * Both status fields are ints. The time fields stay strings and must be parsed before they
         * can be compared.
         */
        public int play_status ;//比赛状态(0：报名中，1：即将开始(报名结束到开赛之间)，2进行中，3：已结束)
        public int sign_status ;//报名是否已经结束(0表示正在报名；1表示已经结束)
        public String play_end_time ;//比赛结束时间
        public String play_start_time ;//比赛开始时间
        public String sign_end_time ;//报名结束时间
        public String sys_time ;//系统时间
        public String match_rule ;//格式：总资产 account_value

}
