/*
 * Holds a security's shareholder data: one lifting-sale record and two lists of ranked shareholder
 * rows, the largest holders and the circulating holders, both typed as ProductF10TenStocker.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

import org.joda.time.DateTime;

public class ProductF10StockerStock {
    public LiftingSaleSharesBean LiftingSaleShares;
    public List<ProductF10TenStocker> LargestShareholder;
    public List<ProductF10TenStocker> MajorShareholdersCirculation;

    /**
     * Unlike the beans in ProductF10, none of these classes is Serializable.
     */
    public static class LiftingSaleSharesBean {
        public String Symbol;
        public String LimEventType;
        public DateTime ListDate;
        public String NewListingRto;
        public String NewListingSkamt;
    }

    public static class ProductF10TenStocker {
        public String Rank;
        public String ShHolderName;
        public double HolderRto;
        public String DateTim;
        public String HolderSumChg;
    }
}
