package com.sina.licaishicircle.model;

import com.pelrezo.framework.network.DataWrapper;

/**
 * The answer envelope of a circle comment: besides the usual fields it carries, beside the data,
 * the identify value the client sent with the comment.
 */
public class MCircleDataWrapper<T> extends DataWrapper<T> {
    public String identify;
}
