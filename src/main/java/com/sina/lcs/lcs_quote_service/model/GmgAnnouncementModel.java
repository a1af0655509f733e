package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

/**
 * An announcement of an HK stock (quotes/stock/announcement).
 */
public class GmgAnnouncementModel implements Serializable {
    public String eventId;
    public String eventName;
    public String eventDate;
}
