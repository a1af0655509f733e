package com.sina.licaishicircle.sections.circledetail.presenter;

/**
 * The common side of a screen's presenter; each contract's Presenter names what it starts with.
 */
public interface BasePresenter {
}
