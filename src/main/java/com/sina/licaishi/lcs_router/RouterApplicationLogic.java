package com.sina.licaishi.lcs_router;

import android.app.Application;

/**
 * 说明：初始化配置
 */
public class RouterApplicationLogic {
    /**
    * 初始化
    */
    public  void onCreate(Application application){

    }
}
