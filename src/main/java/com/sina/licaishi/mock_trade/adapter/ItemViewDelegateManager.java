/*
 * Serves a multi-type adapter in two steps: getItemViewType maps an item to a view type, and
 * getItemViewDelegate or convert maps that type back to the delegate that inflates and fills the
 * row. View types are keys of a sparse array kept in ascending order. Registering by class also
 * records a class-to-type entry.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.support.v4.util.SparseArrayCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the row kinds of a {@link MultiItemTypeAdapter} by view type, and picks the view type of an item:
 * by a {@link ViewTypeDelegate} when one is set, else by the item's class, else the first delegate.
 */
public class ItemViewDelegateManager<T> {

    public interface ViewTypeDelegate<T> {
        int getItemViewType(T item, int position);
    }

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();
    private final Map<Class, Integer> classTypes = new HashMap<>();
    private ViewTypeDelegate<T> viewTypeDelegate;

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The new view type is the current count: with delegates at 0 and 1, the new one gets 2.
        // If that number was already taken by an explicit registration, the call throws.
        return addDelegate(delegate, delegates.size());
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate, int viewType) {
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate, Class viewClass) {
        int viewType = delegates.size();
        // Steps past taken types. With types 0, 1 and 3 registered the count is 3, 3 is taken, so
        // the new delegate gets 4.
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        classTypes.put(viewClass, viewType);
        return addDelegate(delegate, viewType);
    }

    public ItemViewDelegateManager<T> addViewTypeDelegate(ViewTypeDelegate<T> viewTypeDelegate) {
        this.viewTypeDelegate = viewTypeDelegate;
        return this;
    }

    public int getItemViewType(T item, int position) {
        // A ViewTypeDelegate, once set, decides alone; the class map and the fallback are not
        // consulted.
        if (viewTypeDelegate != null) {
            return viewTypeDelegate.getItemViewType(item, position);
        }
        if (item != null) {
            // Walks up the superclasses, so an item whose own class has no entry uses the entry of
            // its nearest registered parent class. Interfaces are not checked.
            for (Class itemClass = item.getClass(); itemClass != null; itemClass = itemClass.getSuperclass()) {
                Integer viewType = classTypes.get(itemClass);
                if (viewType != null) {
                    return viewType;
                }
            }
        }
        if (delegates.size() > 0) {
            // With no match, the smallest registered view type is used, since keys are kept in
            // ascending order.
            return delegates.keyAt(0);
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public int getItemViewLayoutId(int viewType) {
        return getItemViewDelegate(viewType).getItemViewLayoutId();
    }

    public void convert(BaseViewHolder holder, T item, int position) {
        // The holder's own view type, set when it was created, normally picks the delegate; the
        // item is asked only when that type has no delegate.
        ItemViewDelegate<T> delegate = getItemViewDelegate(holder.getItemViewType());
        if (delegate == null) {
            delegate = getItemViewDelegate(getItemViewType(item, position));
        }
        delegate.convert(holder, item, position);
    }
}
