/*
 * Callback pair told when the crosshair is shown or hidden.
 */
package com.sina.lcs.stock_chart.listener;

public interface IHighLightListener {
    
    /**
     * 显示十字线
     */
    void onShowHighLight();
    
    /**
     * 隐藏十字线
     */
    void onHideHighLight();
    
    
}
