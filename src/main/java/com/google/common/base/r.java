package com.google.common.base;

/**
 * Supplies values of type {@code T}.
 */
public interface r<T> {
  /**
   * Returns a value.
   */
  T get();
}
