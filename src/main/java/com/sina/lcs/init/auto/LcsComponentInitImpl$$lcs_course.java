/*
 * Implements the component init hook by passing the context and debug flag to CoursePlugin.init;
 * LcsInitCenter creates it reflectively through its no-argument constructor.
 */
package com.sina.lcs.init.auto;

import android.content.Context;

import com.sina.lcs.lcs_protocol.ILcsComponentInit;

import sina.com.cn.courseplugin.CoursePlugin;

/**
 * 由 LcsInitCenter 扫描 com.sina.lcs.init.auto 包后反射加载，不要擅自更改
 */
public class LcsComponentInitImpl$$lcs_course implements ILcsComponentInit{
    @Override
    public void init(Context context, Boolean debuggable) {
        CoursePlugin.init(context, debuggable);

    }

}
