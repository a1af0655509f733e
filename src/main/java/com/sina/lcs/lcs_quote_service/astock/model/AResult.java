package com.sina.lcs.lcs_quote_service.astock.model;

import java.util.List;

/**
 * An answer of the A-share quote APIs: errorCode 0 on success, then either one object (data) or a
 * list (datas) with its total size (dataSize, for paging).
 */
public class AResult<T> {
    public int errorCode = -1;
    public String errorMsg;
    public T data;
    public List<T> datas;
    public int dataSize;
}
