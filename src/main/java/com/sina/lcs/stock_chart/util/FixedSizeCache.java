/*
 * A bounded map that evicts in first-in, first-out order. Keys are queued as they are inserted,
 * and put drops the oldest queued keys until there is room. Reads never move a key.
 */
package com.sina.lcs.stock_chart.util;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FixedSizeCache<K, V> {

    /**
     * ConcurrentHashMap rejects null keys and values with NullPointerException.
     */
    private ConcurrentMap<K, V> cache;
    private ArrayDeque<K> keyQueue;
    private int maximumSize;

    public FixedSizeCache(int maximumSize) {
        this.maximumSize = maximumSize;
        cache = new ConcurrentHashMap<>();
        keyQueue = new ArrayDeque<>();
    }

    public V get(K key) {
        return cache.get(key);
    }

    public V put(K key, V value) {
        // A key already present keeps its value and its place, and evicts nothing.
        V present = cache.get(key);
        if (present != null) {
            return present;
        }
        // Evicts before inserting, so the size never exceeds maximumSize after a put; with
        // maximumSize 2, putting a, b, then c evicts a.
        while (cache.size() >= maximumSize) {
            K k = keyQueue.pollFirst();
            if (k != null) {
                cache.remove(k);
            }
        }
        keyQueue.offerLast(key);
        // An existing value is kept and returned.
        V result = cache.putIfAbsent(key, value);
        if (result == null) {
            result = value;
        }
        return result;
    }

    public void clear() {
        cache.clear();
        keyQueue.clear();
    }
}
