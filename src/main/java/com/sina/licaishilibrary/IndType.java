/*
 * Maps nine category ids to Chinese display labels, with linear lookups in both directions.
 */
package com.sina.licaishilibrary;

public enum  IndType {

    Stock_A_Share(1,"A股"),
    Stock_US(6,"美股"),
    Stock_HK(7,"港股"),
    Insurance(8,"保险"),
    Others(5,"其他理财"),
    Gold_Exchange(4,"金银油"),
    Fund(2,"基金"),
    Futures(3,"期货"),
    Recommend(0,"推荐");

    private int id;
    private String name;

    /**
     * Gives an empty label; none of the constants above use it.
     */
    IndType(int id) {
        this(id,"");
    }

    IndType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns the first match, or an empty string when no id matches.
     */
    public static String getName(int id) {
        String name ="";
        for(IndType indType:IndType.values()){
            if(indType.getId() ==id){
                name = indType.getName();
                break;
            }
        }
        return name;
    }

    /**
     * Returns 0 when no label matches, which is also Recommend's id, so an unknown label cannot be
     * told apart from "推荐".
     */
    public static int getId(String name){
        int id =0;
        for(IndType indType:IndType.values()){
            if(indType.getName().equals(name)){
                id = indType.getId();
                break;
            }
        }
        return id;
    }

    public int getId() {
        return id;
    }

    /**
     * Setters change the shared enum constant for the whole process, which changes what both
     * static lookups return.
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
