/*
 * Holds one page of purchase entries in a Serializable container. num, page and pages start at 0,
 * while total and the DataBean list stay null until their setters run. Each DataBean is a flat set
 * of nullable strings plus an is_v value that defaults to 0.
 */
package com.sina.licaishi.model.kotlin

import java.io.Serializable

class buyDynamicModel : Serializable {
    var num = 0
    var page = 0
    var pages = 0
    private var total: String? = null
    private var data: List<DataBean>? = null

    fun getTotal(): String? {
        return total
    }

    fun setTotal(total: String) {
        this.total = total
    }

    fun getData(): List<DataBean>? {
        return data
    }

    fun setData(data: List<DataBean>) {
        this.data = data
    }

    class DataBean {
        var name: String? = null
        var uid: String? = null
        var is_v: Int? = 0
        var image: String? = null
        var price: String? = null
        var current_rate: String? = null
        var trade_id: String? = null
        var team_name: String? = null
        var team_color: String? = null
        var p_uid: String? = null
    }
}
