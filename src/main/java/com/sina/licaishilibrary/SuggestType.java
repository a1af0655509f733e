/*
 * Maps security-type codes to Chinese labels. Codes are unique, but several share a label; for
 * example 31, 32 and 33 all map to "港股", and 14, 85, 86 and 87 all map to "期货".
 */
package com.sina.licaishilibrary;

public enum SuggestType {

    Stock_A(11,"A股"),
    Stock_B(12,"B股"),
    Quan_Zheng(13,"权证"),
    Futures(14,"期货"),
    Zhai_Quan(15,"债券"),

    Kai_Ji(21,"开基"),
    ETF(22,"ETF"),
    LOF(23,"LOF"),
    Huo_Ji(24,"货基"),
    QDII(25,"QDII"),
    Feng_JI(26,"封基"),

    Stock_HK(31,"港股"),
    Stock_HK1(32,"港股"),
    Stock_HK2(33,"港股"),

    Stock_US(41,"美股"),
    Wai_Qi(42,"外期"),

    Zhai_Quan1(81,"债券"),
    Zhai_Quan2(82,"债券"),

    Qi_Huo(85,"期货"),
    Qi_Huo1(86,"期货"),
    Qi_Huo2(87,"期货");

    private int id;
    private String name;

    SuggestType(int id) {
        this(id,"");
    }

    SuggestType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Linear scan with the first match winning; an unknown code gives an empty string. Because
     * labels repeat, a label does not identify a single code.
     */
    public static String getName(int id) {
        String name ="";
        for(SuggestType indType: SuggestType.values()){
            if(indType.getId() ==id){
                name = indType.getName();
                break;
            }
        }
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * Mutates the shared constant, affecting getName for every caller.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
