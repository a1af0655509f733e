package com.sina.lcs.lcs_quote_service.model;

import java.util.List;

/**
 * A page of a list answer of the FD quote API.
 */
public class JXResult<T> {
    public List<T> list;
    /** The announcement list answer names its rows "lists". */
    public List<T> lists;
}
