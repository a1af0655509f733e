package com.sina.licaishilibrary.model;

import com.pelrezo.framework.network.DataWrapper;

/**
 * A response whose data is a page of content: the list is in data.data.
 */
public class ListDataWrapper<T> extends DataWrapper<ContentData<T>> {
}
