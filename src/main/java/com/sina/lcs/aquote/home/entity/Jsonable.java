package com.sina.lcs.aquote.home.entity;

/**
 * Writes itself as JSON (subscription payloads and cached quotes).
 */
public interface Jsonable {

    String toJson();
}
