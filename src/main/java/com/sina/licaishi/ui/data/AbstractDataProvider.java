/*
 * Abstract contract for a list data source: count, fetch, remove and move items, and undo the last
 * removal. Each Data item exposes an id, a section-header flag, a view type, a view payload, and
 * swipe pin and reaction settings.
 */
package com.sina.licaishi.ui.data;

public abstract class AbstractDataProvider {
    public abstract static class Data {
        public abstract long getId();

        public abstract boolean isSectionHeader();

        public abstract int getViewType();

        public abstract Object getViewData();

        public abstract boolean isPinnedToSwipeLeft();

        public abstract int getSwipeReactionType();

        public abstract void setPinnedToSwipeLeft(boolean pinnedToSwipeLeft);
    }

    public abstract int getCount();

    public abstract Data getItem(int index);

    public abstract void removeItem(int position);

    public abstract void moveItem(int fromPosition, int toPosition);

    public abstract int undoLastRemoval();
}
