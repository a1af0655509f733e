/*
 * Groups socket subscriptions so that one unsubscribe call cancels them all. Every method locks
 * the instance, so add and unsubscribe called from different threads see the same flag. After
 * unsubscribe the list is empty and the flag stays set.
 */
package com.sina.lcs.lcs_quote_service.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * Several socket subscriptions cancelled together. Once unsubscribed, a subscription added later is
 * cancelled at once.
 */
public class SocketCombineSubscription {
    private final List<SocketSubscription> subscriptions = new ArrayList<>();
    private boolean unsubscribed;

    public synchronized void add(SocketSubscription subscription) {
        if (subscription == null) {
            return;
        }
        // Once the group is cancelled, a late subscription is cancelled here instead of being
        // kept, so nothing outlives the group.
        if (unsubscribed) {
            subscription.unsubscribe();
        } else {
            subscriptions.add(subscription);
        }
    }

    public synchronized boolean isUnsubscribed() {
        return unsubscribed;
    }

    public synchronized void unsubscribe() {
        if (unsubscribed) {
            return;
        }
        unsubscribed = true;
        for (SocketSubscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }
}
