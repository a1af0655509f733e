/*
 * Holds one intraday price point, filled from an org.json object or set field by field, with
 * setDate formatting epoch milliseconds.
 */
package cn.com.galvevio.parser;

import java.util.Date;

import org.json.JSONObject;

public class MinuteItem {

	/* 时间 */
	public String mintime = null;

	/* 当前价格 */
	public float price = 0f;

	/* 当前价格均值 */
	public float avg_price = 0f;

	/* 当前成交量 */
	public long volume = 0;

	public String date = null;

	public float prevclose = 0f;

	/* 单位手 */
	public String strVolume = null;

	public String percentage = null;

	public boolean isFall = false;

	public MinuteItem() {
	}

	/**
	 * Values run together with no separators between them.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("time:").append(mintime);
		builder.append("price:").append(price);
		builder.append("avg_price:").append(avg_price);
		builder.append("volume:").append(volume);
		return builder.toString();
	}

	/**
	 * optDouble gives NaN for missing keys, so absent prices become NaN, while a missing volume
	 * becomes 0.
	 */
	public MinuteItem(JSONObject jsonObject) {
		if (jsonObject != null) {
			mintime = jsonObject.optString("mintime");

			price = (float) jsonObject.optDouble("price");

			avg_price = (float) jsonObject.optDouble("avg_price");

			volume = jsonObject.optLong("volume");

			date = jsonObject.optString("date");

			prevclose = (float) jsonObject.optDouble("prevclose");
		}
	}

	/**
	 * temp is epoch milliseconds; the local date hides the field.
	 */
	public void setDate(long temp) {
		Date date = new Date(temp);
		this.date = DataUtil.dateFormat.format(date);
	}
}
