/*
 * Holds the market status from a quote response: the last quote time, the server time, a status
 * code and a message, and builds short display strings from them. The JSON constructor lets
 * BaseParser read the body first, then fills the fields from its "data" object, but only when the
 * parsed code is the success code. getHqTitle and getHqNotice both combine msg with hq_time.
 */
package com.sina.fennenix_library.stock.model;

import com.sina.fennenix_library.stock.http.SinaHttpResponse;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 行情信息
 */
public class HqInfo extends BaseParser implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 默认状态
	 */
	public final static int Status_Default = 0;
	
	/**
	 * 交易
	 */
	private final static int Status_Trading = 1;
	/**
	 * 周末休盘
	 */
	private final static int Status_Suspension_WeekEnd = 2;
	/**
	 * 节假日休盘
	 */
	private final static int Status_Suspension_Holiday = 3;
	
	/**
	 * 行情采集最新时间
	 */
	private String hq_time = null;

	/**
	 * 服务器当前时间
	 */
	private String now_time = null;
	
	/**
	 * 状态 1:交易中 2:周末休盘 3:节日休盘 
	 */
	private int status = Status_Default;
	
	private String msg = null;

	public HqInfo(){}
	
	public HqInfo(String json){
		super(json);
		if(getCode() == SinaHttpResponse.Success){
			if(getJsonObj() != null)
				parserItem(getJsonObj().optJSONObject("data"));				
		}
	}
	
	/**
	 * Returns this after copying the four keys, or null when jsonObj is null, which leaves every
	 * field unchanged; a missing key gives a null string or status 0.
	 */
	public HqInfo parserItem(JSONObject jsonObj){
		HqInfo info = null;
		if(jsonObj != null){
			info = this;
			this.hq_time = jsonObj.optString("hq_time",null);
			this.now_time = jsonObj.optString("now_time", null);
			this.status = jsonObj.optInt("status", Status_Default);
			this.msg = jsonObj.optString("msg", null);	
		}
	
		return info;
	}
	
	public String getHqTitle(){
		String result = "";
		
		// Status 1 or 2 puts two spaces after the message and status 3 puts a newline after it;
		// any other status, including 0, adds no message prefix.
		switch(this.status){
		case Status_Trading:
			result = this.msg + "  ";
			break;
		case Status_Suspension_WeekEnd:
			result = this.msg + "  ";
			break;
		case Status_Suspension_Holiday:
			result = this.msg + "\n";
			break;
		}
		
		// The result depends only on hq_time: it is null whenever hq_time is null, whatever the
		// status. For example, status 3 with hq_time "15:00" gives msg + "\n最后更新: 15:00".
		if(this.hq_time != null){
			result += "最后更新: " + hq_time;
			
			return result;
		}else
			return null;
	}
	
	public String getHqNotice(boolean bTrading){
		String result = null;
		
		// A notice is built for every non-trading status; while trading it appears only when the
		// caller passes true.
		if(this.status != Status_Trading || bTrading){
			result = this.msg + "  " + getHq_time();
		}	
		
		return result;
	}
	
	public String getHq_time() {
		return hq_time;
	}

	public void setHq_time(String hq_time) {
		this.hq_time = hq_time;
	}

	public String getNow_time() {
		return now_time;
	}

	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
