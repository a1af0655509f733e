package com.sina.lcs.quotation.mvp;

/**
 * A presenter joining a model M and a view V.
 */
public interface IPresenter<M extends IModel, V extends IView> {
}
