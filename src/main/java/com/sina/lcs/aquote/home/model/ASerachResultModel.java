package com.sina.lcs.aquote.home.model;

/**
 * One stock of a search result: name, code (inst), prefixed symbol, market type, whether it is in the
 * watchlist (status 1 added, 2 not added), and the search answer's own fields.
 */
public class ASerachResultModel {

    private String name;
    private String inst;
    private String symbol;
    private String type;
    private int status;
    private boolean current;
    private String exchID;
    private String py;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInst() {
        return inst;
    }

    public void setInst(String inst) {
        this.inst = inst;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getExchID() {
        return exchID;
    }

    public void setExchID(String exchID) {
        this.exchID = exchID;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
