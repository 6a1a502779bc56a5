package com.google.common.base;

/**
 * Holds a single static helper that returns its argument unchanged.
 */
public final class i {

  /**
   * Returns the given reference unchanged.
   *
   * @param reference an object reference
   * @return the same reference
   */
  public static <T> T a(T reference) {
    // No check is made, so a null argument comes back as null.
    return reference;
  }
}
