package com.sina.lcs.lcs_quote_service.model;

/**
 * The body of a K-line query of the HS chart service.
 */
public class HSParam {
}
