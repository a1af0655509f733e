package com.sina.licaishi.presenter.impl;

/**
 * 我的Presenter 实现层
 */

public class UserFragmentPresenterImpl {

}
