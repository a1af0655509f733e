package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MAskStatisticModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String resp_time;

    private String q_num;
    private String resp_time_num;
    private String satisfaction_num;

    public String getQ_num() {
        return q_num;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public String getResp_time() {
        return resp_time;
    }
}
