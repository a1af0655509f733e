/*
 * Serializable page-refresh callback, carried in ShareModel.mRefreshListener.
 */
package com.sina.licaishi.lcs_share.listener;

import java.io.Serializable;

public interface RefreshListener extends Serializable {
    void refreshPage();
}
