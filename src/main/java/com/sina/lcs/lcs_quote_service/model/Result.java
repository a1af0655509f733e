/*
 * Generic Gson response envelope with list and single payloads, a total count, an error code and
 * message, and Rc, version and Comm values.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.home.entity.Jsonable;
import com.sina.lcs.lcs_quote_service.util.GsonUtil;

import java.util.List;

/**
 * 奇猫request请求结果
 *
 */
@NBSInstrumented     //由编译期自动织入相关代码，添加时间统计能力
public class Result<T> implements Jsonable {

    @SerializedName("datas")
    public List<T> datas;

    @SerializedName("data")
    public T data;



    /**
     * 结果条目总数--非分页的条目总数, 单页返回的 条目数和 u{datas 的size} 相同.
     */
    @SerializedName(value = "dataCount", alternate = "dataSize")
    public int dataSize;

    /**
     * 返回结果 状态码, 0为成功, 其余表示 返回出错.
     */
    @SerializedName("errorCode")
    public int errorCode = -1;

    /**
     * 请求返回 结果/错误 信息的说明, 当errorCode != 0时, 需要看这个错误信息.
     */
    @SerializedName("errorMsg")
    public String errorMsg = "";

    /**
     * Starts at -1 like errorCode; Gson leaves the default in place when the JSON lacks the Rc
     * key.
     */
    public int Rc = -1;

    @SerializedName("Ver")
    public String version = "";

    @SerializedName("Comm")
    Object Comm;

    /**
     * Success depends only on errorCode, so a body missing that key keeps -1 and counts as
     * failure.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toJson() {
        // Serializes with the shared Gson from GsonUtil. When that instance is a Gson, the call
        // goes through the instrumentation helper so timing hooks stay in place.
        Gson gson = GsonUtil.getGson();
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }
}
