package com.sina.lcs.lcs_quote_service.astock.model;

/**
 * Writes itself as JSON (request bodies and cached answers).
 */
public interface Jsonable {

    String toJson();
}
