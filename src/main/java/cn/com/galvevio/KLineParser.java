/*
 * Parses a JSON object into a list of KLineItem records found under result.data.data, passing each
 * record the close of the record before it. The constructor runs parse, parseResult and parseData
 * in turn. If the string is not valid JSON or any level is missing, list stays null.
 */
package cn.com.galvevio;

import android.text.TextUtils;

import cn.com.galvevio.parser.KLineItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLineParser {

	private List<KLineItem> list;

	public KLineParser(String str) {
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
			JSONArray jsonArray = jsonObject2 == null ? null : jsonObject2.optJSONArray("data");
			parseData(jsonArray);
		}
	}

	private void parseData(JSONArray jsonArray) {
		if (jsonArray != null) {
			list = new ArrayList<KLineItem>();
			JSONObject jsonObject = null;
			int length = jsonArray.length();
			// The first record gets 0 as its previous close. An entry that fails to parse is
			// skipped and leaves preClose at the last good record's close.
			float preClose = 0f;
			KLineItem lineItem = null;
			for (int i = 0; i < length; i++) {
				try {
					jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject != null) {
						lineItem = new KLineItem(jsonObject,preClose);
						list.add(lineItem);
						preClose = lineItem.close;
					}
				} catch (JSONException e) {
				}
			}
		}
	}

	public List<KLineItem> getList() {
		return list;
	}

	public void setList(List<KLineItem> list) {
		this.list = list;
	}

}
