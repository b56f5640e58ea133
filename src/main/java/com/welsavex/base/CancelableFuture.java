/*
 * A CompletableFuture tied to a CancelableCall: cancelling with interruption allowed also cancels
 * the call, while cancel(false) only cancels the future.
 */
package com.welsavex.base;

import java.util.concurrent.CompletableFuture;

public final class CancelableFuture extends CompletableFuture {
  public final CancelableCall source;

  public CancelableFuture(CancelableCall source) {
    this.source = source;
  }

  @Override
  public final boolean cancel(boolean mayInterruptIfRunning) {
    if (mayInterruptIfRunning) {
      source.cancel();
    }
    return super.cancel(mayInterruptIfRunning);
  }
}
