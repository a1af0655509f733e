package com.sina.licaishilibrary.protocol;

/**
 * Asks the page that started a share to refresh itself afterwards.
 */
public interface RefreshListener {
    void refreshPage();
}
