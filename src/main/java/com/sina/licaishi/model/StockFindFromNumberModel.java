package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The stocks found for the numbers the user typed.
 */
public class StockFindFromNumberModel implements Serializable {
}
