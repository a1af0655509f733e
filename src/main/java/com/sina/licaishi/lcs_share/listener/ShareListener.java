/*
 * Contract for opening a share page from a ShareTurnNewPageModel; ImplShareNewPage implements it.
 */
package com.sina.licaishi.lcs_share.listener;

import android.content.Context;

import com.sina.licaishi.lcs_share.model.ShareTurnNewPageModel;

public interface ShareListener {
    void turnNewPageShare(Context context, ShareTurnNewPageModel shareModel);
}
