package com.welsavex.base

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

/** Kind 15: resumes the continuation, on its dispatcher, with the exception. */
class TaskRunnable(
    @JvmField val continuation: Continuation<Unit>,
    @JvmField val exception: Exception,
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
) : Runnable {
    override fun run() {
        continuation.intercepted().resumeWithException(exception)
    }
}
