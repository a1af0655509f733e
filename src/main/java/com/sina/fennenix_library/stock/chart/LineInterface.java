package com.sina.fennenix_library.stock.chart;

import java.util.List;

/**
 * Receives the chart data WebViewUtils loads: the K-line or minute-line text as it came, a text line
 * of another type (before or after price adjustment), or an already decrypted list. The type is the
 * ordinal of DataParser.LineType.
 */
public interface LineInterface {

    void onKLine(String jsData);

    void onMinLine(String jsData);

    void onLine(String jsData, int typeOrdinal);

    void onLine(List<?> list, int typeOrdinal);
}
