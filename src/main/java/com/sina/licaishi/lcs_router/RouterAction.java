/*
 * Base for a named router action: subclasses must implement the data-only invoke, while both URL
 * overloads return null unless a subclass overrides them.
 */
package com.sina.licaishi.lcs_router;

import android.content.Context;

import java.util.HashMap;

/**
 * 说明：路由对应的请求
 */
public abstract class RouterAction {

    public abstract RouterResult invoke(Context context, HashMap<String, Object> data);

    public  RouterResult invoke(Context context, String url, HashMap<String, Object> data){
        return  null;
    }
    public  RouterResult invoke(Context context, String url1, String url2, HashMap<String, Object> data){
        return  null;
    }
}
