/*
 * Pairs an LRU cache with a map of expiry times, so each entry also expires a fixed time after it
 * was last put. getValue drops an entry once the elapsed-realtime clock reaches its expiry. The
 * inner cache's removal callback deletes the matching expiry, so both structures shrink together.
 */
package com.daldaren.component.commonlib.utils;

import android.os.SystemClock;

import androidx.collection.LruCache;

import java.util.HashMap;
import java.util.Map;

public class ExpiringLruCache<K, V> {
    public final LruCache<K, V> cache;
    public final Map<K, Long> expirations;
    public final long ttlMillis;

    public class MyLruCache extends LruCache<K, V> {
        public MyLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(K key, V value) {
            // Each entry counts as 1 unless a subclass overrides getEntrySize, so maxSize is an
            // entry count.
            return ExpiringLruCache.this.getEntrySize(key, value);
        }

        @Override
        public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
            // Runs for evictions, removes, replacements, evictAll and trims, which keeps stale
            // times out of expirations.
            ExpiringLruCache.this.removeExpiration(key);
        }
    }

    public ExpiringLruCache(int maxSize, long ttlMillis) {
        this.ttlMillis = ttlMillis;
        this.expirations = new HashMap<>();
        this.cache = new MyLruCache(maxSize);
    }

    public int getEntrySize(K key, V value) {
        return 1;
    }

    private long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    private void removeExpiration(K key) {
        this.expirations.remove(key);
    }

    private long getExpiry(K key) {
        Long l = this.expirations.get(key);
        // A key with no stored time reads as 0, which getValue treats as already expired.
        return l == null ? 0 : l.longValue();
    }

    public synchronized V getValue(K key) {
        V v;
        v = this.cache.get(key);
        // Example: a ttl of 5000 and a put at clock 1000 give an expiry of 6000. A get at 5999
        // returns the value; a get at 6000 removes it and returns null.
        if (v != null && getElapsedRealtime() >= getExpiry(key)) {
            removeValue(key);
            v = null;
        }
        return v;
    }

    public synchronized V removeValue(K key) {
        return this.cache.remove(key);
    }

    public synchronized V putValue(K key, V value) {
        V put;
        // cache.put fires entryRemoved for a replaced key and deletes its old time, so the new
        // expiry must be written after this call.
        put = this.cache.put(key, value);
        this.expirations.put(key, Long.valueOf(getElapsedRealtime() + this.ttlMillis));
        return put;
    }

    public synchronized void clear() {
        this.cache.evictAll();
    }

    public Map<K, V> getSnapshot() {
        return this.cache.snapshot();
    }

    public int getMaxSize() {
        return this.cache.maxSize();
    }

    public int getHitCount() {
        return this.cache.hitCount();
    }

    public int getMissCount() {
        return this.cache.missCount();
    }

    public int getCreateCount() {
        return this.cache.createCount();
    }

    public int getPutCount() {
        return this.cache.putCount();
    }

    public int getEvictionCount() {
        return this.cache.evictionCount();
    }

    public int getSize() {
        return this.cache.size();
    }

    public synchronized void trimToSize(int maxSize) {
        this.cache.trimToSize(maxSize);
    }
}
