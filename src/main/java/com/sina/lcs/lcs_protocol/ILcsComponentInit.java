package com.sina.lcs.lcs_protocol;

import android.content.Context;

/**
 * LcsInitCenter calls init only on scanned classes that implement this interface.
 */
public interface ILcsComponentInit {

    /**
     * 初始化组件
     * @param context 上下文
     * @param debuggable 是否为调试模式
     */
    void init(Context context, Boolean debuggable);
}
