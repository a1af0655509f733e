/*
 * Turns a JSON array of arrays of minute records into one flat list of MinuteItem objects, giving
 * each a trading-clock time and its group's date. The constructor parses the string and calls
 * parse, which passes each inner array to parseChild. Every group appends to the same list and can
 * set the same pre_price.
 */
package cn.com.galvevio;

import android.text.TextUtils;

import cn.com.galvevio.parser.MinuteItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Day5TimeSharingParser {

	/**
	 * -1 means "not yet set". Only the first record of the first inner array that parses fills it,
	 * from that record's prevclose.
	 */
	private float pre_price = -1;
	private List<MinuteItem> list;
	/**
	 * These are parallel tables: slot k covers minutes start[k] to end[k]-1 of hour hours[k]. That
	 * gives 09:30-09:59, 10:00-10:59, 11:00-11:30, then whole hours from 13:00 to 15:59.
	 */
	String[] hours = { "09:", "10:", "11:", "13:", "14:", "15:" };
	int[] start = { 30, 0, 0, 0, 0, 0 };
	int[] end = { 60, 60, 31, 60, 60, 60 };

	public Day5TimeSharingParser(String str) {
		if (!TextUtils.isEmpty(str)) {
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(str);
			} catch (JSONException e) {
			}
			parse(jsonArray);
		}
	}

	private void parse(JSONArray jsonArray) {
		if (jsonArray != null) {
			list = new ArrayList<MinuteItem>();
			JSONArray jsonArray2;
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					jsonArray2 = jsonArray.getJSONArray(i);
					parseChild(jsonArray2);
				} catch (JSONException e) {
				}
			}
		}
	}

	private void parseChild(JSONArray array) {
		JSONObject jsonObject;
		if (array != null) {
			String date = "";
			MinuteItem item = null;
			// k picks the hour slot and m the offset within it. Both restart for each inner array,
			// so every group begins at 09:30.
			int k = 0, m = 0;
			for (int i = 0; i < array.length(); i++) {
				try {
					jsonObject = array.getJSONObject(i);
					if (jsonObject == null) {
						return;
					} else {
						item = new MinuteItem(jsonObject);
						list.add(item);
					}
					if (i == 0) {
						// Every record in a group takes the date of the group's first record.
						date = item.date;
					}
					item.date = date;

					// After 30 records m is 30, and 30+30 equals end[0]. So the 31st record moves
					// to k=1, m=0 and gets the time 10:00:00.
					if (start[k] + m == end[k]) {
						k++;
						m = 0;
					}
					int minute = start[k] + m;
					// Single-digit minutes get a leading zero; for example, minute 5 in slot 1
					// gives 10:05:00.
					if (minute < 10) {
						item.mintime = hours[k] + "0" + String.valueOf(minute) + ":00";
					} else {
						item.mintime = hours[k] + String.valueOf(minute) + ":00";
					}
					m++;
					if (i == 0 && pre_price == -1) {
						pre_price = item.prevclose;
					}
				} catch (JSONException e) {
				}
			}
		}
	}

	public float getPre_price() {
		return pre_price;
	}

	public void setPre_price(float pre_price) {
		this.pre_price = pre_price;
	}

	public List<MinuteItem> getList() {
		return list;
	}

	public void setList(List<MinuteItem> list) {
		this.list = list;
	}

}
