/*
 * Response wrapper whose data and status sit in a nested result object.
 */
package com.sina.lcs.stock_chart.model;

public class SinaResult<T> {
    public Result<T> result;
    public boolean isSuccess(){
        // Needs result and status to be present and status code 0.
        return result != null && result.status != null && result.status.code == 0;
    }

    public static class Status{
        public int code;
    }

    public static class Result<T>{
        public T data;
        public Status status;
    }
}
