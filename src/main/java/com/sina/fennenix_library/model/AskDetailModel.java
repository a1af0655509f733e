/*
 * Serializable holder for one ask entry: id, raw time, content and display time.
 */
package com.sina.fennenix_library.model;

import java.io.Serializable;

public class AskDetailModel implements Serializable {
    public int id;
    public String time;
    public String content;
    public String showTime;
}
