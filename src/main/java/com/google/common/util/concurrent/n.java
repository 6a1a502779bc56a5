package com.google.common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Extends Future with a way to run a listener on a chosen executor.
 */
public interface n<V> extends Future<V> {

  /**
   * Registers a listener to be run on the given executor.
   *
   * @param listener the listener to run when the computation is complete.
   * @param executor the executor to run the listener in.
   */
  void addListener(Runnable listener, Executor executor);
}
