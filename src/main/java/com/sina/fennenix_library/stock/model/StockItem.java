package com.sina.fennenix_library.stock.model;

import android.text.TextUtils;

import com.sina.fennenix_library.stock.BaseMarketConstants;
import com.sina.fennenix_library.stock.util.FundType;
import com.sina.fennenix_library.stock.util.MarketType;
import com.pelrezo.framework.util.StockType;
import com.pelrezo.framework.util.NumberFormatUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class StockItem implements Serializable, Comparable<StockItem> {
	
	/**
	 * An explicit serialVersionUID keeps serialized items readable as long as it is unchanged.
	 */
	private static final long serialVersionUID = -5010176282987323549L;
	
	/**
	 * Source JSON text, filled by the init methods or setJson; when it stays null, getJson builds
	 * a text from the fields instead.
	 */
	private String json = null;
	private String hqCode = null;
	protected String symbol = null;
	// 记录该股票代码的原始字符串大写形式
	private String symbolUpper = null;
	protected String cn_name = null;
	protected String en_name = null;
	// 市场：上海为sh，深圳为sz
	private String market = null;
	
	// 公共的属性
	protected double price = 0;
	protected double diff = 0;
	protected double chg = 0;
	/**
	 * Status codes kept in status; a missing "status" key in JSON falls back to Status_Trading,
	 * which is also the field default.
	 */
	public static final int Status_Unlisted = 0, Status_Trading = 1,
			Status_Suspension = 2, Status_Delisting = 3, Status_Hiden = 4,
			Status_Listed = 5;
	protected double close = 0;
	protected double amount = 0;
	protected int status = Status_Trading;
	private boolean isSelected = false;
	// 用于判断该股票是否为置顶的股票
	private boolean isTopStock = false;

	// 记录涨幅或者涨跌额的值，根据该值排序
	protected SortAttribute sortAttribute = SortAttribute.chg;
	/**
	 * Snapshot of chg or diff taken by setSortAttribute; changing chg or diff later does not
	 * update it until setSortAttribute runs again.
	 */
	protected double sortValue = 0;
	private String sortName = "";

	// 股票的类型：A股，基金,美股等
	protected StockType stockType = null;

	// 行情的类型：股票,板块，市场
	private Type type = Type.stock;

	// 如果是板块，需要添加板块的子类股票代码中
	private PlateItem plateItem = null;
	// 如果是市场，需要添加MarketType
	protected MarketType marketType = null;
	private String marketName = null;

	private List<PlateItem> plateList = null;
	private List<StockItem> stockList = null;

	// 提醒的设置信息
	private AlertSetItem alertSetItem = null;

	// 小数的位数
	private int digits = 2;
	private String pid = null;

	// 基金的类型
	private FundType fundType = FundType.normal;

	
	private HqInfo hqInfo = null;
	
	private String tiCaiName = null;
	
	private String tiCaiTitle = null;
	
	private String tiCaiCode = null;
	
	private int tiCaiHeat = 0;
	
	private boolean isAttended = false;
	

	public static enum Type {
		stock, plate, subplate, market, submarket
	}

	public static enum SortAttribute {
		chg, diff, turnover, zhenfu, volume, amount, navRate, totalNav, threeMonthRate, yearRate, threeYearRate, buildRate, fiveDayChg, twentyDayChg, sixtyDayChg, shiyinglv, shijinglv
	}

	public StockItem() {

	}

	/**
	 * A null string or text that fails to parse as JSON leaves every field at its default, because
	 * the JSONException is swallowed.
	 */
	public StockItem(String jsonString) {
		if (jsonString != null) {
			try {
				init(new JSONObject(jsonString));
			} catch (JSONException e) {
			}
		}
	}

	public StockItem(JSONObject item) {
		init(item);
	}

	/**
	 * The two-argument form reads the plate-list JSON layout, whose price key depends on the
	 * market type.
	 */
	public StockItem(JSONObject item, MarketType marketType) {
		initPlateStock(item, marketType);
	}

	private void initPlateStock(JSONObject item, MarketType mMarketType) {
		if (item != null) {
			// Plate rise/drop and rmbk lists carry the price under "trade", the hk plate lists
			// under "lasttrade"; for any other market type price stays 0.
			if (mMarketType == MarketType.plate_rise || mMarketType == MarketType.plate_drop || mMarketType == MarketType.rmbk ) {
				price = item.optDouble("trade", 0);
			} else if(mMarketType == MarketType.hk_plate_rise || mMarketType == MarketType.hk_plate_drop){
				price = item.optDouble("lasttrade", 0);
			}
			symbol = item.optString("symbol");
			cn_name = item.optString("name");
			if (cn_name == null || cn_name.trim().equals("")) {
				cn_name = item.optString("name");
			}
			en_name = item.optString("en_name");
			diff = item.optDouble("pricechange", 0);
			chg = item.optDouble("changepercent", 0);
			amount = item.optDouble("amount", 0);
			close = item.optDouble("close", 0);
			status = item.optInt("status", Status_Trading);
			json = item.toString();
			setSortAttribute(SortAttribute.chg);
		}
	}

	/**
	 * Reads the general layout: numeric quote fields arrive as strings and go through
	 * NumberFormatUtils.parseDouble, while the 5/10/20/60 window values use optDouble, which
	 * yields NaN when a key is absent.
	 */
	public void init(JSONObject item) {
		if (item != null) {
			price = NumberFormatUtils.parseDouble(item.optString("price"));
			symbol = item.optString("symbol");
			cn_name = item.optString("cn_name");
			// An empty or blank cn_name falls back to the "name" key.
			if (cn_name == null || cn_name.trim().equals("")) {
				cn_name = item.optString("name");
			}
			en_name = item.optString("en_name");
			diff = NumberFormatUtils.parseDouble(item.optString("diff"));
			chg = NumberFormatUtils.parseDouble(item.optString("chg"));
			amount = NumberFormatUtils.parseDouble(item.optString("amount"));
			close = NumberFormatUtils.parseDouble(item.optString("close"));
			status = item.optInt("status", Status_Trading);
			stockType = BaseMarketConstants.getStockType(item.optString("stocktype"));
			fundType = BaseMarketConstants.getFundType(item.optString("fundType"));
			json = item.toString();
			day = item.optString("day");
			low5 = item.optDouble("5low");
			high5 = item.optDouble("5high");
			changes5 = item.optDouble("5changes");
			low10 = item.optDouble("10low");
			high10 = item.optDouble("10high");
			changes10 = item.optDouble("10changes");
			low20 = item.optDouble("20low");
			high20 = item.optDouble("20high");
			changes20 = item.optDouble("20changes");
			low60 = item.optDouble("60low");
			high60 = item.optDouble("60high");
			changes60 = item.optDouble("60changes");
			flag5 = item.optString("flag5");
			flag10 = item.optString("flag10");
			flag20 = item.optString("flag20");
			flag60 = item.optString("flag60");
			// Recomputes sortValue from the chg just read, so newly parsed items sort by change
			// percent.
			setSortAttribute(SortAttribute.chg);
		}
	}
	
	/**
	 * The type is always set on this instance; for Type.plate this instance gets the parsed
	 * PlateItem and is returned, otherwise a new StockItem is built from the JSON and returned
	 * instead.
	 */
	public StockItem parserItem(JSONObject item,Type type,MarketType marketType){
		StockItem stockItem = this;
		this.setType(type);
		if(type == Type.plate){
			this.setPlateItem(new PlateItem().parserItem(item, marketType));
		}else{
			stockItem = new StockItem(item);
		}
		return stockItem;
	}
	
	/**
	 * A null marketType still sets the type but leaves marketType and marketName as they were.
	 */
	public StockItem parserMarketItem(MarketType marketType,Type type,String marketName){
		StockItem stockItem = this;
		this.setType(type);
		if(marketType != null){
			this.marketType = marketType;
			this.marketName = marketName;
		}
		return stockItem;
	}
	
	public StockItem parserMarketItem(MarketType marketType,String marketName){
		StockItem stockItem = this;
		this.setType(Type.market);
		if(marketType != null){
			this.marketType = marketType;
			this.marketName = marketName;
		}
		return stockItem;
	}
	
	/**
	 * Fills this instance from a news-text entry and returns it only when both symbol and
	 * stockType resolved; otherwise returns null, though the fields were already overwritten.
	 */
	public StockItem parserItemFromNewsText(JSONObject jSONObject) {
		StockItem stockItem = this;
		if(jSONObject != null){
			String cnName = jSONObject.optString("name",null);
			String symobl = jSONObject.optString("symbol",null);
			String market = jSONObject.optString("market",null);
			stockItem.setCn_name(cnName);
			// Strips an "hk" prefix so hk symbols match the form used elsewhere; see
			// getRealSymbol.
			symobl = getRealSymbol(symobl);
			stockItem.setSymbol(symobl);
			stockItem.setStockType(BaseMarketConstants.getStockType(market));
			if(stockItem.symbol != null && stockItem.stockType != null){
				return stockItem;
			}
		}
		return null;
	}
	
	
	/**
	 * Returns null when "symbol" is missing or empty; a found symbol is always marked as
	 * StockType.cn, and "sczt" equal to 1 sets the attended flag.
	 */
	public StockItem parserTiCaiItem(JSONObject jSONObject) {
		StockItem stockItem = this;
		if(jSONObject != null){
			stockItem.setTiCaiName(jSONObject.optString("name"));
			stockItem.setTiCaiTitle(jSONObject.optString("title"));
			stockItem.setTiCaiCode(jSONObject.optString("bankuai"));
			stockItem.setTiCaiHeat(jSONObject.optInt("heat"));
			stockItem.setAttended(jSONObject.optInt("sczt", 0) == 1);
			stockItem.setSymbol(jSONObject.optString("symbol", null));
			if(!TextUtils.isEmpty(stockItem.getSymbol())){
				stockItem.setStockType(StockType.cn);
				return stockItem;
			}
		}
		return null;
	}

	
	// 港股需要去掉hksymbol
	private String getRealSymbol(String symobl) {
		if (symobl != null) {
			if (symobl.startsWith("sh") || symobl.startsWith("sz")) {
				return symobl;
			} else if (symobl.startsWith("hk")) {
				if (symobl.length() > 2) {
					symobl = symobl.substring(2, symobl.length());
				} else {
					symobl = null;
				}
			} 
		}
		return symobl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSymbol() {
		return symbol;
	}
	
	/**
	 * Computed once from symbol and cached; a later setSymbol does not refresh it, and it stays
	 * null while symbol is null.
	 */
	public String getSymbolUpper(){
		if(symbolUpper == null){
			if(symbol != null){
				symbolUpper = symbol.toUpperCase();
			}
		}
		return symbolUpper;
	}
	
	public String getCn_nameUpper(){
		// Falls back to the upper-case symbol when cn_name is null.
		return cn_name != null ? cn_name.toUpperCase(Locale.CHINESE) : getSymbolUpper();
	}
	
	public static enum HqCodePrefix{sh,sz,rt_hk,usr_,fu_,f_,s_,fu_rate_}

	/**
	 * Uses the stockType argument rather than the field, but the fundType field; for example a
	 * normal or money fund "000001" gives "of000001", and a stock-type fund gets the market prefix
	 * from getMarket.
	 */
	public  String getAlertSymbol(StockType stockType) {
		String alertSymbol = symbol;
		if(stockType == StockType.fund){
			if(fundType == FundType.normal || fundType == FundType.money){
				alertSymbol = "of"+symbol;
			}else  if(fundType == FundType.stock){
				alertSymbol = getMarket() + symbol;
			}
		}else if(stockType == StockType.hk || stockType == StockType.us) {
			alertSymbol = stockType.toString() + symbol;
		}
		return alertSymbol;
	}
	
	/**
	 * Same prefix rules as the other overload, using the stockType field; when isUpper is set,
	 * every type other than cn switches to getSymbolUpper before the prefix is added.
	 */
	public  String getAlertSymbol(boolean isUpper) {
		String alertSymbol = symbol;
		if(isUpper && stockType != StockType.cn){
			alertSymbol = getSymbolUpper();
		}
		if(stockType == StockType.fund){
			if(fundType == FundType.normal || fundType == FundType.money){
				alertSymbol = "of"+alertSymbol;
			}else  if(fundType == FundType.stock){
				alertSymbol = getMarket() + alertSymbol;
			}
		}else if(stockType == StockType.hk || stockType == StockType.us) {
			alertSymbol = stockType.toString() + alertSymbol;
		}
		return alertSymbol;
	}
	
	//需要拼接前缀，并不是所有的股票代码都需要拼接；使用该方法进行拼接
	public void setHqCode(HqCodePrefix hqCodePrefix){
		if(symbol != null && hqCodePrefix != null){
			hqCode = hqCodePrefix.toString() + symbol;
		}
	}
	
	//已经有一个拼接好的hqCode
	public void setHqCode(String hqCode){
		// Also ignored while symbol is null, even when a complete code is passed.
		if(symbol != null && hqCode != null){
			this.hqCode = hqCode;
		}
	}
	
	
	/**
	 * A stored hqCode wins; otherwise the code is derived from stockType, and types not listed
	 * below, or a null symbol, give null.
	 */
	public String getHqCode(){
		if(symbol != null){
			if(hqCode != null){
				return hqCode;
			}else{
				//沪深：直接返回symbol即可
				if(stockType == StockType.cn){
					return symbol;
				}else if(stockType == StockType.hk){
					//港股,有一些指数是一开始就已经加上了前缀
					return symbol.startsWith("hk") ? symbol : stockType.toString() + symbol;
				}else if(stockType == StockType.us){
					// Dots become dollar signs and the result is lower-cased, so "BRK.A" gives
					// "usr_brk$a".
					return HqCodePrefix.usr_.toString() + symbol.replaceAll("\\.", "\\$").toLowerCase();
				}else if(stockType == StockType.fund){
					// Funds get the "f_" prefix on the bare symbol.
					return "f_"+symbol;
				}
			}
		}
		return null;
	}
	
	/**
	 * Unlike getHqCode this ignores any stored hqCode, appends "_i", and has no fund branch, so
	 * funds give null.
	 */
	public String getBaseHqCode(){
		if(symbol != null){

			//沪深：直接返回symbol即可
			if(stockType == StockType.cn){
				return symbol+"_i";
			}else if(stockType == StockType.hk){
				//港股,有一些指数是一开始就已经加上了前缀
				return symbol.startsWith("hk") ? symbol+"_i" : stockType.toString() + symbol+"_i";
			}else if(stockType == StockType.us){
				return HqCodePrefix.usr_.toString() + symbol.replaceAll("\\.", "\\$").toLowerCase()+"_i";
			}
		}
		return null;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getCn_name() {
		// Empty values and the literal text "null" (any case) are skipped, falling back to en_name
		// and then to an empty string.
		if(!TextUtils.isEmpty(cn_name) && !cn_name.equalsIgnoreCase("null")){
			return cn_name;
		}else if(!TextUtils.isEmpty(en_name) && !en_name.equalsIgnoreCase("null")){
			return en_name;
		}
		return "";
	}

	/**
	 * Same checks as getCn_name, but falls back to the upper-cased symbol instead of en_name.
	 */
	public String getName() {
		if(!TextUtils.isEmpty(cn_name) && !cn_name.equalsIgnoreCase("null")){
			return cn_name;
		}else if(!TextUtils.isEmpty(symbol) && !symbol.equalsIgnoreCase("null")){
			return symbol.toUpperCase();
		}
		return "";
	}

	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public double getDiff() {
		return diff;
	}

	public void setDiff(double diff) {
		this.diff = diff;
	}

	public double getChg() {
		// 如果价格<=0，并且涨幅小于等于-100，则涨幅为0.00
		if (price <= 0 && chg <= -1) {
			return 0;
		}
		return chg;
	}

	public void setChg(double chg) {
		this.chg = chg;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isTopStock() {
		return isTopStock;
	}

	public void setTopStock(boolean isTopStock) {
		this.isTopStock = isTopStock;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	/**
	 * The built text is not cached and its keys are unquoted; every value, numbers included, is
	 * written inside quotes, and null fields appear as the text null.
	 */
	public String getJson() {
		if (json == null && symbol != null) {
			StringBuilder builder = new StringBuilder();
			builder.append("{symbol:\"").append(symbol).append("\",");
			builder.append("cn_name:\"").append(cn_name).append("\",");
			builder.append("price:\"").append(price).append("\",");
			builder.append("diff:\"").append(diff).append("\",");
			builder.append("chg:\"").append(chg).append("\",");
			builder.append("amount:\"").append(amount).append("\",");
			builder.append("stocktype:\"").append(stockType).append("\",");
			builder.append("status:\"").append(status).append("\",");
			builder.append("fundType:\"").append(fundType).append("\"}");
			return builder.toString();
		}
		
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	/**
	 * 排序接口
	 */
	@Override
	public int compareTo(StockItem another) {
		// Arguments are reversed so sorting is descending: with sort values 3.0 and 1.0 the 3.0
		// item comes first.
		return Double.compare(another.getSortValue(), sortValue);
	}

	public double getSortValue() {
		return sortValue;
	}

	public void setSortValue(double sortValue) {
		this.sortValue = sortValue;
	}

	/**
	 * A null argument changes nothing; every attribute other than diff keeps the given
	 * sortAttribute but sorts by chg with the change-percent label.
	 */
	public void setSortAttribute(SortAttribute sortAttribute) {
		if (sortAttribute != null) {
			this.sortAttribute = sortAttribute;
			switch (this.sortAttribute) {
			case chg:
				sortValue = chg;
				setSortName("涨跌幅");
				break;
			case diff:
				sortValue = diff;
				setSortName("涨跌额");
				break;
			default:
				sortValue = chg;
				setSortName("涨跌幅");
				break;
			}
		}
	}

	public SortAttribute getSortAttribute() {
		return sortAttribute;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public StockType getStockType() {
		return stockType;
	}

	public void setStockType(StockType stockType) {
		this.stockType = stockType;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public PlateItem getPlateItem() {
		return plateItem;
	}

	public void setPlateItem(PlateItem plateItem) {
		this.plateItem = plateItem;
	}

	public MarketType getMarketType() {
		return marketType;
	}

	public void setMarketType(MarketType marketType) {
		this.marketType = marketType;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
	
	/**
	 * Looks up a fixed index name by symbol; unknown symbols fall back to the raw cn_name field,
	 * which may be null.
	 */
	public String getIndexName(boolean isShort) {
		String indexName = isShort ? getShortName() : getFullName();
		if(TextUtils.isEmpty(indexName)){
			indexName = cn_name;
		}
		return indexName;
	}

	public AlertSetItem getAlertSetItem() {
		return alertSetItem;
	}

	public void setAlertSetItem(AlertSetItem alertSetItem) {
		this.alertSetItem = alertSetItem;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getDigits() {
		return digits;
	}

	public void setDigits(int digits) {
		this.digits = digits;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public List<PlateItem> getPlateList() {
		return plateList;
	}

	public void setPlateList(List<PlateItem> plateList) {
		this.plateList = plateList;
	}

	public List<StockItem> getStockList() {
		return stockList;
	}

	public void setStockList(List<StockItem> stockList) {
		this.stockList = stockList;
	}
	
	/**
	 * Returns plateList when BaseMarketConstants.isPlate accepts the market type, otherwise
	 * stockList; either may be null.
	 */
	public List<?> getSubList(){
		return BaseMarketConstants.isPlate(getMarketType()) ? plateList : stockList;
	}

	public FundType getFundType() {
		return fundType;
	}

	public void setFundType(FundType fundType) {
		this.fundType = fundType;
	}
	
	public boolean isIndex(){
		return BaseMarketConstants.isIndex(symbol);
	}

	/**
	 * Window fields filled only by init(JSONObject); the other parsers leave them at 0 or null.
	 */
	protected String day;
	protected double low5;
	protected double high5;
	protected double changes5;
	protected double low10;
	protected double high10;
	protected double changes10;
	protected double low20;
	protected double high20;
	protected double changes20;
	protected double low60;
	protected double high60;
	protected double changes60;
	protected String flag5;
	protected String flag10;
	protected String flag20;
	protected String flag60;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public double getLow5() {
		return low5;
	}

	public void setLow5(double low5) {
		this.low5 = low5;
	}

	public double getHigh5() {
		return high5;
	}

	public void setHigh5(double high5) {
		this.high5 = high5;
	}

	public double getChanges5() {
		return changes5;
	}

	public void setChanges5(double changes5) {
		this.changes5 = changes5;
	}

	public double getLow10() {
		return low10;
	}

	public void setLow10(double low10) {
		this.low10 = low10;
	}

	public double getHigh10() {
		return high10;
	}

	public void setHigh10(double high10) {
		this.high10 = high10;
	}

	public double getChanges10() {
		return changes10;
	}

	public void setChanges10(double changes10) {
		this.changes10 = changes10;
	}

	public double getLow20() {
		return low20;
	}

	public void setLow20(double low20) {
		this.low20 = low20;
	}

	public double getHigh20() {
		return high20;
	}

	public void setHigh20(double high20) {
		this.high20 = high20;
	}

	public double getChanges20() {
		return changes20;
	}

	public void setChanges20(double changes20) {
		this.changes20 = changes20;
	}

	public double getLow60() {
		return low60;
	}

	public void setLow60(double low60) {
		this.low60 = low60;
	}

	public double getHigh60() {
		return high60;
	}

	public void setHigh60(double high60) {
		this.high60 = high60;
	}

	public double getChanges60() {
		return changes60;
	}

	public void setChanges60(double changes60) {
		this.changes60 = changes60;
	}

	public String getFlag5() {
		return flag5;
	}

	public void setFlag5(String flag5) {
		this.flag5 = flag5;
	}

	public String getFlag10() {
		return flag10;
	}

	public void setFlag10(String flag10) {
		this.flag10 = flag10;
	}

	public String getFlag20() {
		return flag20;
	}

	public void setFlag20(String flag20) {
		this.flag20 = flag20;
	}

	public String getFlag60() {
		return flag60;
	}

	public void setFlag60(String flag60) {
		this.flag60 = flag60;
	}

	public HqInfo getHqInfo() {
		return hqInfo;
	}

	public void setHqInfo(HqInfo hqInfo) {
		this.hqInfo = hqInfo;
	}

	/**
	 * Derived once and cached: a cn symbol of length 8 such as "sh600000" gives "sh", hk and us
	 * give fixed names, and anything else stays null, so it is derived again on the next call.
	 */
	public String getMarket() {
		if(market == null){
			if(getStockType() == StockType.cn){
				if(this.symbol != null && this.symbol.length() == 8){
					market = this.symbol.substring(0, 2);
				}
			}else if(getStockType() == StockType.hk){
				market = "hk";
			}else if(getStockType() == StockType.us){
				market = "us";
			}
		}
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}
	
	/**
	 * 获取纯股票，基金代码，没有前缀
	 */
	public String getSingleCode() {
		// Only 8-character cn symbols lose their two-letter prefix, so "sh600000" gives "600000";
		// other symbols come back unchanged, and null gives null.
		String singleCode = symbol;
		if(symbol != null){
			if(stockType == StockType.cn && symbol.length() == 8){
				singleCode = symbol.substring(2, this.symbol.length());
			}
		}
		return singleCode;
	}
	
	private String getShortName(){
		String shortName = null;
		
		if(symbol != null){
			// Matching is case-insensitive; cn indexes must match the whole symbol, while hk and
			// us indexes match by suffix, so a prefixed "hkhsi" also matches.
			String lSymbol = symbol.toLowerCase();
			if (lSymbol.equals("sh000001")) {
				shortName = "上证";
			}else if(lSymbol.equals("sz399001")){
				shortName = "深成";
			}else if(lSymbol.equals("sz399006")){
				shortName = "创业板";
			}else if(lSymbol.endsWith("hsi")){
				shortName = "恒生";
			}else if(lSymbol.endsWith("hscei")){
				shortName = "国企";
			}else if(lSymbol.endsWith("hscci")){
				shortName = "红筹";
			}else if(lSymbol.endsWith(".dji")){
				shortName = "道琼斯";
			}else if(lSymbol.endsWith(".ixic")){
				shortName = "纳斯达克";
			}else if(lSymbol.endsWith(".inx")){
				shortName = "标普";
			}
		}
		return shortName;
	}
	/**
	 * Covers fewer symbols than getShortName, so for example sz399006 has no full name and
	 * getIndexName falls back to cn_name.
	 */
	private String getFullName(){
		String fullName = null;
		if(symbol != null){
			String lSymbol = symbol.toLowerCase();
			if(lSymbol.endsWith(".dji")){
				fullName = "道琼斯";
			}else if(lSymbol.endsWith(".ixic")){
				fullName = "纳斯达克";
			}else if(lSymbol.endsWith(".inx")){
				fullName = "标普指数";
			}else if (lSymbol.equals("sh000001")) {
				fullName = "上证指数";
			}else if(lSymbol.equals("sz399001")){
				fullName = "深圳成指";
			}else if(lSymbol.endsWith("hsi")){
				fullName = "恒生指数";
			}
		}
		return fullName;
	}

	public String getTiCaiName() {
		return tiCaiName;
	}

	public void setTiCaiName(String tiCaiName) {
		this.tiCaiName = tiCaiName;
	}

	public String getTiCaiTitle() {
		return tiCaiTitle;
	}

	public void setTiCaiTitle(String tiCaiTitle) {
		this.tiCaiTitle = tiCaiTitle;
	}

	public String getTiCaiCode() {
		return tiCaiCode;
	}

	public void setTiCaiCode(String tiCaiCode) {
		this.tiCaiCode = tiCaiCode;
	}

	public int getTiCaiHeat() {
		return tiCaiHeat;
	}

	public void setTiCaiHeat(int tiCaiHeat) {
		this.tiCaiHeat = tiCaiHeat;
	}

	public boolean isAttended() {
		return isAttended;
	}

	public void setAttended(boolean isAttended) {
		this.isAttended = isAttended;
	}
	
	/**
	 * Only trading items are checked; any price or chg further than 0.000001 from zero counts as
	 * data, so a trading item with price 0 and chg 0 gives false, and every other status gives
	 * true.
	 */
	public Boolean hasPriceData(){
		if(status == StockItem.Status_Trading){
			if(price > 0.000001 || chg > 0.000001 || chg < -0.000001){
				return true;
			}
			return false;
		}
		return true;
	}
	
	
	/**
	 * Compares upper-cased prefixes, so a lower-case "sh900..." symbol also matches;
	 * getSymbolUpper is non-null here because symbol was checked first.
	 */
	public boolean isCnStockB(){
		if(symbol != null && stockType == StockType.cn){
			String symbolUpper = getSymbolUpper();
			if(symbolUpper.startsWith("SH900") || symbolUpper.startsWith("SZ200")){
				return true;
			}
		}
		return false;
	}
	
	
	
}
