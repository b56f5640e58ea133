/*
 * Lookup key for pooled arrays, matched on array class and size. Instances come from a KeyPool and
 * go back to it through offer, so the mutable arrayClass and size fields must be set before each
 * lookup.
 */
package com.welsavex.base;

public final class ArrayPoolKey implements Poolable {
    public final KeyPool pool;
    public Class<?> arrayClass;
    public int size;

    public ArrayPoolKey(KeyPool pool) {
        this.pool = pool;
    }


    @Override
    public void offer() {
        pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ArrayPoolKey) {
            ArrayPoolKey other = (ArrayPoolKey) o;
            // Classes are compared by identity and sizes by value. hashCode mixes the same two
            // fields, so equal keys hash alike; for example, size 8 with a null class gives 31 * 8
            // + 0 = 248.
            return size == other.size && arrayClass == other.arrayClass;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = size;
        result = 31 * result + (arrayClass != null ? arrayClass.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Key{" + "size=" + size + "array=" + arrayClass + '}';
    }
}
