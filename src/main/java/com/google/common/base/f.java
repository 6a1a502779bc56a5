package com.google.common.base;

/**
 * A function from {@code F} to {@code T}.
 */
public interface f<F, T> {

  /**
   * Returns the converted value.
   */
  T apply(F from);

  /**
   * Indicates whether another object is equal to this function.
   *
   * <p>Most implementations will have no reason to override the behavior of {@link
   * Object#equals}.
   */
  @Override
  boolean equals(Object object);
}
