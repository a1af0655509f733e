/*
 * Groups one security's reference data into five sections: shareholder equity, company profile,
 * main indices, and lists of dividend distributions and main-business composition entries. The
 * outer class and every nested bean implement Serializable, and Joda DateTime is serializable too,
 * so the graph can go through Java serialization as long as the lists used are serializable. With
 * no @SerializedName annotations, any Gson parsing matches JSON keys to the field names exactly as
 * written, capitals included.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

public class ProductF10 implements Serializable {
    public ShareholderEquityBean ShareholderEquity;
    public CompanyProfileBean CompanyProfile;
    public FMainIndexBean FMainIndex;
    public List<DividendsDistributionBean> DividendsDistribution;
    public List<MainBusinessCompositionBean> MainBusinessComposition;

    public static class ShareholderEquityBean implements Serializable{
        public String Top1Holder;
        public double HolderRto;
        public double ToTalShare;
        public double CircSkamt;
        public double Kavgsh;
        public int ToTalShamt;
        public int ToTalShrto;
        public DateTime EndDate;
        public double OthoLderRto;
    }

    public static class CompanyProfileBean implements Serializable{
        public String CompName;
        public String CompIntro;
        public String OfficeAddr;
        public String MajorBiz;
        public String Industry;
        public double IssPrice;
        public String ListDate;
    }

    public static class FMainIndexBean implements Serializable{
        public String BizTotinco;
        public double Nav;
        public double Pe;
        public String Tagrt;
        public String Naps;
        public String Npgrt;
        public String Basiceps;
        public String NetProfit;
        public DateTime EndDate;
    }

    public static class DividendsDistributionBean implements Serializable{
        public String ExRightDate;
        public String PlaceYear;
        public String ActTotalLotrt;
    }

    /**
     * One element of MainBusinessComposition: a class name paired with its TcoreBizIncome figure.
     */
    public static class MainBusinessCompositionBean implements Serializable{
        public String ClassName;
        public double TcoreBizIncome;
    }

}
