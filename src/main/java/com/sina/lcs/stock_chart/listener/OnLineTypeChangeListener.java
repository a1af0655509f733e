/*
 * Callback receiving the old and new LineType plus an fqType string when a chart's line type
 * changes; EMPTY ignores it.
 */
package com.sina.lcs.stock_chart.listener;

import com.sina.lcs.stock_chart.model.LineType;

public interface OnLineTypeChangeListener {
    OnLineTypeChangeListener EMPTY = new OnLineTypeChangeListener() {
        @Override
        public void onLineTypeChanged(LineType oldLineType, LineType newLineType, String fqType) {

        }
    };

    void onLineTypeChanged(LineType oldLineType, LineType newLineType, String fqType);
}
