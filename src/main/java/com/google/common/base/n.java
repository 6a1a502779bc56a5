package com.google.common.base;

/**
 * A predicate on values of type {@code T}.
 */
public interface n<T> {
  /**
   * Returns the result of applying this predicate to {@code t}.
   */
  boolean apply(T t);

  /**
   * Indicates whether another object is equal to this predicate.
   */
  @Override
  boolean equals(Object object);
}
