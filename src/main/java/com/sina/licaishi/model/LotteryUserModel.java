/*
 * Serializable pair of draw counters, both 0 until set; nothing here checks that times_left stays
 * between 0 and times_total.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class LotteryUserModel implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable.
     */
    private static final long serialVersionUID = 1L;
    private int times_total;//用户总的抽奖次数
    private int times_left;//用户剩余抽奖次数

    public int getTimes_total() {
        return times_total;
    }

    public void setTimes_total(int times_total) {
        this.times_total = times_total;
    }

    public int getTimes_left() {
        return times_left;
    }

    public void setTimes_left(int times_left) {
        this.times_left = times_left;
    }

}
