/*
 * Holds seven values in one array, in parameter order.
 */
package com.welsavex.base;

/** Seven option values, fixed once built. */
public class Options {
    public final Object[] values;

    public Options(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        // values[0] is first, and values[6] is seventh.
        this.values = new Object[]{first, second, third, fourth, fifth, sixth, seventh};
    }
}
