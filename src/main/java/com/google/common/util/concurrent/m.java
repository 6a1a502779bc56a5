package com.google.common.util.concurrent;

import java.util.logging.Logger;

/**
 * Creates a {@link Logger} for the given class lazily, on first use.
 */
public final class m {

  /**
   * Volatile, so the unlocked first read sees a fully published logger.
   */
  public volatile Logger b;
  public final String a;

  public m(Class<?> clazz) {
    a = clazz.getName();
  }

  public Logger a() {
    // Only one volatile read on the fast path.
    Logger logger = this.b;
    if (logger == null) {
      // Double-checked locking, so only the first call synchronizes
      synchronized (this) {
        logger = this.b;
        if (logger == null) {
          this.b = logger = Logger.getLogger(a);
        }
      }
    }
    return logger;
  }
}
