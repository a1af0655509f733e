package com.sina.lcs.quotation.mvp;

/**
 * Marks the view side of a presenter.
 */
public interface IView {
}
