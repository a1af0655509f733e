package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The server's answer to a report the user sends (feedback).
 */
public class StockDeleteCallBackModel implements Serializable {
}
