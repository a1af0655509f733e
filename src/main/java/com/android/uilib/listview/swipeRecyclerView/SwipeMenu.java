package com.android.uilib.listview.swipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows when swiped left; made for each view type by the SwipeMenuCreator.
 */
public class SwipeMenu {
    private final int viewType;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return menuItems.get(index);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
