/*
 * Loads stock chart data on background threads and delivers it to a LineInterface listener on the
 * thread that created this object. Each request method throttles itself, then starts a worker
 * thread. For K and adjusted K data, the worker reads a fresh database copy or fetches through the
 * market manager and writes successful results back; minute data is always fetched. The worker
 * posts its DataParser to a Handler, and processData routes it by line type, either parsing the
 * string into item lists or forwarding it raw. cancel() detaches the listener and flags running
 * tasks.
 */
package com.sina.fennenix_library.stock.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.galvevio.parser.DecryptKLine;
import cn.com.galvevio.parser.DecryptMinLine;
import cn.com.galvevio.parser.MinuteItem;

import com.sina.fennenix_library.stock.MarketManager;
import com.sina.fennenix_library.stock.chart.DataParser.LineType;
import com.sina.fennenix_library.stock.db.DBManager;
import com.sina.fennenix_library.stock.db.NavigationNewsItem;
import com.sina.fennenix_library.stock.http.SinaHttpResponse;
import com.pelrezo.framework.util.StockType;

import java.io.Serializable;
import java.util.List;

public class WebViewUtils {

	private LineInterface mLineInterface = null;

	private SinaLineTask kLineTask = null;
	private SinaLineTask minLineTask = null;

	private SinaLineTask beforeRhTask = null;
	private SinaLineTask afterRhTask = null;

	/**
	 * Launch time of the last task for each chart type. A value of 0 means no task has run yet or
	 * the last load failed, so the next request passes the throttle.
	 */
	private long lastKineTime = 0;
	private long lastMinLineTime = 0;

	private long lastBeforeRhTime = 0;
	private long lastAfterRhTIme = 0;

	/**
	 * Cache windows used when the caller passes isCache: 30 minutes for K and adjusted K data, 1
	 * minute for minute data.
	 */
	private final long Kline_Interval = (long) (1000 * 60 * 30);
	private final long MinLine_Interval = (long) (1000 * 60);

	private class SinaLineTask extends Thread {

		/**
		 * One hour, passed to isNeedUpdate together with a stored row's stamp; when no update is
		 * needed, the stored JSON is used without a network fetch.
		 */
		private final long update_Interval = 1000L * 60 * 60;
		private Context context = null;
		private StockType stockType = null;
		private LineType lineType = null;
		private String symbol = null;

		public SinaLineTask(Context context, StockType stockType,
				LineType lineType, String symbol) {
			this.context = context;
			this.stockType = stockType;
			this.lineType = lineType;
			this.symbol = symbol;

		}

		/**
		 * isCancel is set by cancel() and isDone by run(). The outer class reads isDone to decide
		 * whether a new task may start.
		 */
		private boolean isCancel = false;
		private boolean isDone = false;

		/**
		 * Only sets a flag and ignores its argument: the thread runs on and its fetch completes,
		 * but the result is not posted.
		 */
		protected void cancel(boolean mayInterruptIfRunning) {
			isCancel = true;
		}

		@Override
		public void run() {
			if (context == null || stockType == null || lineType == null
					|| symbol == null)
				return;

			// Starts as an empty parser so a cache hit can fill in its code and JSON directly; the
			// network branches replace it with the parser the manager returns.
			DataParser dataParser = new DataParser(null);

			DBManager dbManager = DBManager.getInstance();

			MarketManager marketManager = MarketManager.getInstance();

			switch (lineType) {
			case K:
				// K data is cached per stock type and symbol. A successful network result is
				// written back, so requests within the next hour read the database.
				NavigationNewsItem item =dbManager.getSinaKLine(context, stockType, symbol);
				if(item != null && !dbManager.isNeedUpdate(item.getStamp(), update_Interval))
				{
					dataParser.setCode(SinaHttpResponse.Success);
					dataParser.setJson(item.getJson());
				}
				else{
					dataParser = marketManager.getSinaKLine(stockType, symbol);
					if (dataParser.getCode() == SinaHttpResponse.Success) {
						dbManager.updateSinaKLine(context, stockType, symbol,
								dataParser.getJson());
					}
				}
			
				break;
			case BeforeK:
				NavigationNewsItem dbBeforeItem = dbManager.getSinaBeforeKLine(context, symbol);
				if(dbBeforeItem != null && !dbManager.isNeedUpdate(dbBeforeItem.getStamp(), update_Interval))
				{
					dataParser.setCode(SinaHttpResponse.Success);
					dataParser.setJson(dbBeforeItem.getJson());
				}else{
					dataParser = marketManager.getSinaBeforeKLine(symbol);
					if (dataParser.getCode() == SinaHttpResponse.Success) {
						dbManager.updateSinaBeforeKLine(context, symbol,
								dataParser.getJson());
					}
				}
				break;
			case AfterK:
				NavigationNewsItem dbAfterItem = dbManager.getSinaAfterKLine(context, symbol);
				if(dbAfterItem != null && !dbManager.isNeedUpdate(dbAfterItem.getStamp(), update_Interval))
				{
					dataParser.setCode(SinaHttpResponse.Success);
					dataParser.setJson(dbAfterItem.getJson());
				}else{
					dataParser = marketManager.getSinaAfterKLine(symbol);
					if (dataParser.getCode() == SinaHttpResponse.Success) {
						dbManager.updateSinaAfterKLine(context, symbol,
								dataParser.getJson());
					}
				}
				break;
			case Min:
				dataParser = marketManager.getSinaMin(context, stockType, symbol);
				break;
			default:
				break;
			}

			// isDone is set even when the task is cancelled, so a later request can still start a
			// new task.
			if (!isCancel) {
				notifyLoadDataOver(stockType, lineType, dataParser);
			}
			isDone = true;
		}
	};

	public WebViewUtils(Context context, LineInterface lineInterface) {
		try {
			mLineInterface = lineInterface;

			initHandler();

		} catch (OutOfMemoryError e) {
			System.gc();
			return;
		}
	}

	private Handler mHandler = null;

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// A Handler built with no arguments binds to the current thread's Looper, so processData
		// and every listener callback run on the thread that constructed this object.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					processData(msg);
					break;
				default:
					break;
				}
			};
		};
	}

	private void decryptKLine(String data) {
		if (data == null || mLineInterface == null)
			return;

		DecryptKLine K = new DecryptKLine();
		
		// The raw List from S_KLC_D is passed on unchanged, tagged with the K ordinal.
		List items = K.S_KLC_D(data);

		mLineInterface.onLine(items, LineType.K.ordinal());
	}

	private void decryptMinLine(String data, StockType stockType) {
		if (data == null || stockType == null || mLineInterface == null)
			return;

		DecryptMinLine m = new DecryptMinLine();
		// Always passes the library's CN stock type, whatever stockType was given.
		List<MinuteItem> items = m.TUtil_fB(data, false, cn.com.galvevio.parser.StockType.CN);
		
		mLineInterface.onLine(items, LineType.Min.ordinal());
	}

	/**
	 * cn and hk data is parsed into items and sent through onLine; other markets get the raw
	 * string through onKLine. Null data reaches onKLine as null, which tells the listener the load
	 * failed.
	 */
	private void notifyLoadKLineSrcOver(String data, StockType stockType) {
		if (data != null) {
			if (stockType == StockType.cn || stockType == StockType.hk) {
				decryptKLine(data);
			} else {
				notifyOnLine(data, LineType.K);
			}
		} else {
			notifyOnLine(null, LineType.K);
		}
	}

	private void notifyOnLine(String data, LineType lineType) {
		if (mLineInterface == null) {
			return;
		}

		switch (lineType) {
		case BeforeK:
		case AfterK:
			mLineInterface.onLine(data, lineType.ordinal());
			break;
		case K:
			mLineInterface.onKLine(data);
			break;
		case Min:
			mLineInterface.onMinLine(data);
			break;
		default:
			break;
		}
	}

	/**
	 * Mirrors the K routing, except that hk and us data goes out raw and every other market is
	 * parsed; null goes to onMinLine.
	 */
	private void notifyLoadMinLineSrcOver(String data, StockType stockType) {

		if (data != null) {
			if (stockType == StockType.hk || stockType == StockType.us) {
				notifyOnLine(data, LineType.Min);
			} else {
				decryptMinLine(data, stockType);
			}
		} else {
			notifyOnLine(null, LineType.Min);
		}
	}

	public Boolean getKLine(Context context, StockType stockType,
			String symbol, Boolean isCache) {

		Boolean isSuccess = false;

		// only start a new task once the previous one has finished
		if (kLineTask == null || kLineTask.isDone) {

			long currentTime = System.currentTimeMillis();
			long interval = currentTime - lastKineTime;
			// A call 4 s after the last launch returns false. A call 15 min after, with isCache
			// true, gives 900000 < 1800000 and also returns false; with isCache false it launches.
			// A new instance has lastKineTime 0, so its first call passes.
			if (interval < 10000)
				return isSuccess;

			if (!isCache || interval >= Kline_Interval) {
				lastKineTime = currentTime;

				kLineTask = new SinaLineTask(context, stockType,
						LineType.K, symbol);
				kLineTask.start();

				isSuccess = true;
			}
		}

		return isSuccess;
	}

	public Boolean getMinLine(Context context, StockType stockType,
			String symbol, Boolean isCache) {
		Boolean isSuccess = false;

		// only start a new task once the previous one has finished
		if (minLineTask == null || minLineTask.isDone) {

			long currentTime = System.currentTimeMillis();
			long interval = currentTime - lastMinLineTime;
			// Minute data has a 5 s floor and a 60 s window: with isCache true, a call 30 s after
			// the last launch returns false.
			if (interval < 5000)
				return isSuccess;

			if (!isCache || interval >= MinLine_Interval) {

				lastMinLineTime = currentTime;

				minLineTask = new SinaLineTask(context, stockType,
						LineType.Min, symbol);
				minLineTask.start();

				isSuccess = true;
			}
		}

		return isSuccess;
	}

	private void processData(Message msg) {

		// A message missing either type in its bundle is dropped without notifying the listener.
		Serializable serializable = msg.getData().getSerializable("StockType");
		if (serializable == null)
			return;
		StockType stockType = (StockType) serializable;

		serializable = msg.getData().getSerializable("LineType");
		if (serializable == null)
			return;
		LineType lineType = (LineType) serializable;

		if (msg.obj != null && msg.obj instanceof DataParser)
			processData(stockType, lineType, (DataParser) msg.obj);
	}

	private void processData(StockType stockType, LineType lineType,
			DataParser dataParser) {

		if (dataParser == null) {
			return;
		}

		switch (lineType) {
		case K:
			if (dataParser.getCode() == SinaHttpResponse.Success) {
				notifyLoadKLineSrcOver(dataParser.getJson(), stockType);
			} else {
				// Clearing the timestamp lets the next getKLine call start at once instead of
				// waiting out the throttle.
				lastKineTime = 0;
				notifyLoadKLineSrcOver(null, stockType);
			}
			break;

		case Min:
			if (dataParser.getCode() == SinaHttpResponse.Success) {
				notifyLoadMinLineSrcOver(dataParser.getJson(), stockType);
			} else {
				notifyLoadMinLineSrcOver(null, stockType);
				lastMinLineTime = 0;
			}
			break;
		case BeforeK:
		case AfterK:

			if (dataParser.getCode() == SinaHttpResponse.Success) {
				notifyOnLine(dataParser.getJson(), lineType);
			} else {

				if (lineType == LineType.BeforeK)
					lastBeforeRhTime = 0;
				else
					lastAfterRhTIme = 0;

				notifyOnLine(null, lineType);
			}
			break;
		default:
			break;
		}
	}

	private void notifyLoadDataOver(StockType stockType, LineType lineType,
			DataParser dataParser) {
		// Runs on the worker thread; the Handler passes the message to its own thread, so the
		// listener is not called from the task thread.
		Message msg = mHandler.obtainMessage(1);

		msg.obj = dataParser;
		msg.getData().putSerializable("StockType", stockType);
		msg.getData().putSerializable("LineType", lineType);

		mHandler.sendMessage(msg);
	}

	public void cancel() {

		// With the listener nulled, every later delivery stops at a null check, including a result
		// already queued on the Handler.
		mLineInterface = null;

		if (kLineTask != null)
			kLineTask.cancel(true);
		if (minLineTask != null)
			minLineTask.cancel(true);
		if (beforeRhTask != null)
			beforeRhTask.cancel(true);
		if (afterRhTask != null)
			afterRhTask.cancel(true);
	}

	public boolean getBeforeRehabilitation(Context context, String symbol,
			boolean isCache) {

		boolean isSuccess = false;

		if (beforeRhTask == null || beforeRhTask.isDone) {
			long currentTime = System.currentTimeMillis();
			long interval = currentTime - lastBeforeRhTime;
			if (interval < 10000)
				return isSuccess;

			if (!isCache || interval >= Kline_Interval) {
				lastBeforeRhTime = currentTime;

				// Adjusted K data is always requested as cn, and the database lookup uses only the
				// symbol.
				beforeRhTask = new SinaLineTask(context, StockType.cn,
						LineType.BeforeK, symbol);
				beforeRhTask.start();

				isSuccess = true;
			}
		}

		return isSuccess;
	}

	public boolean getAfterRehabilitation(Context context, String symbol,
			boolean isCache) {

		boolean isSuccess = false;

		if (afterRhTask == null || afterRhTask.isDone) {
			long currentTime = System.currentTimeMillis();
			long interval = currentTime - lastAfterRhTIme;
			if (interval < 10000)
				return isSuccess;

			if (!isCache || interval >= Kline_Interval) {
				lastAfterRhTIme = currentTime;

				afterRhTask = new SinaLineTask(context, StockType.cn,
						LineType.AfterK, symbol);
				afterRhTask.start();

				isSuccess = true;
			}
		}

		return isSuccess;
	}

}
