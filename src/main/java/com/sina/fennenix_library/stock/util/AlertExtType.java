package com.sina.fennenix_library.stock.util;

/**
 * The switches of a stock alert beside its price: announcements, reports, fund net values and
 * planner notes.
 */
public enum AlertExtType {
    Public, Report, FundNav, Adviser
}
