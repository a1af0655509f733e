package com.sina.licaishicircle.sections.circledetail.presenter;

/**
 * The common side of a screen a presenter drives: it is handed its presenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
