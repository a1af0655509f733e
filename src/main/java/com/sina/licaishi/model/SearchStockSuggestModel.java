/*
 * Wraps an error code, an error message, an empty CommBean and a list of DataBean rows holding
 * ExchID, Inst, Py, SecNm, Type and Current values. Nothing validates these fields: an unset
 * errorCode reads 0 and an unset list reads null.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class SearchStockSuggestModel implements Serializable {

    private int errorCode;
    private String errorMsg;
    /**
     * The field is capitalized while its accessors are getComm and setComm, so anything that
     * matches by field name sees Comm, not comm.
     */
    private CommBean Comm;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public CommBean getComm() {
        return Comm;
    }

    public void setComm(CommBean Comm) {
        this.Comm = Comm;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declares no members, so it carries nothing beyond its presence.
     */
    public static class CommBean implements Serializable {
    }

    /**
     * As a non-static inner class, each DataBean holds a hidden reference to its enclosing
     * SearchStockSuggestModel and can only be constructed through one. Serializing a DataBean also
     * serializes that outer object.
     */
    public class DataBean implements Serializable{

        private String ExchID;
        private String Inst;
        private String Py;
        private String SecNm;
        private String Type;
        private boolean Current;

        public String getInst() {
            return Inst;
        }

        public void setInst(String inst) {
            Inst = inst;
        }

        public String getSecNm() {
            return SecNm;
        }

        public void setSecNm(String secNm) {
            SecNm = secNm;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getPy() {
            return Py;
        }

        public void setPy(String py) {
            Py = py;
        }

        public String getExchID() {
            return ExchID;
        }

        public void setExchID(String exchID) {
            ExchID = exchID;
        }

        public boolean isCurrent() {
            return Current;
        }

        public void setCurrent(boolean current) {
            Current = current;
        }
    }
}
