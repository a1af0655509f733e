/*
 * Fetches stock market data over HTTP and wraps each reply in a parser object. Each public fetch
 * method follows the same steps: check its inputs, build name/value query parameters, form the URL
 * with SinaHttpUtils.getURL, run a GET through httpGetWithZip on the client from BaseManager's
 * getHttpClient, then either build a parser from the response body or put the response status code
 * on an empty parser. Callers therefore check the parser's code rather than testing for null.
 * Missing inputs usually end with ParamsError and no request. The quote path runs getHqList, which
 * calls getHqKeys to build the list key and, for funds, rebuildFundData before HqParser sees the
 * body; getNewPe builds on getNewStockCheckData.
 */
package com.sina.fennenix_library.stock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.parser.DataUtil;

import com.sina.fennenix_library.stock.chart.DataParser;
import com.sina.fennenix_library.stock.http.SinaHttpResponse;
import com.sina.fennenix_library.stock.http.SinaHttpUtils;
import com.sina.fennenix_library.stock.model.BaseParser;
import com.sina.fennenix_library.stock.model.HqInfo;
import com.sina.fennenix_library.stock.model.HqParser;
import com.sina.fennenix_library.stock.model.StockEarningsParser;
import com.sina.fennenix_library.stock.model.StockItem;
import com.sina.fennenix_library.stock.model.StockTradeParser;
import com.sina.fennenix_library.stock.model.UsStatus;
import com.sina.fennenix_library.stock.model.UsStatusParser;
import com.sina.fennenix_library.stock.util.Format;
import com.sina.fennenix_library.stock.util.MarketType;
import com.sina.fennenix_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MarketManager extends BaseManager {
	/**
	 * Declared volatile so that a thread reading it in getInstance's first unlocked check sees a
	 * fully built instance, not a half-constructed one.
	 */
	private static volatile MarketManager manager = null;

	/**
	 * The constructor is public, so callers can still create separate instances besides the shared
	 * one that getInstance returns.
	 */
	public MarketManager() {
	}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both passed the outer check from each creating an
	 * instance.
	 */
	public static MarketManager getInstance() {
		if (manager == null) {
			synchronized (MarketManager.class) {
				if (manager == null) {
					manager = new MarketManager();
				}
			}
		}
		return manager;
	}

	private final String URL_HQ = "http://hq.sinajs.cn/";
	/**
	 * Unlike the other endpoints, the symbol is appended directly to this prefix instead of being
	 * sent as a query parameter (see getSinaMin).
	 */
	private final String URL_Min_CN = "http://hq.sinajs.cn/list=ml_";
	private final String URL_HQStatus = "http://platform.galvevio.com.cn/finance_client/getHqStatus";
	private final String URL_TradeList = "http://platform.galvevio.com.cn/finance_client/getCalcTrans";
	private final String URl_StockPingji = "http://platform.galvevio.com.cn/finance_client/getComments";
	private final String URL_MoneyFlow = "http://platform.galvevio.com.cn/finance_client/moneyFlow";
	private final String URL_IntelligentDiagnosis = "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FtenService.getZNZDStock";

	/**
	 * Delegates to getSinaHttpResponse, so a null code yields a ParamsError response without a
	 * request. On Success a new parser is built from the body. Otherwise the empty parser made
	 * with null is returned carrying the status code.
	 */
	public StockEarningsParser getStockEarnings(String code) {
		StockEarningsParser parser = new StockEarningsParser(null);
		SinaHttpResponse response = getSinaHttpResponse(code, URL_UsStockEarnings);
		if (response.getStatusCode() == SinaHttpResponse.Success) {
			parser = new StockEarningsParser(response.getJson());
		} else {
			parser.setCode(response.getStatusCode());
		}
		return parser;
	}

	/**
	 * Sends app_key, format and symbol, plus an optional num. A null code gives ParamsError with
	 * no request. A failed request keeps the empty parser and stores the HTTP status code on it.
	 */
	public StockTradeParser getTradeList(String code, int date) {
		StockTradeParser parser = new StockTradeParser();
		if (code == null) {
			parser.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
			params.add(new BasicNameValuePair("format", Format.json.toString()));
			params.add(new BasicNameValuePair("symbol", code));
			// The num parameter is sent only for values 1 to 100: date 20 adds num=20, while 0, a
			// negative value or 150 adds no num parameter at all.
			if (date > 0 && date <= 100) {
				params.add(new BasicNameValuePair("num", "" + date));
			}
			// Adds a parameter whose name is the current time in milliseconds and whose value is
			// empty, so every URL built here differs from the previous one.
			params.add(new BasicNameValuePair("" + new Date().getTime(), ""));
			String url = SinaHttpUtils.getURL(URL_TradeList, params, null);
			SinaHttpResponse httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);

			// Logging here runs only when isDebug is set, whereas getHqList and getHqInfo call
			// SinaUtils.log directly.
			if (SinaUtils.isDebug) {
				SinaUtils.log(this.getClass(), "getTradeList.url=" + url);
				SinaUtils.log(this.getClass(), "getTradeList.statusCode=" + httpResponse.getStatusCode());
				SinaUtils.log(this.getClass(), "getTradeList.json=" + httpResponse.getJson());
			}
			if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
				parser = new StockTradeParser(httpResponse.getJson(), 0.0);
			} else {
				parser.setCode(httpResponse.getStatusCode());
			}
		}

		return parser;
	}

	/**
	 * Maps a MarketType to its display title. Several types share a title: hs_rise, hk_rise and
	 * us_rise all give the same text, and likewise the drop and plate pairs. Any type without a
	 * case returns null, so callers must handle a null title.
	 */
	public String getMarketTitle(MarketType type) {
		String title = null;
		// Switching on a null enum throws NullPointerException in Java, so type must not be null.
		switch (type) {
		case rmbk: // 热门板块
			title = "热门板块";
			break;
		case lzld: // 领涨领跌
			title = "领涨领跌股";
			break;
		case gzrg: // 关注度热门
			title = "关注度热股";
			break;
		case hmgp: // 黑马股票
			title = "黑马股";
			break;
		case wbrm: // 微博热门
			title = "微博热门";
			break;
		case cxg: // 次新股
			title = "次新股";
			break;
		case hgt: // 沪港通
			title = "沪股通";
			break;
		case ggt: // 港股通
			title = "港股通";
			break;
		case lhb: // 龙虎榜
			title = "龙虎榜";
			break;
		case hs_rise: // 领涨股
			title = "领涨股";
			break;
		case hs_drop: // 领跌股
			title = "领跌股";
			break;
		case plate_rise: // 领涨板块
			title = "领涨板块";
			break;
		case plate_drop: // 领跌板块
			title = "领跌板块";
			break;

		case hk_rise: // 领涨股
			title = "领涨股";
			break;
		case hk_drop: // 领跌股
			title = "领跌股";
			break;
		case hk_plate_rise: // 领涨板块
			title = "领涨板块";
			break;
		case hk_plate_drop: // 领跌板块
			title = "领跌板块";
			break;
		case us_rise: // 领涨股
			title = "领涨股";
			break;
		case us_drop: // 领跌股
			title = "领跌股";
			break;
		case us_china_rise: // 中概股领涨
			title = "中概股领涨";
			break;
		case us_china_drop: // 中概股领跌
			title = "中概股领跌";
			break;
		case world_index: // 环球股指
			title = "环球股指";
			break;
		case world_good: // 环球商品
			title = "环球商品";
			break;
		case forex_basic: // 基本汇率
			title = "基本汇率";
			break;
		case forex_cross: // 交叉汇率
			title = "交叉汇率";
			break;

		case ahg: // AH股
			title = "AH股";
			break;
		default:
			break;
		}
		return title;
	}

	private final String URL_UsCompanyData = "http://platform.galvevio.com.cn/finance_client/getUsStockCom";
	private final String URL_UsFinanceData = "http://platform.galvevio.com.cn/finance_client/getUsStockFinance";
	private final String URL_UsStockEarnings = "http://platform.galvevio.com.cn/finance_client/getUsStockEarnings";
	private final String URL_HkCompanyData = "http://platform.galvevio.com.cn/finance_client/getHkStockCom";
	private final String URL_HkFinanceData = "http://platform.galvevio.com.cn/finance_client/getHkStockFinance";
	private final String URL_StockCompanyData = "http://platform.galvevio.com.cn/finance_client/getStockData";
	private final String URL_StockFinanceData = "http://platform.galvevio.com.cn/finance_client/getStockFinance";
	private final String URL_StockFaXingFenPeiData = "http://platform.galvevio.com.cn/finance_client/getDistribution";
	private final String URL_HolderStockData = "http://platform.galvevio.com.cn/finance_client/getHolderStock";
	private final String URL_HoldAnalysisData = "http://platform.galvevio.com.cn/finance_client/getHoldAnalysis";
	private final String URL_HoldRZRQStockData = "http://platform.galvevio.com.cn/finance_client/getRZRQStock";
	private final String URL_HoldBonusStock = "http://platform.galvevio.com.cn/finance_client/getBonusStock";

	private final String URL_HangQingSubList = "http://platform.galvevio.com.cn/finance_client/getList";
	private final String URL_HangQingList = "http://platform.galvevio.com.cn/finance_client/getListAll";
	private final String URL_HangQingList_World = "http://platform.galvevio.com.cn/finance_client/getListAllV2";
	private final String URL_HangQingList_World_Default = "http://platform.galvevio.com.cn/finance_client/getDefault";

	private final String URL_PlateStockList = "http://platform.galvevio.com.cn/finance_client/getBKSymbol";
	private final String URL_HotStocks = "http://platform.galvevio.com.cn/finance_client/getHotStock";
	private final String URL_Forecast = "http://platform.galvevio.com.cn/client/Forecast";

	private String URL_Optional_AllMarketStcoks = "http://platform.galvevio.com.cn/portfolio/getAllPySymbolsList";
	private final String Optioanl_Source = "zx_andorid_2013";
	private String URL_Optional_GroupList = "http://platform.galvevio.com.cn/portfolio/getPyList";
	private String URL_Optional_GroupStockList = "http://platform.galvevio.com.cn/portfolio/getSymbolByPid";
	private String URL_OPtional_SetDefaultGroup = "http://platform.galvevio.com.cn/portfolio/setDefaultPf";
	private String URL_Optional_DeleleStocks = "http://platform.galvevio.com.cn/portfolio/delSymbol";
	private String URL_Optional_AddStocks = "http://platform.galvevio.com.cn/portfolio/appendSymbol";
	private String URL_Optional_Order = "http://platform.galvevio.com.cn/portfolio/orderSymbol";
	private String StockAlert_LatestAlerts = "http://platform.galvevio.com.cn/stock_alert/pullLatestAlerts";
	private String StockAlert_Active = "http://platform.galvevio.com.cn/stock_alert/setUserTerminalActiveSts";
	private String StockAlert2_List = "http://platform.galvevio.com.cn/stock_alert/listAlertsV2";
	private String StockAlert2_Add_URL = "http://platform.galvevio.com.cn/stock_alert/addAlertByJsonV2";
	private String StockAlert2_Update_URL = "http://platform.galvevio.com.cn/stock_alert/updateAlertByJsonV2";
	private String StockAlert2_Delete_URL = "http://platform.galvevio.com.cn/stock_alert/removeAlertByJsonV2";
	private String StockAlert2_Ext_Set_URL = "http://platform.galvevio.com.cn/finance_client/AlertService2_addAlertExtByJson";
	private String URL_Suggest = "http://suggest3.sinajs.cn/suggest/";
	private String URL_SearchStock = "http://biz.finance.galvevio.com.cn/suggest/lookup_forwap.php";
	private String Host_StockBar = "http://platform.galvevio.com.cn/finance_client/getHqThread";
	private String Host_StockBar_v3 = "http://platform.galvevio.com.cn/guba/CommentBar";
	private final String URL_HangQingNews = "http://platform.galvevio.com.cn/finance_client/getNews";
	private String URL_Report_CN = "http://platform.galvevio.com.cn/finance_client/ReportService_getList";
	private String URL_Report_CN_Content = "http://platform.galvevio.com.cn/finance_client/ReportService_getShow";
	private String URL_Public_CN = "http://platform.galvevio.com.cn/finance_client/CB_AllService_getBulletinList";
	private String URL_Public_CN_Content = "http://platform.galvevio.com.cn/finance_client/CB_AllService_getAllBulletinDetailInfo";
	private String URL_Public_HK = "http://platform.galvevio.com.cn/finance_client/hkNoticeList";
	private String URL_Public_HK_Content = "http://platform.galvevio.com.cn/finance_client/hkNoticeDetail";
	private final String URL_FundList = "http://platform.galvevio.com.cn/finance_client/getFundValue";
	private final String URL_FundList_Baby = "http://platform.galvevio.com.cn/finance_client/fundinfo";
	private final String URL_FundDetail = "http://platform.galvevio.com.cn/finance_client/getFundData";
	private final String URL_FundNavYuCe = "http://platform.galvevio.com.cn/finance_client/getFundYuCeNav";
	private final String URL_FundInfo = "http://platform.galvevio.com.cn/finance_client/getFundInfo";
	private final String URL_FundHeavilyLoaded = "http://platform.galvevio.com.cn/finance_client/getFundZHC";
	private final String URL_FundDividend = "http://platform.galvevio.com.cn/finance_client/getFundFH";
	private final String URL_FundNet = "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FundService.getFundNet";
	private final String URL_FundRate = "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FundService.getFundRate";
	private final String URL_FundRating = "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FundService.getFundRank";
	private final String URL_FundPerformance = "http://stock.finance.galvevio.com.cn/iphone/api/openapi.php/FundService.getFundNavAch";
	private final String URL_FundNews = "http://api.roll.news.galvevio.com.cn/zt_list";
	private final String URL_SinaPushRegister = "http://platform.galvevio.com.cn/stock_alert/regApns";
	private final String URL_RthkCSCSHQ = "http://hq.sinajs.cn/list=rt_hkCSCSHQ";
	private final String URL_GBalance = "http://stock.finance.galvevio.com.cn/hkstock/api/openapi.php/HK_StockService.getGBalance";
	private final String URL_StockPlateData = "http://platform.galvevio.com.cn/finance_client/getBKSymbols";
	private final String URL_StockPlateDataGuess = "http://platform.galvevio.com.cn/finance_client/getRelateCode";
	private final String URL_GetTcData = "http://platform.galvevio.com.cn/finance_client/getTCData";
	private final String URL_TiCaiList = "http://platform.galvevio.com.cn/finance_client/getTCList";
	private final String URL_TiCaiFocusList = "http://platform.galvevio.com.cn/finance_client/getSClist";
	private final String URL_TCFocusBybkcode = "http://platform.galvevio.com.cn/finance_client/getScBybkcode";
	private final String URL_TcAddUD = "http://platform.galvevio.com.cn/finance_client/jiaUD";
	private final String URL_TcDelUD = "http://platform.galvevio.com.cn/finance_client/delUD";

	/**
	 * Changes nothing unless view and textView are both non-null and checked is true. In that case
	 * the container is shown with the notice text from info.getHqNotice(false), or hidden when
	 * info is null or has no notice. When checked is false the current visibility is left as it
	 * is.
	 */
	public void setHangQingNotice(View view, TextView textView, HqInfo info, boolean checked) {
		if (view != null && textView != null && checked) {
			String text = null;
			if (info != null) {
				text = info.getHqNotice(false);
			}
			if (text != null) {
				view.setVisibility(View.VISIBLE);
				textView.setText(text);
				textView.requestFocus();
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requests quotes for the list alone, without base codes or fund rate keys.
	 */
	public HqParser getHqList(List<StockItem> items) {
		return getHqList(items, false, false);
	}

	/**
	 * A single item also asks for its base quote code when the item is cn or hk. A null item
	 * leaves items null, so getHqKeys returns null and the result carries ParamsError.
	 */
	public HqParser getHqList(StockItem item) {
		List<StockItem> items = null;
		if (item != null) {
			items = new ArrayList<StockItem>();
			items.add(item);
		}
		return getHqList(items, true, false);
	}

	/**
	 * Builds the comma-joined key list, sends it as the single list parameter to URL_HQ, and
	 * parses the body together with the same items used to build the keys. A null key string, from
	 * a null or empty list, becomes ParamsError without any request.
	 */
	public HqParser getHqList(List<StockItem> items, boolean isIncludeBaseHqCode, boolean isIncludeFundRatePida) {
		HqParser parser = new HqParser(null, null);
		String hqKeys = getHqKeys(items, isIncludeBaseHqCode, isIncludeFundRatePida);
		if (hqKeys == null) {
			parser.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("list", hqKeys));

			String url = SinaHttpUtils.getURL(URL_HQ, params, null);
			SinaUtils.log(this.getClass(), "getHqList.url=" + url);
			SinaHttpResponse httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
			SinaUtils.log(this.getClass(), "getHqList.statusCode=" + httpResponse.getStatusCode());
			SinaUtils.log(this.getClass(), "getHqList.json=" + httpResponse.getJson());
			if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
				String json = httpResponse.getJson();
				// The fund rework is chosen from the first item's type only, so in a mixed list
				// the first element decides whether rebuildFundData runs. An empty body is passed
				// to HqParser unchanged.
				if (isIncludeFundRatePida && !items.isEmpty()) {
					StockType type = items.get(0).getStockType();
					if (type != null && type == StockType.fund && !TextUtils.isEmpty(json)) {
						json = rebuildFundData(json);
					}
				}
				parser = new HqParser(json, items);
			} else {
				parser.setCode(httpResponse.getStatusCode());
			}
		}
		return parser;
	}

	// Appends each fund's rate entry to the preceding fund quote entry
	private String rebuildFundData(String json) {
		// Worked example, with R being whatever getSinaSubstring returns between the quotes of the
		// rate entry: entries a="1,2" followed by one holding fu_rate_ and ="R" become a="1,2,R";
		// and the rate entry is not emitted on its own.
		String[] arrList = json.split(";");
		List<String> tempList = new ArrayList<String>();
		if (arrList.length > 0) {
			// getHqKeys emits two keys per fund but one per other item, so a quote is paired only
			// when the entry after it is a rate entry. Other entries are kept as they are.
			String ratePrefix = StockItem.HqCodePrefix.fu_rate_.toString();
			for (int i = 0; i < arrList.length; i++) {
				// Lookahead at the next entry, which is null for the last entry, so the last entry
				// can never start a pair.
				String f = i + 1 < arrList.length ? arrList[i + 1] : null;
				String newFundStr = arrList[i];
				// A pair needs the next entry to be an assignment with the rate prefix while the
				// current entry has no prefix. This stops two rate entries in a row from being
				// merged into each other.
				if (f != null && f.contains("=") && f.contains(ratePrefix) && !newFundStr.contains(ratePrefix)) {
					// Skips the rate entry so the loop does not visit it again and add it a second
					// time as a plain entry.
					i++;
					String f003 = SinaUtils.getMiddleString(f, "\"", "\"");
					// Cuts at the last quote, which drops the closing quote and anything after it.
					// The rate value, a new closing quote and the semicolon lost by split are then
					// appended.
					newFundStr = newFundStr.substring(0, newFundStr.lastIndexOf("\""));
					newFundStr += "," + f003 + "\";";
					tempList.add(newFundStr);
				} else if (newFundStr.contains("=")) {
					tempList.add(newFundStr + ";");
				}
			}
		}

		StringBuffer sb = new StringBuffer();
		for (String str : tempList) {
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * For each item with a non-null quote code it appends that code, then the fund rate key
	 * (fu_rate_ plus symbol) when rates are requested and the item is a fund, then the base quote
	 * code for cn or hk items when requested. Example: a fund with code Q and symbol 000001 plus a
	 * cn item with code A and base B, both flags on, give "Q,fu_rate_000001,A,B". Items with a
	 * null code are skipped entirely.
	 */
	private String getHqKeys(List<StockItem> items, boolean isIncludeBaseHqCode, boolean isIncludeFundRatePida) {
		String keys = null;
		if (items != null && !items.isEmpty()) {
			StringBuilder keysBuilder = new StringBuilder("");
			for (StockItem item : items) {
				String hqCode = item.getHqCode();
				StockType stockType = item.getStockType();
				if (hqCode != null) {
					keysBuilder.append(hqCode).append(',');
					if (isIncludeFundRatePida && stockType == StockType.fund) {
						String rateStr = StockItem.HqCodePrefix.fu_rate_.toString() + item.getSymbol();
						keysBuilder.append(rateStr).append(',');
					}
					if (isIncludeBaseHqCode && (stockType == StockType.cn || stockType == StockType.hk)) {
						keysBuilder.append(item.getBaseHqCode()).append(',');
					}
				}
			}
			// Removes the trailing comma. If every item had a null code the builder is empty, so
			// keys becomes "" rather than null and getHqList still sends the request.
			if (keysBuilder.length() >= 1) {
				keysBuilder.deleteCharAt(keysBuilder.length() - 1);
			}
			keys = keysBuilder.toString();
		}
		return keys;
	}

	/**
	 * Asks the status endpoint about one market, sending the type's toString value as type. A null
	 * type gives ParamsError without any request. On failure the empty HqInfo made with null
	 * carries the HTTP status code.
	 */
	public HqInfo getHqInfo(Context ctx, StockType type) {
		HqInfo information = new HqInfo(null);
		if (type == null) {
			information.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
			params.add(new BasicNameValuePair("type", type.toString()));
			params.add(new BasicNameValuePair("format", Format.json.toString()));

			String url = SinaHttpUtils.getURL(URL_HQStatus, params);
			SinaUtils.log(this.getClass(), "getHqInfo.url=" + url);
			SinaHttpResponse httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
			SinaUtils.log(this.getClass(), "getHqInfo.statusCode=" + httpResponse.getStatusCode());
			SinaUtils.log(this.getClass(), "getHqInfo.json=" + httpResponse.getJson());
			if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
				information = new HqInfo(httpResponse.getJson());
			} else {
				information.setCode(httpResponse.getStatusCode());
			}
		}
		return information;
	}

	private final String URL_UsStockStatus = "http://platform.galvevio.com.cn/finance_client/getUSStockStatus";

	/**
	 * A null or empty list, or a null joined symbol string from
	 * MarketConstants.getStringSeparatedByComma, gives ParamsError without any request. Otherwise
	 * all symbols go in one comma-separated symbol parameter.
	 */
	public UsStatusParser getUsStatus(List<StockItem> items) {
		UsStatusParser parser = new UsStatusParser(null);
		if (items != null && !items.isEmpty()) {
			String symbol = MarketConstants.getStringSeparatedByComma(items);
			if (symbol == null) {
				parser.setCode(SinaHttpResponse.ParamsError);
			} else {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
				params.add(new BasicNameValuePair("symbol", symbol));

				String url = SinaHttpUtils.getURL(URL_UsStockStatus, params);
				SinaUtils.log(this.getClass(), "getUsStatus.url=" + url);
				SinaHttpResponse httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
				SinaUtils.log(this.getClass(), "getUsStatus.statusCode=" + httpResponse.getStatusCode());
				SinaUtils.log(this.getClass(), "getUsStatus.json=" + httpResponse.getJson());
				if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
					parser = new UsStatusParser(httpResponse.getJson());
				} else {
					parser.setCode(httpResponse.getStatusCode());
				}
			}
		} else {
			parser.setCode(SinaHttpResponse.ParamsError);
		}
		return parser;
	}

	private final String URL_GetHgtAndAH = "http://stock.finance.galvevio.com.cn/hkstock/api/openapi.php/HK_StockService.getHgtAndAH";

	/**
	 * Unlike most methods here, one BaseParser is created up front and filled with init on
	 * success. The same object is therefore returned on every path, holding either parsed JSON or
	 * an error code.
	 */
	public BaseParser getHgtAndAH(String symbol) {
		BaseParser parser = new BaseParser();
		if (symbol == null) {
			parser.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
			params.add(new BasicNameValuePair("format", Format.json.toString()));
			params.add(new BasicNameValuePair("symbol", symbol));

			String url = SinaHttpUtils.getURL(URL_GetHgtAndAH, params);
			SinaUtils.log(this.getClass(), "getSinaAfterKLine.url=" + url);
			SinaHttpResponse httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
			SinaUtils.log(this.getClass(), "getHgtAndAH.statusCode=" + httpResponse.getStatusCode());
			SinaUtils.log(this.getClass(), "getHgtAndAH.json=" + httpResponse.getJson());
			if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
				parser.init(httpResponse.getJson());
			} else {
				parser.setCode(httpResponse.getStatusCode());
			}
		}
		return parser;
	}

	/**
	 * Wraps the item in a one-element list and returns the parsed status only when exactly one
	 * entry came back. A null item, a failed request, or zero or several entries all give null.
	 */
	public UsStatus getUsStatus(StockItem item) {
		if (item != null) {
			List<StockItem> items = new ArrayList<StockItem>();
			items.add(item);
			UsStatusParser parser = getUsStatus(items);
			if (parser.getList() != null && parser.getList().size() == 1) {
				return parser.getList().get(0);
			}
		}
		return null;
	}

	/**
	 * Computes price divided by the mrq_mgsy value under data, and only when data.status is 1.
	 * Example: price 12.0 and mrq_mgsy 0.5 give 24.0. In every other case it returns 0: an empty
	 * symbol, a NaN price, a failed request, a status other than 1, or an mrq_mgsy not above
	 * EPSILON. A missing field also gives 0, because optDouble then yields NaN, which fails the
	 * comparison. The call goes through the shared getInstance rather than this object.
	 */
	public double getNewPe(String symbol, double price) {
		if (!TextUtils.isEmpty(symbol) && !Double.isNaN(price)) {
			BaseParser baseParser = MarketManager.getInstance().getNewStockCheckData(symbol);
			if (baseParser.getCode() == SinaHttpResponse.Success) {
				JSONObject jsonObject = baseParser.getJsonObj();
				if (jsonObject != null) {
					jsonObject = jsonObject.optJSONObject("data");
				}

				if (jsonObject != null && jsonObject.optInt("status") == 1) {
					double mgsy = jsonObject.optDouble("mrq_mgsy");
					if (mgsy > DataUtil.EPSILON) {
						return price / mgsy;
					}
				}
			}
		}
		return 0;
	}

	private final String URL_Min_HK = "http://platform.galvevio.com.cn/finance_client/getHKMinline";
	private String URL_Min_US = "http://stock.finance.galvevio.com.cn/usstock/api/json_v2.php/US_MinlineNService.getMinline";

	/**
	 * Picks a URL by market: cn appends the symbol to the ml_ prefix, hk sends app_key and symbol,
	 * and us sends symbol and day=1. A null type or symbol sets ParamsError. Any other non-null
	 * type leaves url null, so the empty parser is returned with no code set and no request is
	 * made.
	 */
	public DataParser getSinaMin(Context context, StockType type, String symbol) {
		String url = null;
		DataParser parser = new DataParser(null);

		if (type != null && symbol != null) {
			if (type == StockType.cn) {
				url = URL_Min_CN + symbol;
			} else if (type == StockType.hk) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
				params.add(new BasicNameValuePair("symbol", symbol));

				url = SinaHttpUtils.getURL(URL_Min_HK, params);
			} else if (type == StockType.us) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("symbol", symbol));
				params.add(new BasicNameValuePair("day", "1"));
				url = SinaHttpUtils.getURL(URL_Min_US, params);
			}
			if (url != null) {
				SinaHttpResponse httpResponse = new SinaHttpResponse();
				httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
				if (SinaUtils.isDebug) {
					SinaUtils.log(this.getClass(), "getSinaMin.url=" + url);
					SinaUtils.log(this.getClass(), "getSinaMin.statusCode=" + httpResponse.getStatusCode());
					SinaUtils.log(this.getClass(), "getSinaMin.json=" + httpResponse.getJson());
				}
				if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
					parser = new DataParser(type, DataParser.LineType.Min, httpResponse.getJson());
				} else {
					parser.setCode(httpResponse.getStatusCode());
				}
			}
		} else {
			parser.setCode(SinaHttpResponse.ParamsError);
		}
		return parser;
	}

	private String URL_K_US = "http://stock.finance.galvevio.com.cn/usstock/api/json_v2.php/US_MinKService.getDailyK";
	private String URL_K_CN = "http://finance.galvevio.com.cn/realstock/company/";

	/**
	 * Builds the daily K-line URL by market: cn and hk put the symbol into a fixed path ending in
	 * klc_kl.js, and us sends symbol and a ___qn parameter. A type other than these three leaves
	 * url null, so the untouched empty parser is returned without any code being set.
	 */
	public DataParser getSinaKLine(StockType type, String symbol) {
		DataParser parser = new DataParser(null);
		String url = null;
		if (type != null && symbol != null) {

			if (type == StockType.cn) {
				url = URL_K_CN + symbol + "/hisdata/klc_kl.js";
			} else if (type == StockType.hk) {
				url = "http://finance.galvevio.com.cn/stock/hkstock/" + symbol + "/klc_kl.js";
			} else if (type == StockType.us) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("symbol", symbol));
				params.add(new BasicNameValuePair("___qn", "3"));
				url = SinaHttpUtils.getURL(URL_K_US, params);
			}
			if (url != null) {
				SinaHttpResponse httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
				if (SinaUtils.isDebug) {
					SinaUtils.log(this.getClass(), "getSinaKLine.url=" + url);
					SinaUtils.log(this.getClass(), "getSinaKLine.statusCode=" + httpResponse.getStatusCode());
					SinaUtils.log(this.getClass(), "getSinaKLine.json=" + httpResponse.getJson());
				}
				if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
					parser = new DataParser(type, DataParser.LineType.K, httpResponse.getJson());
				} else {
					parser.setCode(httpResponse.getStatusCode());
				}
			}
		} else {
			parser.setCode(SinaHttpResponse.ParamsError);
		}
		return parser;
	}

	private final String URL_NewStockCheckData = "http://money.finance.galvevio.com.cn/corp/api/openapi.php/CB_AllService.getNewStockCheckData";

	/**
	 * Sends only a symbol parameter, without app_key or format. As in getHgtAndAH, one BaseParser
	 * is filled by init on success or given the status code on failure; getNewPe reads its data
	 * object.
	 */
	public BaseParser getNewStockCheckData(String symbol) {
		BaseParser parser = new BaseParser();
		if (symbol == null) {
			parser.setCode(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("symbol", symbol));

			String url = SinaHttpUtils.getURL(URL_NewStockCheckData, params);
			SinaUtils.log(this.getClass(), "URL_NewStockCheckData.url=" + url);
			SinaHttpResponse httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
			SinaUtils.log(this.getClass(), "URL_NewStockCheckData.statusCode=" + httpResponse.getStatusCode());
			SinaUtils.log(this.getClass(), "URL_NewStockCheckData.json=" + httpResponse.getJson());
			if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
				parser.init(httpResponse.getJson());
			} else {
				parser.setCode(httpResponse.getStatusCode());
			}
		}
		return parser;
	}

	/**
	 * Always parses as cn with LineType.BeforeK whatever the symbol is, and the file name is
	 * appended to the symbol's path under URL_K_CN.
	 */
	public DataParser getSinaBeforeKLine(String symbol) {
		DataParser parser = new DataParser(null);
		if (symbol == null) {
			parser.setCode(SinaHttpResponse.ParamsError);
		} else {
			// A 股 http://finance.galvevio.com.cn/realstock/company/sz300104/qianfuquan.js
			String url = URL_K_CN + symbol + "/qianfuquan.js";

			SinaHttpResponse httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
			if (SinaUtils.isDebug) {
				SinaUtils.log(this.getClass(), "getSinaBeforeKLine.url=" + url);
				SinaUtils.log(this.getClass(), "getSinaBeforeKLine.statusCode=" + httpResponse.getStatusCode());
				SinaUtils.log(this.getClass(), "getSinaBeforeKLine.json=" + httpResponse.getJson());
			}
			if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
				parser = new DataParser(StockType.cn, DataParser.LineType.BeforeK, httpResponse.getJson());
			} else {
				parser.setCode(httpResponse.getStatusCode());
			}
		}
		return parser;
	}

	/**
	 * Mirrors getSinaBeforeKLine but fetches the other adjustment file and parses it as
	 * LineType.AfterK.
	 */
	public DataParser getSinaAfterKLine(String symbol) {
		DataParser parser = new DataParser(null);
		if (symbol == null) {
			parser.setCode(SinaHttpResponse.ParamsError);
		} else {
			// A 股 http://finance.galvevio.com.cn/realstock/company/sz300104/houfuquan.js
			String url = URL_K_CN + symbol + "/houfuquan.js";

			SinaHttpResponse httpResponse = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
			if (SinaUtils.isDebug) {
				SinaUtils.log(this.getClass(), "getSinaAfterKLine.url=" + url);
				SinaUtils.log(this.getClass(), "getSinaAfterKLine.statusCode=" + httpResponse.getStatusCode());
				SinaUtils.log(this.getClass(), "getSinaAfterKLine.json=" + httpResponse.getJson());
			}
			if (httpResponse.getStatusCode() == SinaHttpResponse.Success) {
				parser = new DataParser(StockType.cn, DataParser.LineType.AfterK, httpResponse.getJson());
			} else {
				parser.setCode(httpResponse.getStatusCode());
			}
		}
		return parser;
	}

	/**
	 * Shared request helper for symbol-keyed endpoints, sending app_key, format and symbol. If
	 * either argument is null it returns a response built with ParamsError without any network
	 * call, so callers only need to compare the status code.
	 */
	private SinaHttpResponse getSinaHttpResponse(String symbol, String urlSource) {
		SinaHttpResponse response;
		if (symbol == null || urlSource == null) {
			response = new SinaHttpResponse(SinaHttpResponse.ParamsError);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
			params.add(new BasicNameValuePair("format", Format.json.toString()));
			params.add(new BasicNameValuePair("symbol", symbol));

			String url = SinaHttpUtils.getURL(urlSource, params, null);
			SinaUtils.log(this.getClass(), "getSinaHttpResponse.url=" + url);
			response = SinaHttpUtils.httpGetWithZip(getHttpClient(), url);
			SinaUtils.log(this.getClass(), "getSinaHttpResponse.statusCode=" + response.getStatusCode());
			SinaUtils.log(this.getClass(), "getSinaHttpResponse.json=" + response.getJson());
		}
		return response;
	}

	/**
	 * Joins its arguments with commas and drops the trailing comma: ("a","b") gives "a,b". No
	 * arguments or a null array give "". A null element is appended as the text "null".
	 */
	private String arrayToString(String... args) {
		StringBuffer sb = new StringBuffer();
		String str = "";
		if (args != null && args.length > 0) {
			for (String item : args) {
				sb.append(item).append(',');
			}
		}
		if (sb.length() > 0) {
			str = sb.substring(0, sb.length() - 1);
		}
		return str;
	}

	private String URL_Guba_v3_9_1 = "http://platform.galvevio.com.cn/client/getBarThread/";

}
