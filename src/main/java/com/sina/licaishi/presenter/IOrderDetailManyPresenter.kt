/*
 * Declares the single showData operation an order-detail presenter exposes.
 */
package com.sina.licaishi.presenter

interface IOrderDetailManyPresenter {
    fun showData()
}
