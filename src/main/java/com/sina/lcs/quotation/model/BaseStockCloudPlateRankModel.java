package com.sina.lcs.quotation.model;

/**
 * One tile of the stock cloud tree map: a plate or a stock, sized by its proportion.
 */
public abstract class BaseStockCloudPlateRankModel {

    /** 涨跌幅, as a fraction */
    public abstract double getRate();

    /** 资金净流入 */
    public abstract double getTuov();

    /** share of the tile in the map */
    public abstract double getProportion();

    /** text shown on the tile */
    public abstract String getLabel();
}
