/*
 * Swipe-card callbacks with empty defaults; subclasses override only the events they need.
 */
package com.sina.licaishi.ui.view.swip_card.utils;

public abstract class CardListener {
    public void loadEnd(int left_count){

    }

    public void startSwip(int drag_direction){}

    public void endSwip(int view_replace_state){}
}
