/*
 * Checks whether a stock symbol is in a caller-supplied list, comparing without case, and keeps a
 * process-wide map from symbol to status. A lazily created singleton exposes the instance methods,
 * but all the state lives in static fields, so every caller shares it. addStatus records the
 * latest status of a StockItem, and setRealStatus later copies that recorded status onto another
 * item with the same symbol. Both methods lock on the map while they touch it.
 */
package com.sina.fennenix_library.stock.util;

import com.sina.fennenix_library.stock.model.StockItem;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能类：检测股票是不是自选
 */
public class OptionalStocksUtil {
	/**
	 * Because the field is volatile, the double-checked creation in getInstance publishes a fully
	 * built instance to other threads.
	 */
	private static volatile OptionalStocksUtil optionalStocksUtil = null;
	private static StockType[] types = {StockType.cn, StockType.hk, StockType.us};
	/**
	 * The getter returns this list object itself, so callers that change it change the shared
	 * state.
	 */
	private static List<String> mySymbolList = new ArrayList<>();


	/**
	 * Keyed by symbol; only the most recent status recorded for each symbol is kept.
	 */
	private static Map<String, Integer> StatusMap = new HashMap<>();

	private OptionalStocksUtil() {

	}

	/**
	 * 单例模式
	 *
	 * @return
	 */
	public static OptionalStocksUtil getInstance() {
		if (null == optionalStocksUtil) {
			synchronized (OptionalStocksUtil.class) {
				if (null == optionalStocksUtil) {
					optionalStocksUtil = new OptionalStocksUtil();
				}
			}
		}
		return optionalStocksUtil;
	}

	public boolean isSelected(List<StockItem> list, String symbol) {
		if (null == symbol || null == list) {
			return false;
		}
		// 忽略大小写比较代码
		Iterator<StockItem> iterator = list.iterator();
		while (iterator.hasNext()) {
			StockItem next = iterator.next();
			String code = next.getSymbol();
			// Both sides are lowercased and compared, so "SH600000" matches "sh600000"; items with
			// a null symbol are skipped, and the first match returns at once.
			if (null != code && symbol.toLowerCase().compareTo(code.toLowerCase()) == 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isSelectedInStrings(List<String> list, String symbol) {
		if (null == symbol || null == list) {
			return false;
		}
		Iterator<String> iterator = list.iterator();
		while (iterator.hasNext()) {
			String next = iterator.next();
			String code = next;
			// Null entries in the list are skipped rather than failing.
			if (null != code && symbol.toLowerCase().compareTo(code.toLowerCase()) == 0) {
				return true;
			}
		}
		return false;
	}


	public static List<String> getMySymbolList() {
		return mySymbolList;
	}

	public void addStatus(StockItem data) {
		if(data!=null){
			String symbol = data.getSymbol();
			int status = data.getStatus();
			synchronized (StatusMap) {
				// A null symbol is still stored, because HashMap accepts null keys.
				if (StatusMap.containsKey(symbol)) {
					StatusMap.remove(symbol);
				}
				StatusMap.put(symbol, status);
			}
		}
	}

	public void setRealStatus(StockItem stockData){
		if(stockData != null && stockData.getSymbol()!=null){
			Integer status;
			synchronized (StatusMap) {
				status = StatusMap.get(stockData.getSymbol());
			}
			// An item whose symbol has no recorded status keeps its current status; the lookup
			// runs under the lock, but setStatus is called after the lock is released.
			if(status != null){
				stockData.setStatus(status);
			}
		}
	}
}
