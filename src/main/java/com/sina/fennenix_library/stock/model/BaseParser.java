/*
 * Parses a server reply shaped as {"result": {..., "status": {"code", "msg"}}} into a status code,
 * a message and the result object for callers or subclasses to read. init, which the String
 * constructor runs, stores the raw text and the result object only when a result key exists. It
 * then hands the status object to setResultStatus, which turns a code of 0 into
 * SinaHttpResponse.Success.
 */
package com.sina.fennenix_library.stock.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.fennenix_library.stock.http.SinaHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BaseParser {
    public static final int OK = 0;
    protected final int DefaultCode = -1;
    private String msg = null;
    /**
     * Stays at DefaultCode (-1) when the reply has no result or status object or when the status
     * has no code key.
     */
    private int code = DefaultCode;
    private String json = null;
    private JSONObject jsonObj = null;

    public BaseParser() {
    }

    public BaseParser(int code) {
        this.code = code;
    }

    public BaseParser(String json) {
        init(json);
    }

    public void init(String json) {
        JSONObject reachObject = null;
        if (json != null) {
            try {
                JSONObject jObj = NBSJSONObjectInstrumentation.init(json);
                if (jObj != null) {
                    reachObject = jObj.optJSONObject("result");
                    if (reachObject != null) {
                        setJsonObj(reachObject);
                        setJson(json);
                        setResultStatus(reachObject.optJSONObject("status"));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is reported through the network-error code instead of being
                // thrown to the caller.
                e.printStackTrace();
                setCode(SinaHttpResponse.NetError);
            } catch (OutOfMemoryError e) {
                // Running out of memory leaves every field unchanged; only a garbage collection is
                // requested.
                System.gc();
            }
        }
    }

    public void setResultStatus(JSONObject statusObj) {
        if (statusObj != null) {
            setCode(statusObj.optInt("code", DefaultCode));
            setMsg(statusObj.optString("msg"));
            // Only the server's 0 is remapped; any other code, including the -1 default for a
            // missing code key, is kept as sent.
            if (code == OK) {
                code = SinaHttpResponse.Success;
            }
        }
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public JSONObject getJsonObj() {
        return jsonObj;
    }

    public void setJsonObj(JSONObject jsonObj) {
        this.jsonObj = jsonObj;
    }


}
