package com.sina.lcs.quotation.mvp;

/**
 * Marks the model side of a presenter.
 */
public interface IModel {
}
