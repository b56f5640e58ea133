/*
 * Carries three values as one object. Each may be null, and what each one means is fixed by the
 * code that creates it.
 */
package com.welsavex.base;

/** Three values handed to a TaskRunner. */
public class TaskArgs {
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskArgs(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
