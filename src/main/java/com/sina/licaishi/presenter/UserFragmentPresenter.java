package com.sina.licaishi.presenter;

/**
 * 我的Fragment 数据层
 */

public interface UserFragmentPresenter {

}
