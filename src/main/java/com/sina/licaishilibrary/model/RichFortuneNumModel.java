/*
 * Serializable bean holding fortune_num, is_plus and remain_num, with getters, setters and a
 * toString that prints all three.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class RichFortuneNumModel implements Serializable {
    
    @Override
    public String toString() {
        // Only remain_num is quoted; for example, values 3, 1 and "5" print
        // RichFortuneNumModel{fortune_num=3, is_plus=1, remain_num='5'}, and a null remain_num
        // prints 'null'.
        return "RichFortuneNumModel{" +
                "fortune_num=" + fortune_num +
                ", is_plus=" + is_plus +
                ", remain_num='" + remain_num + '\'' +
                '}';
    }
    
    private int fortune_num;
    private int is_plus;//是否为plus：1是
    private String remain_num;
    
    public int getFortune_num() {
        return fortune_num;
    }
    
    public void setFortune_num(int fortune_num) {
        this.fortune_num = fortune_num;
    }
    
    /**
     * The accessor name drops the underscore (getIsplus, not getIs_plus), so unlike the others it
     * does not mirror its field name.
     */
    public int getIsplus() {
        return is_plus;
    }
    
    public void setIsplus(int is_plus) {
        this.is_plus = is_plus;
    }
    
    public String getRemain_num() {
        return remain_num;
    }
    
    public void setRemain_num(String remain_num) {
        this.remain_num = remain_num;
    }
    
    
}
