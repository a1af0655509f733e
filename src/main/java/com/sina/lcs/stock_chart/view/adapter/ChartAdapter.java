package com.sina.lcs.stock_chart.view.adapter;

import com.github.mikephil.charting.data.CombinedData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a chart view, as a list adapter feeds a list: it builds the chart data of what it holds,
 * and tells its registered observers (the chart views) when that data changed.
 */
public abstract class ChartAdapter {

    /** Told when the adapter's data changed, so the chart rebuilds and redraws. */
    public static abstract class AdapterDataObserver {
        public void onChanged() {
        }
    }

    private final List<AdapterDataObserver> observers = new ArrayList<>();

    public void registerAdapterDataObserver(AdapterDataObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public void notifyDataSetChanged() {
        List<AdapterDataObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (AdapterDataObserver observer : copy) {
            observer.onChanged();
        }
    }

    /** The chart data of everything the adapter holds. */
    public abstract CombinedData buildChartData();

    /** The chart data of the entries from start (inclusive) to end (exclusive). */
    public abstract CombinedData buildChartData(int start, int end);

    public abstract TimerAxis getCurrentTimerAxis();

    public abstract String getCurrentCategoryId();

    public abstract LineType getCurrentLineType();

    public abstract String getCurrentIndex();

    public abstract int getDecimalDigits();
}
