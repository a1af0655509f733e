/*
 * Contract for a search-history store: add, list, clear and emptiness check.
 */
package com.sina.licaishi.db;

import java.util.List;

public interface HomeSearchDAO {

    void insert(String content);
    List<String> selectAll();
    boolean delectTable();
    boolean isExisted();
}
