package com.sina.fennenix_library.stock.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the US stock status request: one UsStatus (trading, delisted, hidden, listed) for
 * each asked symbol, read from the "data" array of the result.
 */
public class UsStatusParser extends BaseParser {

    private List<UsStatus> list = null;

    public UsStatusParser(String content) {
        super(content);
        parserResult(getJsonObj());
    }

    private void parserResult(JSONObject jsonResult) {
        if (jsonResult == null) return;

        JSONArray data = jsonResult.optJSONArray("data");
        if (data == null) return;

        list = new ArrayList<UsStatus>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                list.add(new UsStatus(item));
            }
        }
    }

    public List<UsStatus> getList() {
        return list;
    }
}
