/*
 * Caches JSON strings for plate stocks, search history, alert lists, K-line charts and HgtAndAH
 * data in named NavigationNewsDB tables, and sends change broadcasts. Each method opens the table
 * it needs, does its read or write and closes it, so no connection is held between calls. Reads go
 * through getNavigationNews, which never returns null; plate, search, alert and HgtAndAH writes go
 * through updateNavigationNews, while K-line writes take a capped, transactional path. A shared
 * instance comes from getInstance.
 */
package com.sina.fennenix_library.stock.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.sina.fennenix_library.stock.model.SearchStockItem;
import com.sina.fennenix_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends BaseDbManager {
	/**
	 * StockAlert发生变化的广播
	 */
	public static final String Action_StockAlert_Changed = DBManager.class.getName() + ".StockAlert_Changed";
	public static final String Action_HeadLine_Changed = DBManager.class.getName() + ".HeadLine_Changed";
	public static final String Action_Account_Changed = DBManager.class.getName() + ".Account_Changed";
	public static final String Action_OptionalStocks_Changed = DBManager.class.getName() + ".OptionalStocks_Changed";

	public static final String Table_HotStocks = "table_hot_stocks";
	public static final String Table_HotStocks_Src = "table_hot_stocks_src";
	public static final String Table_ViewPont_FormDraft = "viewpoint_fdraft_";
	public static final String Table_ViewPont_TempDraft = "viewpoint_tdraft_";
	public static final String Table_WeiboUsers = "table_weobousers";

	/**
	 * volatile, so the double-checked locking in getInstance never exposes a partly built instance
	 * to another thread.
	 */
	private static volatile DBManager dbManager = null;

	private static final long updateNews_Interval = 10 * 60 * 1000L;// 新闻的间隔更新
	private static final long updateMarket_Interval = 15 * 1000L;// 行情的间隔更新

	private final String Table_Tabs = "Table_Tabs";
	private final String Table_Sina_Finance_Ids = "sina_finance_ids";
	private final String Table_Readed_Ids = "table_readed_ids";
	private final String Table_AllOptional = "table_all_optional";
	private final String Table_LocalOptional = "table_local_optional";
	private final String Table_MyOptional = "table_my_optional";
	private final String Table_HangQing = "table_hangqing";
	private final String Table_Lcs_HotWord_History = "table_lcs_hotWord_history";
	private final String Table_Chart_K_Day = "table_line_k";
	private final String Table_Chart_BeforeK_Day = "table_line_before_k";
	private final String Table_Chart_AfterK_Day = "table_line_after_k";
	private final String Table_HgtAndAH = "table_hgtandah";
	private final String Table_LocalZiXunTabs = "table_zixuntabs_";

	/**
	 * The outer check skips locking once the instance exists; the inner one, under the lock, stops
	 * two racing threads from each creating one. The constructor is public, so separate instances
	 * can still be made directly.
	 */
	public static DBManager getInstance() {
		if (dbManager == null) {
			synchronized (DBManager.class) {
				if (dbManager == null) {
					dbManager = new DBManager();
				}
			}
		}
		return dbManager;
	}

	public DBManager() {
		super();
	}

	/**
	 * 当添加广播时，都要携带一个Action_SimpleName
	 */
	public static final String Action_SimpleName = "Action_SimpleName";
	public static final String Action_Lcs_Sub_Changed = DBManager.class.getName() + ".Lcs_Sub_Changed";

	@Override
	public void sendBroadcast(Context context, final String action) {
		if (context != null && action != null) {
			Intent intent = new Intent(action);
			intent.putExtra(Action_SimpleName, context.getClass().getSimpleName());
			context.sendBroadcast(intent);
		}
	}


	/**
	 * Row cap per K-line table: once a table holds this many rows, the next K-line write empties
	 * it first.
	 */
	private int Max_K_Day = 20;

	@Override
	public NavigationNewsItem getNavigationNews(Context context, String tableName, String id) {
		String json = null;
		long stamp = 0;
		NavigationNewsDB db = null;
		NavigationNewsItem param = new NavigationNewsItem();
		if (id != null) {
			try {
				db = new NavigationNewsDB(context);
				db = db.open(tableName);

				Cursor cursor = db.getData(id);

				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						int index = cursor.getColumnIndex("json");
						json = cursor.getString(index);
						try {
							stamp = Long.parseLong(cursor.getString(cursor.getColumnIndex("stamp")));
						} catch (NumberFormatException e) {
						}
					}
					cursor.close();
				}
				param.setJson(json);
				param.setStamp(stamp);
			} catch (IllegalStateException e) {
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
		return param;
	}

	@Override
	public void deleteNavigationNews(Context context, String tableName, String id) {
		if (id != null) {
			// Not wrapped in a try, so an exception from open or delete reaches the caller.
			NavigationNewsDB db = new NavigationNewsDB(context).open(tableName);
			db.deletData(id);
			db.close();
		}
	}

	@Override
	public void clearNavigationNewsTable(Context context, String tableName) {
		if (tableName != null) {
			NavigationNewsDB db = new NavigationNewsDB(context).open(tableName);
			db.deleteAll();
			db.close();
		}
	}

	@Override
	public long updateNavigationNews(Context context, String tableName, String id, String json) {
		NavigationNewsDB db = null;
		long result = -1;
		try {
			db = new NavigationNewsDB(context).open(tableName);
			Cursor cursor = db.getData(id);
			result = cursor != null && cursor.getCount() > 0 ? db.deletData(id) : -1;
			result = db.insert(id, json, "" + new Date().getTime());
			if (cursor != null) {
				cursor.close();
			}
		} catch (IllegalStateException e) {
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}


	/**
	 * 是否需要更新新闻,10分钟更新一次
	 *
	 * @param lastTime
	 * @return
	 */
	@Override
	public boolean isNeedUpdateNavigationNews(long lastTime) {
		return isNeedUpdate(lastTime, updateNews_Interval);
	}
	/**
	 * 需要更新？
	 *
	 * @param lastTime
	 *            上次更新的时间
	 * @param Interval
	 *            间隔的时间
	 * @return
	 */
	@Override
	public boolean isNeedUpdate(long lastTime, long Interval) {
		Date date = new Date();
		long now = date.getTime();
		SinaUtils.log(getClass(), "isNeedUpdate Date().getTime()=" + now + " millis=" + lastTime);
		// Strictly greater: with the 600000 ms news interval, a lastTime 540000 ms ago gives false
		// and one 600001 ms ago gives true; a lastTime of 0 reads as stale.
		return now - lastTime > Interval ? true : false;
	}

	/******************************************市场*******************************************************************/

	public void updatePlateStock(Context context, String type, String json) {
		if (type != null && json != null) {
			// Every plate type shares the plate_stock table, keyed by type; a null type or json
			// writes nothing.
			updateNavigationNews(context, "plate_stock", type, json);
		}
	}

	public NavigationNewsItem getPlateStock(Context context, String type) {
		NavigationNewsItem item = null;
		if (type != null)
			item = getNavigationNews(context, "plate_stock", type);
		return item;
	}

	/******************************************搜索历史********************************************************************/
	@Override
	public List<SearchStockItem> getAllSearchHistory(Context context) {
		// Parses each json row of stock_search_history into a SearchStockItem, skipping null json
		// and null parse results; an exception stops the loop but keeps what was already parsed.
		List<SearchStockItem> stocks = new ArrayList<>();
		NavigationNewsDB db = null;
		Cursor cursor = null;
		try {
			db = new NavigationNewsDB(context);
			db = db.open("stock_search_history");

			cursor = db.selectAll();
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex("json");
				do {
					String json = cursor.getString(index);
					if (json != null) {
						SearchStockItem param = new SearchStockItem();
						param = param.parser(json);
						if (param != null)
							stocks.add(param);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		// Keeps only the last 20 in cursor order: with 25 parsed items it returns subList(5, 25),
		// a view backed by the full list.
		return stocks != null&&stocks.size() > 20 ? stocks.subList(stocks.size() - 20, stocks.size()) : stocks;
	}

	@Override
	public void clearAllSearchHistory(Context context) {
		clearNavigationNewsTable(context, "stock_search_history");
	}

	public String getOneSearchHistory(Context context, String codeName) {
		// getJson is called directly because getNavigationNews never returns null.
		return getNavigationNews(context, "stock_search_history",codeName).getJson();
	}

	/**
	 * 更新搜索结果
	 *
	 * @param context
	 * @param codeName
	 * @param json
	 */
	@Override
	public void updateOneSearchHistory(Context context, String codeName, String json) {
		updateNavigationNews(context, "stock_search_history", codeName, json);
	}

	/**
	 * 删除搜索结果
	 *
	 * @param context
	 * @param code
	 */
	public void deleteOneSearchHistory(Context context, String code) {
		deleteNavigationNews(context, "stock_search_history", code);
	}

	/*******************************************提醒列表***************************************************************/

	/**
	 * 根据id号获取提醒列表的数据
	 *
	 * @param context
	 * @param userId
	 * @return
	 */
	public String getAlertSetList(Context context, String userId) {
		return getNavigationNews(context, "alert_set_list", userId).getJson();
	}

	/**
	 * 更新提醒列表
	 *
	 * @param context
	 * @param userId
	 * @param json
	 */
	public void updateAlertSetList(Context context, String userId, String json) {
		updateNavigationNews(context, "alert_set_list", userId, json);
	}

	/**
	 * 删除提醒列表
	 *
	 * @param context
	 * @param userId
	 */
	public void deleteAlertSetList(Context context, String userId) {
		deleteNavigationNews(context, "alert_set_list", userId);
	}

	/*******************************************提醒列表END***************************************************************/

	/*******************************************K线********************************************************************/

	/**
	 * @param stockType
	 * @param codeName
	 * @param json
	 */
	public void updateSinaKLine(Context context, StockType stockType, String codeName, String json) {
		if (stockType != null && codeName != null && json != null) {
			// The row id joins the type's toString and the code with an underscore, so one table
			// holds every type and code pair.
			String type = stockType.toString()+"_"+codeName;
			updateSinaKLine(context, type, json, Table_Chart_K_Day);
		}
	}

	/**
	 * Runs in one transaction: if the table already holds Max_K_Day rows it is emptied, then the
	 * id's row is updated when present or inserted, stamped with the current milliseconds. With 20
	 * rows stored, any write, even to one of those ids, clears the table and inserts, leaving one
	 * row. An exception skips setTransactionSuccessful, so endTransaction rolls the whole change
	 * back. open sits outside the try, so its failure reaches the caller.
	 */
	private void updateSinaKLine(Context context, String id, String json, String tableName) {
		NavigationNewsDB db = new NavigationNewsDB(context);
		db = db.open(tableName);

		Cursor cursor = null;

		try {
			db.beginTransaction();
			cursor = db.selectAll();

			if (cursor != null) {
				if (cursor.getCount() >= Max_K_Day) {
					db.deleteAll();
				}
				cursor.close();
			}

			cursor = db.getData(id);

			if (cursor != null && cursor.getCount() > 0) {
				db.updateData(id, json, "" + new Date().getTime());
			} else {
				db.insert(id, json, "" + new Date().getTime());
			}
			if (cursor != null) {
				cursor.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}

		// Closed only after endTransaction, so the transaction is finished before the connection
		// goes.
		db.close();
	}

	public NavigationNewsItem getSinaKLine(Context context, StockType stockType, String codeName) {
		NavigationNewsItem param = null;
		// A null stockType or codeName returns null rather than an item.
		if (stockType != null && codeName != null) {
			String type = stockType.toString()+"_"+codeName;
			param = getNavigationNews(context, Table_Chart_K_Day, type);
		}
		return param;
	}

	public NavigationNewsItem getSinaBeforeKLine(Context context, String code) {
		// Before and after K-lines are keyed by the bare code, unlike getSinaKLine's type-prefixed
		// id.
		return code != null ? getNavigationNews(context, Table_Chart_BeforeK_Day, code) : null;
	}

	public void updateSinaBeforeKLine(Context context, String code, String json) {
		if (code != null && json != null) {
			updateSinaKLine(context, code, json, Table_Chart_BeforeK_Day);
		}
	}

	public NavigationNewsItem getSinaAfterKLine(Context context, String code) {
		return code != null ? getNavigationNews(context, Table_Chart_AfterK_Day, code) : null;
	}

	public void updateSinaAfterKLine(Context context, String code, String json) {
		if (code != null && json != null) {
			updateSinaKLine(context, code, json, Table_Chart_AfterK_Day);
		}
	}

	/*******************************************K线END********************************************************************/

	/*******************************************沪港通及深港通********************************************************************/
	public void updateHgtAndAH(Context context, String code, String json) {
		if (code != null && json != null) {
			updateNavigationNews(context, Table_HgtAndAH, code, json);
		}
	}

	public String getHgtAndAH(Context context, String code) {
		// A null code returns null without touching the database.
		return code != null ? getNavigationNews(context, Table_HgtAndAH, code).getJson() : null;
	}

}
