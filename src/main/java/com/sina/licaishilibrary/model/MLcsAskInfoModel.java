/*
 * Holds question statistics as they are stored: q_num, unlock_num, satisfaction_num and
 * resp_time_num are strings and satisfaction is a double, and nothing here converts or checks
 * them.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLcsAskInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String q_num;
    private String unlock_num;
    private String satisfaction_num;
    private double satisfaction;
    private String resp_time_num;

    public String getQ_num() {
        return q_num;
    }

    public String getUnlock_num() {
        return unlock_num;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public double getSatisfaction() {
        return satisfaction;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }
}
