package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A page of content as the server wraps it: the content is in data.
 */
public class ContentData<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public T data;
}
