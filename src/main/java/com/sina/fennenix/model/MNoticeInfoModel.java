package com.sina.fennenix.model;

import java.io.Serializable;

/************************

 用途： 直播列表 推荐风格实体

 ************************/
public class MNoticeInfoModel implements Serializable{

    /*
					    "title": "我是公告",
					    "is_live": 1
					*/
        public int is_live;
        /**
         * is_live arrives as a number, and title holds the notice text.
         */
        public String title;

}
