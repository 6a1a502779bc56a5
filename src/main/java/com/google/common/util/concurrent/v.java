package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Utilities for treating interruptible operations as uninterruptible. If the thread is
 * interrupted while waiting, the call keeps waiting and the interrupt is re-asserted by
 * {@link Thread#interrupt()} once the operation has finished.
 */
public final class v {
  /**
   * Waits for the given future without being interruptible.
   *
   * @param future Object that can be waited on for completion, but not interrupted.
   * @return the element that was computed by the Future
   * @throws ExecutionException if the computation failed
   */
  public static <V> V a(Future<V> future) throws ExecutionException {
    boolean interrupted = false;

    try {
      // Retries get after each interrupt, so only completion or failure ends the wait.
      for (; ; ) {
        try {
          return future.get();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      // Restores the interrupt flag even when get throws ExecutionException or
      // CancellationException.
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
