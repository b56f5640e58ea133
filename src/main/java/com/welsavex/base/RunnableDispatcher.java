/*
 * Routes every coroutine dispatch to the shared IO dispatcher, so blocks run on its thread pool;
 * one shared instance is exposed as a static field.
 */
package com.welsavex.base;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class RunnableDispatcher extends CoroutineDispatcher {
    public static final RunnableDispatcher instance = new RunnableDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        Dispatchers.getIO().dispatch(context, block);
    }
}
