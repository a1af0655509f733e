/*
 * Turns JSON responses from the push HTTP API into result objects, and checkResponse raises
 * PushApiException when a response carries an error payload. Each parse method wraps JSONException
 * in PushParseException and reads fields with opt* calls, so missing string fields become "" and
 * missing integers become 0.
 */
package com.sina.push.spns.parser;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.response.AidReportResult;
import com.sina.push.spns.response.ErrMsg;
import com.sina.push.spns.response.LoggablePacket;
import com.sina.push.spns.response.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据对象解析
 */
@NBSInstrumented
public class ResponseDataParser
{

    public static ErrMsg parseErrMsg(String json) throws PushParseException
    {
        try
        {
            JSONObject jo = NBSJSONObjectInstrumentation.init(json);
            ErrMsg err = new ErrMsg();
            // optString yields "" for an absent key, which checkResponse treats as empty.
            err.setErrno(jo.optString("errno"));
            err.setErrmsg(jo.optString("errmsg"));
            return err;
        }
        catch (JSONException e)
        {
        	e.printStackTrace();
            String mMsg = e.toString();
            throw new PushParseException(mMsg);
        }
    }

    public static void checkResponse(String response) throws PushParseException, PushApiException
    {
        // 返回错误码处理
        if (!TextUtils.isEmpty(response) && response.indexOf("errno") > 0 )
        {
            ErrMsg errMsg = ResponseDataParser.parseErrMsg(response);

            // 如果错误对象不为空，则抛出新API错误封装异常
            if (!TextUtils.isEmpty(errMsg.getErrmsg()) || !TextUtils.isEmpty(errMsg.getErrno()))
            {
                throw new PushApiException(errMsg);
            }
        }
    }

    public static Result parseResult(String json) throws PushParseException
    {
        try
        {
            JSONObject jo = NBSJSONObjectInstrumentation.init(json);
            Result result = new Result();
            result.setResult(jo.optString("result"));
            result.setConn_type(jo.optString("conn_type"));

            // gdid is set only when a "data" object is present; otherwise it keeps the Result
            // default.
            JSONObject mDataObject = jo.optJSONObject("data");
            if (mDataObject != null)
                result.setGdid(mDataObject.optString("gdid"));
            return result;
        }
        catch (JSONException e)
        {
            String mMsg = e.toString();
            throw new PushParseException(mMsg);
        }
    }

    /**
     * Same pattern as parseResult, adding message and remark and omitting conn_type.
     */
    public static AidReportResult parseAidReportResult(String json) throws PushParseException
    {
        try
        {
            JSONObject jo = NBSJSONObjectInstrumentation.init(json);
            AidReportResult result = new AidReportResult();
            result.setResult(jo.optString("result"));
            result.setMessage(jo.optString("message"));
            result.setRemark(jo.optString("remark"));

            JSONObject mDataObject = jo.optJSONObject("data");
            if (mDataObject != null)
                result.setGdid(mDataObject.optString("gdid"));
            return result;
        }
        catch (JSONException e)
        {
            String mMsg = e.toString();
            throw new PushParseException(mMsg);
        }
    }

    public static LoggablePacket parseLoggablePacket(String json) throws PushParseException
    {
        try
        {
            JSONObject jo = NBSJSONObjectInstrumentation.init(json);
            LoggablePacket result = new LoggablePacket();
            // optInt gives 0 when "open" is absent or not numeric.
            result.setOpen(jo.optInt("open"));

            return result;
        }
        catch (JSONException e)
        {
            String mMsg = e.toString();
            throw new PushParseException(mMsg);
        }
    }
}
