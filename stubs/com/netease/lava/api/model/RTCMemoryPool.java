// Stand-in for the NERtc SDK's object pool (com.netease.lava.api.model.RTCMemoryPool), not served by any registry:
// only the members the tree's model classes call. It keeps up to maxSize released objects for reuse.
package com.netease.lava.api.model;

import java.util.ArrayDeque;

public class RTCMemoryPool<T> {
    private final int maxSize;
    private final OnPoolCallback<T> callback;
    private final ArrayDeque<T> pool = new ArrayDeque<>();

    public RTCMemoryPool(int maxSize, OnPoolCallback<T> callback) {
        this.maxSize = maxSize;
        this.callback = callback;
    }

    public synchronized T obtain() {
        T obj = pool.poll();
        return obj != null ? obj : callback.onObjectObtain();
    }

    public synchronized void release(T obj) {
        if (obj == null) {
            return;
        }
        callback.onObjectBackToPool(obj);
        if (pool.size() < maxSize) {
            pool.push(obj);
        }
    }

    public interface OnPoolCallback<T> {
        T onObjectObtain();

        void onObjectBackToPool(T obj);
    }
}
