/*
 * Holds buy_status as an int, with start_time, end_time and day_start as strings; nothing here
 * parses the times or interprets buy_status.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPlanStatusModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int buy_status;
    private String start_time;
    private String end_time;
    private String day_start;

    public int getBuy_status() {
        return buy_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDay_start() {
        return day_start;
    }
}
