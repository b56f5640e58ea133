package com.welsavex.base;

import java.util.ArrayDeque;
import java.util.Queue;

/** Keeps up to 20 released keys for reuse; further keys are dropped. */
public class KeyPool {
    private static final int MAX_SIZE = 20;
    private final Queue<Poolable> keyPool = new ArrayDeque<>(MAX_SIZE);

    public void offer(Poolable key) {
        if (keyPool.size() < MAX_SIZE) {
            keyPool.offer(key);
        }
    }
}
