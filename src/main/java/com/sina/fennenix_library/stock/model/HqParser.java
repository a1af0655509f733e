/*
 * Turns a raw quote response, a run of entries shaped like name="f1,f2,...;", into a list of
 * StockItemAll and FundItem objects. The constructor runs parserData at once, in two passes. The
 * first pass sorts entries: names ending in "_i" are base-info records and go into baseMap, keyed
 * by symbol; all other entries are kept as quotes. The second pass turns each quote into a
 * market-specific item. That item reads extra fields from baseMap and copies pid, type and other
 * values from the matching entry in srcList. Because every base record is stored before any quote
 * is parsed, their order in the response does not matter.
 */
package com.sina.fennenix_library.stock.model;

import com.sina.fennenix_library.stock.http.SinaHttpResponse;
import com.sina.fennenix_library.stock.util.FundType;
import com.sina.fennenix_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情解析
 */
public class HqParser extends BaseParser {
	/**
	 * 原列表（自选列表）
	 */
	private List<StockItem> srcList = null;
	
	/**
	 * 详情（行情）列表
	 */
	private List<StockItemAll> list = null;
	
	/**
	 * hq_str_i对应
	 */
	private Map<String, String[]> baseMap = new HashMap<String, String[]>();
	
	/**
	 * srcList must be set before parsing because the lookups made during parsing read it.
	 */
	public HqParser(String sourceJsonString, List<StockItem> srcList){
		this.srcList = srcList;
		parserData(sourceJsonString);
	}
	
	public List<StockItemAll> getList() {
		return list;
	}

	public void setList(List<StockItemAll> list) {
		this.list = list;
	}
	
	private void parserData(String sourceJsonString){
		// With null or empty input, the code is never set and list stays null; any non-empty input
		// is marked as a success even if no entry parses.
		if(sourceJsonString != null && !sourceJsonString.equalsIgnoreCase("")){
			setJson(sourceJsonString);
			setCode(SinaHttpResponse.Success);
			
			String[] datas = sourceJsonString.split(";");
			
			List<String> listHq = new ArrayList<String>();
			if(datas.length > 0){
				for(int i = 0; i < datas.length; i++){
					String data = datas[i];
					// Pieces without '=' are dropped, such as whitespace left after the last ';'.
					if(data != null && data.contains("=")){
						String tmp = data.substring(0, data.indexOf("="));									
						String sTemp = SinaUtils.getMiddleString(data, "\"", "\"");
						
						// Names ending in the usr_ prefix's string form followed by "i" are routed
						// to the quote list instead of being treated as base info.
						if(tmp.endsWith("_i") && !tmp.endsWith(StockItem.HqCodePrefix.usr_.toString() + "i")){							
							if(sTemp != null){
								// Example: "var hq_str_sh600000_i" becomes "sh600000_i" in
								// getSymbol and then "sh600000" once the suffix is removed.
								String hqCode = getSymbol(tmp, true);
								if(hqCode != null){
									String[] temp = sTemp.split(",");
									if(temp != null)
										baseMap.put(hqCode, temp);									
								}
							}
						}else{
							listHq.add(data);
						}
					}
				}
			}
			
			// list stays null when there are no quote entries; entries that parse to null are
			// skipped.
			if(listHq.size() > 0){
				list = new ArrayList<StockItemAll>();
				for (String data : listHq) {
					StockItemAll all = parserStockItem(data);
					if(all != null)
						list.add(all);
				}
			}
		}
	}
	
	/**
	 * 从返回来的JSON code中获取股票symbol
	 * @param y_str
	 * @param haveSuffix 是否有后缀,true
	 * @return symbol
	 */
	private String getSymbol(String y_str, boolean haveSuffix){
		String result = null;
		if(y_str != null){
			int pos = y_str.lastIndexOf("hq_str_"); 
			if(pos != -1){
				// Adding 7 skips the seven characters of "hq_str_". Codes that match none of the
				// prefixes below, such as "fu_...", give null, so their base data is never stored.
				String code = y_str.substring(pos + 7, y_str.length());
				int slen = code.length();
				
				if(code.startsWith("sh")){
					result = code;						
				}else if(code.startsWith("sz")){
					result = code;
				}else if(code.startsWith("rt_hk")){
					if(slen > 5)
						result = code.substring(5, code.length());
				}else if(code.startsWith("hk")){
					if(slen > 2)
						result = code.substring(2, code.length());
				}else if(code.startsWith("usr_")){
					if(slen > 4)
						result = code.substring(4, code.length());
				}else if(code.startsWith("f_")){
					if(slen > 2)
						result = code.substring(2, code.length());
				}else if(code.startsWith("s_")){
					if(code.startsWith("s_sh") || code.startsWith("s_sz"))
						result = code.substring(4, code.length());	
					else
						result = code.substring(2, code.length());						
				}
				
				// Example: "00700_i" becomes "00700"; a result of 2 characters or fewer is left as
				// it is.
				if(result != null && result.length() > 2 && haveSuffix){
					if(result.endsWith("_i"))
						result = result.substring(0, result.length() -2);
				}
			}
		}		
		
		return result;
	}
	
	private StockItemAll parserStockItem(String jsonStr){
		StockItemAll all = null;
		String hqCode = null;
		if(jsonStr != null && jsonStr.contains("=")){
			String y_str = jsonStr.substring(0, jsonStr.indexOf("="));
			String[] datas = null;
			String sTemp = SinaUtils.getMiddleString(jsonStr, "\"", "\"");
			// datas stays null when no quoted text is found, and each builder then treats the data
			// as length 0.
			if(sTemp != null)
				datas = sTemp.split(",");
			
			// If "hq_str_" is missing, the whole variable name is used as the code.
			int pos = y_str.lastIndexOf("hq_str_"); 
			if(pos != -1)
				y_str = y_str.substring(pos + 7, y_str.length());
			
			int slen = y_str.length();
			
			if(y_str.startsWith("sh")){
				hqCode = y_str;
				all = getCNStockItemAll(hqCode, datas);						
			}else if(y_str.startsWith("sz")){
				hqCode = y_str;
				all = getCNStockItemAll(hqCode, datas);									
			}else if(y_str.startsWith("hk")){
				if(slen > 2)
					hqCode = y_str.substring(2, y_str.length());
				all =  getHKStockItemAll(hqCode, datas);																	
			}else if(y_str.startsWith("rt_hk")){
				if(slen > 5)
					hqCode = y_str.substring(5, y_str.length());
				all =  getHKStockItemAll(hqCode, datas);														
			}else if(y_str.startsWith("usr_")){
				// The full "usr_..." name is mapped to the watch-list symbol through its hq code;
				// when nothing matches, the name is passed on unchanged.
				hqCode = getUsSymbol(y_str);// 自选中的symbol				
				all =  getUSStockItemAll(hqCode, datas);																	
			}else if(y_str.startsWith("f_")){
				if(slen > 2)
					hqCode = y_str.substring(2, y_str.length());					
				FundItem fund = getFundItem(StockItem.HqCodePrefix.f_, hqCode, datas);
				if(fund != null)
					all = fund;
			}else if(y_str.startsWith("fu_")){
				if(slen > 3)
					hqCode = y_str.substring(3, y_str.length());
				FundItem fund = getFundItem(StockItem.HqCodePrefix.fu_, hqCode, datas);
				if(fund != null)
					all = fund;				
			}else if(y_str.startsWith("s_")){
				// Example: "s_sh510050" gives "510050", while "s_xyz" gives "xyz"; getSrcStockItem
				// then matches fund symbols with or without a two-character prefix.
				if(y_str.startsWith("s_sh") || y_str.startsWith("s_sz"))
					hqCode = y_str.substring(4, y_str.length());					
				else
					hqCode = y_str.substring(2, y_str.length());
				FundItem fund = getFundItem(StockItem.HqCodePrefix.s_, hqCode, datas);
				if(fund != null)
					all = fund;									
			}
		}
			
		// Null when the prefix is not recognised or the builder rejects a null code, so parserData
		// drops the entry.
		return all;
	}
	
	private StockItemAll getCNStockItemAll(String hqCode, String[] datas){
		StockItemAll all = null;		
		if(hqCode != null){
			all = new StockItemAll();
			// cn is only the default; a matching watch-list entry replaces it with its own type.
			all.setStockType(StockType.cn);
			
			all.setSymbol(hqCode);
			StockItem stockItem = getSrcStockItem(hqCode);
			if(stockItem != null){
				all.setPid(stockItem.getPid());
				all.setStockType(stockItem.getStockType());
				all.setChanges5(stockItem.getChanges5());
				all.setChanges10(stockItem.getChanges10());
				all.setChanges20(stockItem.getChanges20());
				all.setChanges60(stockItem.getChanges60());
			}
			
			int len = 0;										
			if(datas != null)
				len = datas.length;
			
			String[] baseData = baseMap.get(hqCode);				
			
			String statusStr = null;
			// The status string exists only when the quote has at least 33 fields, but the status
			// is set only when the base record has at least 19 fields, so either one can be
			// missing.
			if(len >= 33)
				statusStr = datas[32];
			
			if(baseData != null && baseData.length >= 19)
				all.setStatus(statusStr, getInt(baseData[15]));				
			
			// With fewer than 33 fields, the item keeps only its symbol, type, watch-list values
			// and possibly its status, and setDetailList is not called.
			if(len >= 33){ // 实时行情
				all.setCn_name(datas[0]);
				all.setOpen(getDouble(datas[1]));
				all.setLast_close(getDouble(datas[2]));
				all.setPrice(getDouble(datas[3]));
				
				double pre = all.getLast_close();
				// Example: last close 10.00 and price 10.50 give diff 0.50 and chg 5.0, a
				// percentage; chg stays unset when the last close is not positive.
				all.setDiff(all.getPrice() - pre);
				if(pre > 0)
					all.setChg(100 * all.getDiff() / pre);
				
				all.setHigh(getDouble(datas[4]));
				all.setLow(getDouble(datas[5]));
				
				// sh000、sh580 开头的成交量要 * 100
				int hundredDigit = 1;
				if(all.getSymbol() != null && ((all.getSymbol().startsWith("sh000") || all.getSymbol().startsWith("sh580"))))
					hundredDigit = 100;
				
				all.setVolume(getDouble(datas[8]) * hundredDigit);
				all.setAmount(getDouble(datas[9]));
				all.setHq_day(datas[30]);
				all.setHq_time(datas[31]);
				
				// 五档买入
				all.setFiveBuyList(new String[]{datas[11], datas[13], datas[15], datas[17], datas[19]}, 
						new String[]{datas[10], datas[12], datas[14], datas[16], datas[18]});
				// 五档卖出
				all.setFiveSellList(new String[]{datas[21], datas[23], datas[25], datas[27], datas[29]}, 
						new String[]{datas[20], datas[22], datas[24], datas[26], datas[28]});
				
				// 债券类型
				if(baseData != null){
					if(baseData.length >= 1)
						all.setBondType(baseData[0]);
					
					// Base fields 5, 7, 8, 12, 13 and 14 are read only from a record of at least
					// 19 fields. Turnover uses getPrice, while PE and both market values use
					// getCurrentPrice. Example: base[7] = 2.5 and price 4 give a total market
					// value of 10000 × 2.5 × 4 = 100000.
					if(baseData.length >= 19){
						
						double price = all.getCurrentPrice();
						double naps = getDouble(baseData[5]); 
						double total_volume = getDouble(baseData[7]);
						double free_volume = getDouble(baseData[8]);
						double profit_four = getDouble(baseData[12]);
						double profit_five = getDouble(baseData[13]);
						// 换手率
						all.setTurnover(baseData[0], all.getPrice(), all.getVolume(), free_volume);
						// 每股净资产
						all.setNaps(naps); 
						// 市盈率
						all.setPe(price, total_volume, profit_four, profit_five);
						// 总市值 
						all.setTotal_volume(10000.0 * total_volume * price);
						// 流通市值 
						all.setFree_volume(10000.0 * free_volume * price);					
						// 发行价格
						all.setIssue_price(getDouble(baseData[14]));

					}							
				}

				all.setDetailList();
			}		
		}
		
		return all;
	}
	
	private StockItemAll getHKStockItemAll(String hqCode, String[] datas){
		StockItemAll all = null;

		if(hqCode != null){
			all = new StockItemAll();
			all.setStockType(StockType.hk);
			
			all.setSymbol(hqCode);
			
			StockItem stockItem = getSrcStockItem(hqCode);
			if(stockItem != null)
				all.setPid(stockItem.getPid());
						
			int len = 0;
			if(datas != null)
				len = datas.length;
			
			String[] baseData = baseMap.get(hqCode);
			// 港股状态
			if(baseData != null && baseData.length >= 15)
				all.setHkStatus(getInt(baseData[14]));
			
			// Fields 0 to 18 are read only when there are at least 19 of them; a count from 1 to
			// 18 leaves the quote values unset.
			if(len >= 19){ // 实时行情
				// 债券类型
				if(baseData != null && baseData.length >= 1)
					all.setBondType(baseData[0]);
			
				all.setEn_name(datas[0]);
				all.setCn_name(datas[1]);
				all.setOpen(getDouble(datas[2]));
				all.setLast_close(getDouble(datas[3]));
				all.setHigh(getDouble(datas[4]));
				all.setLow(getDouble(datas[5]));
				all.setPrice(getDouble(datas[6]));
				all.setDiff(getDouble(datas[7]));						
				all.setChg(getDouble(datas[8]));
				// 指数
				int hundred = 1;
				// For an index the amount is multiplied by 1000; for example, 12.5 becomes 12500.
				if(all.isIndex())										
					hundred = 1000;
				all.setAmount(getDouble(datas[11]) * hundred);
				all.setVolume(getDouble(datas[12]));
				all.setPe(getDouble(datas[13]));
				all.setHigh52(getDouble(datas[15]));
				all.setLow52(getDouble(datas[16]));
				String day = datas[17];
				day = day.replaceAll("\\/", "-");
				all.setHq_day(day);						
				String time = datas[18];
				// A five-character time such as "11:59" becomes "11:59:00"; other lengths are kept
				// as they are.
				if(time.length() == "11:59".length()){
					time += ":00";
				}
				all.setHq_time(time);
				
				// Total market value is the price times base field 7; turnover uses the volume and
				// base field 9.
				if(baseData != null && baseData.length >= 15){
					all.setTotal_volume(all.getPrice() * getDouble(baseData[7]));												
					double da1 = getDouble(baseData[9]);
					// 换手率
					all.setUSAndHKTurnover(all.getVolume(), da1);
				}
			}else if(len == 0){ // 没有数据，节假日休盘
				all.setStatus(3);
			}
			
			// HK items always get setDetailList, even without quote data, whereas CN and US items
			// get it only when their fields are complete.
			all.setDetailList();
		}

		return all;
	}
	
	private StockItemAll getUSStockItemAll(String hqCode, String[] datas){
		StockItemAll all = null;											
		if(hqCode != null){
			all = new StockItemAll();
			all.setStockType(StockType.us);
			
			all.setSymbol(hqCode);
			StockItem stockItem = getSrcStockItem(hqCode);
			if(stockItem != null)
				all.setPid(stockItem.getPid());
						
			int len = 0;										
			if(datas != null)
				len = datas.length;
			
			// Fields are read only when there are at least 28 of them; fields 13, 15 to 18 and 20
			// are never read, and US quotes never use baseMap.
			if(len >= 28){
				all.setCn_name(datas[0]);
				all.setPrice(getDouble(datas[1]));// 当前价格
				all.setChg(getDouble(datas[2]));// 涨跌幅
				all.setUpdateTime(datas[3]);// 延时的行情更新时间
				all.setDiff(getDouble(datas[4]));// 涨跌额
				all.setOpen(getDouble(datas[5]));// 开盘价
				all.setHigh(getDouble(datas[6]));// 最高价
				all.setLow(getDouble(datas[7]));// 最低价
				all.setHigh52(getDouble(datas[8]));// 52周最高
				all.setLow52(getDouble(datas[9]));// 52周最低
				all.setVolume(getDouble(datas[10]));// 成交量
				all.setAvg_volume(getDouble(datas[11]));// 平均成交量
				all.setTotal_volume(getDouble(datas[12]));// 市值
				all.setPe(getDouble(datas[14]));// 市盈率
				
				// Turnover is worked out from the volume and field 19.
				double volume2hand = getDouble(datas[19]);							
				all.setUSAndHKTurnover(all.getVolume(), volume2hand);
				
				all.setNewprice(getDouble(datas[21]));// 盘前行情价格
				all.setNewchg(getDouble(datas[22]));// 盘前行情涨跌幅
				all.setNewdiff(getDouble(datas[23]));// 盘前行情涨跌额
				all.setNewustime(datas[24]);// 盘前行情时间
				all.setUstime(datas[25]);// 美东时间
				all.setLast_close(getDouble(datas[26]));// 昨收
				all.setNewvolume(getDouble(datas[27]));// 盘前成交量
					
				all.setDetailList();
			}		
		}
		
		return all;
	}
	
	/**
	 * 获取美股symbol
	 * @param ustr_code 使用字段  usr_代码 
	 * @return symbol
	 */
	private String getUsSymbol(String ustr_code){
		// The first watch-list entry whose hq code matches, ignoring case, supplies the symbol;
		// otherwise the input comes back unchanged.
		String result = ustr_code;
		if(srcList != null && !srcList.isEmpty()){
			for (StockItem stockItem : srcList) {
				if(stockItem.getHqCode() != null && stockItem.getHqCode().equalsIgnoreCase(ustr_code)){
					result = stockItem.getSymbol();
					break;
				}
			}
		}
		
		return result;
	}
	
	private FundItem getFundItem(StockItem.HqCodePrefix prefix, String symbol, String[] datas){
		FundItem fund = null;
		// A null symbol, as from a bare "f_" or "fu_", gives null and the entry is dropped.
		if(symbol != null && prefix != null){
			fund = new FundItem();
			fund.setStockType(StockType.fund);
			fund.setSymbol(symbol);
			
			StockItem stockItem = getSrcStockItem(symbol);
			if(stockItem != null){
				fund.setPid(stockItem.getPid());
				fund.setFundType(stockItem.getFundType());
				fund.setMarket(stockItem.getMarket() != null?stockItem.getMarket():null);				
				// sname is copied only when the watch-list entry is itself a FundItem.
				if(stockItem instanceof FundItem)
					fund.setSname(((FundItem)stockItem).getSname());
			}
					
			int len = 0;
			if(datas != null)
				len = datas.length;
			
			switch(prefix){
			case f_: // 公募基金 实时行情
				// Field 0 becomes sname when the watch list did not supply one; otherwise sname is
				// kept and field 0 becomes cn_name.
				if(len >= 1){
					// 不在自选列表中
					if(fund.getSname() == null)
						fund.setSname(datas[0]);
					else
						fund.setCn_name(datas[0]);
				}
				
				if(len >= 6){
					fund.setNav_date(datas[4]);// 日期
					fund.setJjzfe(getDouble(datas[5]));// 基金总份额
					
					// Money funds read fields 1 and 2 as the per-ten-thousand yield and the
					// seven-day rate; other funds read three NAVs and derive nav_rate from the
					// unit and previous NAV.
					if(fund.getFundType() == FundType.money){
						fund.setW_per_nav(getDouble(datas[1]));// 万份货币收益
						fund.setSeven_days_rate(getDouble(datas[2]));// 七日年化收益率
					}else{
						// 单位净值
						fund.setPer_nav(getDouble(datas[1]));
						// 累计净值-含分红
						fund.setTotal_nav(getDouble(datas[2]));
						// 昨日净值
						fund.setYesterday_nav(getDouble(datas[3]));
						
						fund.setNav_rate(fund.getPer_nav(), fund.getYesterday_nav());							
					}
				}

				// Fields 6 to 8 and 17 are never read.
				if(len >= 18){								
					fund.setWeek_growth_rate(getDouble(datas[9]));// 周增长率								
					fund.setMonth_growth_rate(getDouble(datas[10]));// 月增长率								
					fund.setThreeMonth_growth_rate(getDouble(datas[11]));// 3月增长率								
					fund.setSixMonth_growth_rate(getDouble(datas[12]));// 6月增长率								
					fund.setYear_growth_rate(getDouble(datas[13]));// 年增长率								
					fund.setThreeYear_growth_rate(getDouble(datas[14]));// 3年增长率								
					fund.setFiveYear_growth_rate(getDouble(datas[15]));// 5年增长率
					fund.setBuild_growth_rate(getDouble(datas[16]));// 成立以来增长率		
				}

				break;
			case fu_: // 场内基金 实时行情
				// Unlike the f_ case, field 0 always overwrites any sname taken from the watch
				// list.
				if(len >= 1)
					fund.setSname(datas[0]);
				
				if(len >= 8){
					fund.setHq_time(datas[1]);// 最新更新时间
					fund.setEstimate_nav(getDouble(datas[2]));// 估算净值
					
					fund.setPer_nav(getDouble(datas[3]));// 单位净值
					fund.setTotal_nav(getDouble(datas[4]));// 累计净值-含分红
					fund.setFive_min_rate(getDouble(datas[5]));// 5分钟涨幅
					fund.setNav_rate(getDouble(datas[6]));// 净值涨幅
					
					fund.setNav_date(datas[7]);// 日期
				}					
				break;
			case s_: // 股票基金 实时行情										
				if(len >= 1)
					fund.setSname(datas[0]);
				 
				if(len >= 6){
					fund.setPrice(getDouble(datas[1]));		
					fund.setDiff(getDouble(datas[2]));		
					fund.setChg(getDouble(datas[3]));						
					fund.setVolume(getDouble(datas[4]));			
					fund.setAmount(getDouble(datas[5]));
				}								
				break;
			default: break;				
			}
		}
		
		return fund;
	}
	
	/**
	 * 根据hqCode来获取StockItem
	 * @param hqCode
	 * @return
	 */
	private StockItem getSrcStockItem(String hqCode){
		StockItem stockItem = null;
		if(srcList != null && !srcList.isEmpty()){
			if(hqCode != null){
				for (StockItem item : srcList) {
					String symbol = item.getSymbol();
					if(symbol != null){
						if(item.getStockType() == StockType.fund){
							// A fund matches on exact symbol, ignoring case, or when hqCode is the
							// symbol preceded by exactly two characters: "510050" matches
							// "sh510050". The prefixed comparison is case-sensitive. The first
							// match wins.
							if(symbol.equalsIgnoreCase(hqCode) ||
									(hqCode.length() == symbol.length() + 2 && hqCode.indexOf(symbol) == 2)){
								stockItem = item;
								break;					
							}
						}else{
							if(symbol.equalsIgnoreCase(hqCode)){
								stockItem = item;
								break;					
							}
						}
					}
				}
			}			
		}
		
		return stockItem;
	}	
	
	/**
	 * 根据tiCaiCode来获取StockItem
	 * @param tiCaiCode
	 * @return
	 */
	private StockItem getSrcTiCaiStockItem(String tiCaiCode){
		StockItem stockItem = null;
		if(srcList != null && !srcList.isEmpty()){
			if(tiCaiCode != null){
				for (StockItem item : srcList) {
					if(item.getTiCaiCode() != null && item.getTiCaiCode().equalsIgnoreCase(tiCaiCode)){
						stockItem = item;
						break;					
					}
				}
			}
		}
		
		return stockItem;
	}
	
	private double getDouble(String str){		
		double value = 0;
		// All commas and one trailing '%' are stripped: "1,234.5" gives 1234.5 and "3.2%" gives
		// 3.2. Null, blank or unparsable text gives 0, which cannot be told apart from a real
		// zero.
		if(str != null && !str.trim().equals("")){
			str = str.replaceAll(",", "");// 解决千分位逗号的问题
			if(str.endsWith("%")){
				try {
					value = Double.valueOf(str.substring(0, str.length() -1));
				} catch (NumberFormatException e) {}
			}else{
				try {
					value = Double.valueOf(str);
				} catch (NumberFormatException e) {}
			}
		}
		
		return value;
	}
	
	private int getInt(String str){
		int value = 0;
		// Only whole numbers parse; "12.0" fails, prints a stack trace and gives 0.
		if(str != null && !str.trim().equals("")){
			str = str.replaceAll(",", "");// 解决千分位逗号的问题
			try {
				value = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return value;
	}
}
