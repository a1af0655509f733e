package com.sina.lcs.stock_chart.view;

import android.support.annotation.NonNull;

import com.sina.lcs.stock_chart.constant.LoadType;

import java.util.List;

/**
 * View contract for a loader. loadType tells the view which load the data, loading, error or empty
 * state belongs to.
 */
public interface IView<T> {

    /**
     * 显示数据
     * @param data 显示的数据
     * @param loadType 加载类型
     */
    @NonNull
    void showData(T data, LoadType loadType);

    /**
     * 显示数据
     * @param data 显示的数据
     * @param loadType 加载类型
     */
    @NonNull
    void showDatas(List<T> data, LoadType loadType);

    /**
     * 显示 Loading
     * @param loadType 加载类型
     */
    void showLoading(LoadType loadType);

    /**
     * 显示 Error
     * @param loadType 加载类型
     */
    void showError(LoadType loadType);

    /**
     * 显示 Empty
     * @param loadType 加载类型
     */
    void showEmpty(LoadType loadType);
}
