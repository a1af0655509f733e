/*
 * Reads minute data from a JSON object at result.data.data: its pre_price value and a "min" object
 * whose entries become MinuteItem records. The constructor runs parse, parseResult, parseData and
 * parseMin in turn. Invalid JSON or a missing level stops the chain, leaving list null and
 * pre_price 0.
 */
package cn.com.galvevio;

import android.text.TextUtils;

import cn.com.galvevio.parser.MinuteItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSharingParser {

	private float pre_price;
	private List<MinuteItem> list;
	
	public TimeSharingParser(String str) {
		if (!TextUtils.isEmpty(str)) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(str);
			} catch (JSONException e) {
			}
			parse(jsonObject);
		}
	}
	
	
	private void parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			JSONObject jsonObject2 = jsonObject.optJSONObject("result");
			parseResult(jsonObject2);
		}
	}
	
	
	private void parseResult(JSONObject jsonObject) {
		if (jsonObject != null) {
			JSONObject jsonObject2 = jsonObject.optJSONObject("data");
			jsonObject2 = jsonObject2 == null ? null : jsonObject2.optJSONObject("data");
			parseData(jsonObject2);
		}
		
	}
	
	
	private void parseData(JSONObject jsonObject) {
		if (jsonObject != null) {
			// optDouble yields NaN when pre_price is absent or not numeric, so the field then
			// becomes Float.NaN, not 0.
			pre_price = (float) jsonObject.optDouble("pre_price");
			JSONObject jsonObject2 = jsonObject.optJSONObject("min");
			parseMin(jsonObject2);
		}
	}
	
	private void parseMin(JSONObject jsonObject) {
		if (jsonObject != null) {
			list = new ArrayList<MinuteItem>();
			JSONObject jsonObject2 = null;
			MinuteItem item = null;
			// Entries are keyed "1" to "242" and read in that numeric order. A missing key is
			// skipped, so the list can hold fewer than 242 items.
			for (int i = 1; i < 243; i++) {
				jsonObject2 = jsonObject.optJSONObject(String.valueOf(i));
				if (jsonObject2 != null) {
					item = new MinuteItem(jsonObject2);
					list.add(item);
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
