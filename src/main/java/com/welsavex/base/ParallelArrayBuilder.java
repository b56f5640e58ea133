/*
 * Collects records into four independent column stores, where each append writes an item and its
 * partner at the same index so the two arrays of a pair stay aligned by position.
 */
package com.welsavex.base;

import java.util.Arrays;

/**
 * Holds four pairs of parallel arrays, each with its own count; appending doubles both arrays of a pair when full.
 */
public final class ParallelArrayBuilder {
    /**
     * Each pair's arrays must be allocated with equal, non-zero lengths before the first append:
     * growth checks only the first array, and doubling a zero length leaves no room.
     */
    public int[] keys; public int[] values; public int keyCount;
    public int[] ids; public String[] names; public int nameCount;
    public int[] frames; public float[] weights; public int frameCount;
    public int[] marks; public boolean[] flags; public int flagCount;

    /**
     * With keys of length 4 and keyCount 4, both arrays grow to 8, the pair lands at index 4 and
     * keyCount becomes 5.
     */
    public final void appendPair(int key, int value) {
        if (keyCount >= keys.length) {
            keys = Arrays.copyOf(keys, 2 * keys.length);
            values = Arrays.copyOf(values, 2 * values.length);
        }

        keys[keyCount] = key;
        // The post-increment advances the count only after both slots are written.
        values[keyCount++] = value;
    }

    public final void appendNamed(int id, String name) {
        if (nameCount >= ids.length) {
            ids = Arrays.copyOf(ids, 2 * ids.length);
            names = Arrays.copyOf(names, 2 * names.length);
        }

        ids[nameCount] = id;
        names[nameCount++] = name;
    }

    public final void appendWeighted(int frame, float weight) {
        if (frameCount >= frames.length) {
            frames = Arrays.copyOf(frames, 2 * frames.length);
            weights = Arrays.copyOf(weights, 2 * weights.length);
        }

        frames[frameCount] = frame;
        weights[frameCount++] = weight;
    }

    public final void appendFlagged(int mark, boolean flag) {
        if (flagCount >= marks.length) {
            marks = Arrays.copyOf(marks, 2 * marks.length);
            flags = Arrays.copyOf(flags, 2 * flags.length);
        }

        marks[flagCount] = mark;
        flags[flagCount++] = flag;
    }
}
