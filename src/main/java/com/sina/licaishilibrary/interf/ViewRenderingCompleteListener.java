package com.sina.licaishilibrary.interf;

/**
 * Told when a dialog's views have been made, so that its logic can fill them.
 */
public interface ViewRenderingCompleteListener {
    void renderingComplete();
}
