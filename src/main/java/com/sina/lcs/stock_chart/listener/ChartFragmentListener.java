/*
 * Callbacks from a chart fragment to its host: crosshair show and hide, orientation requests, line
 * type switches, remind updates while the crosshair slides, and drag start and end on the
 * drill-down chart.
 */
package com.sina.lcs.stock_chart.listener;

import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel;
import com.sina.lcs.stock_chart.model.LineType;

public interface ChartFragmentListener {
    
    void onShowHighLight();
    
    void onHideHighLight();
    
    boolean onRequestOrientation(int orientation);
    
    void onLineTypeChanged(LineType lineType, String extendSelectedType);
    
    /**
     * 分时K线图显示十字光标线时，滑动事件回调
     */
    void onUpdateRemindChanged(LineType lineType, BSPointViewModel item);
    
    //下钻图拖动事件的开始回调
    void onChartDragStart();
    
    //下钻图拖动事件的结束回调
    void onChartDragEnd();
    
}
