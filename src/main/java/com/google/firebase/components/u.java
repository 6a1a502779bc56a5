package com.google.firebase.components;

import com.google.firebase.inject.b;

/**
 * Calls the wrapped provider once and caches its value.
 */
public class u<T> implements b<T> {
  /**
   * Unique sentinel rather than null, so a null result is still cached and the provider runs once.
   */
  public static final Object c = new Object();

  public volatile Object a = u.c;
  public volatile b<T> b;

  public u(b<T> provider) {
    b = provider;
  }

  @Override
  public T get() {
    // A temporary variable is used so that the volatile read operation is only executed once.
    Object value = this.a;

    if (value == c) {
      synchronized (this) {
        value = this.a;
        // Rechecking under the lock stops concurrent callers from running the provider twice.
        if (value == c) {
          this.a = value = b.get();
          // Setting provider to null here so that the component can be garbage-collected (it is now
          // referenced only by the cached value).
          b = null;
        }
      }
    }
    return (T) value;
  }
}
