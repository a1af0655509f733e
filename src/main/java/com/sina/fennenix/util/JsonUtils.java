/*
 * Builds a TalkTopModel from a JSON string, where the type decides which key supplies relation_id.
 * Every field is read through getDataFromJson, which parses the string again on each call and
 * yields null for missing, JSON-null or unparsable values.
 */
package com.sina.fennenix.util;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishilibrary.model.TalkTopModel;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonUtils {
    /**
     * type must be non-null, since a switch on a null String throws NullPointerException. Unknown
     * types get only type, summary and title.
     */
    public static TalkTopModel getJsonModel(String type, String json) {
        TalkTopModel talkTopModel = new TalkTopModel();
        talkTopModel.setType(type);
        talkTopModel.setSummary(getDataFromJson(json, "summary"));
        talkTopModel.setTitle(getDataFromJson(json, "title"));
        switch (type) {
            case "link":
                talkTopModel.setUrl(getDataFromJson(json, "url"));
                break;
            case "circle":
                talkTopModel.setRelation_id(getDataFromJson(json, "circle_id"));
                break;
            case "planner":
                talkTopModel.setRelation_id(getDataFromJson(json, "p_uid"));
                break;
            case "viewdetail":
                talkTopModel.setRelation_id(getDataFromJson(json, "v_id"));
                break;
            case "package":
                talkTopModel.setRelation_id(getDataFromJson(json, "pkg_id"));
                break;
            case "plan":
                talkTopModel.setRelation_id(getDataFromJson(json, "pln_id"));
                break;
            case "ask":
                talkTopModel.setRelation_id(getDataFromJson(json, "q_id"));
                break;
            case "course":
                // course is the only type that also fills course_type.
                talkTopModel.setRelation_id(getDataFromJson(json, "relation_id"));
                talkTopModel.setCourse_type(getDataFromJson(json, "course_type"));
                break;
            case "playerDetail":
                talkTopModel.setRelation_id(getDataFromJson(json, "account_id"));
                break;
            case "sotckGodRank":
                // A positive relation_id is stored shifted down by one
                if (!TextUtils.isEmpty(getDataFromJson(json, "relation_id")) && Integer.parseInt(getDataFromJson(json, "relation_id")) > 0) {
                    talkTopModel.setRelation_id("" + (Integer.parseInt(getDataFromJson(json, "relation_id")) - 1));
                }
                break;
            default:
                break;
        }
        return talkTopModel;
    }

    public static String getDataFromJson(String json, String key) {
        String value = null;
        try {
            // Malformed json reaches the catch and leaves value null.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                // optString turns non-string values into text, so a number 12 becomes "12".
                value = jsonObject.optString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
