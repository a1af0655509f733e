/*
 * Handles a String response with empty success and failure handlers, so the outcome is ignored.
 */
package com.sina.licaishi.ui.activity.kotlin

import com.pelrezo.framework.network.volley.RequestCallback

class MsgPurchasedGetContestantUpdateMsgStatusCallback : RequestCallback<String>() {
    override fun onSuccess(data: String) {

    }

    override fun onFailure(errorcode: Int, reason: String) {

    }

}
