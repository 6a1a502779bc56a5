package com.obvivio.fa.internal;

/**
 * Stands for the key module Hilt generates for FaInternalViewModel (its ProvideFactory calls FaInternalFeatureFlags.isFeatureEnabled()): it marks
 * FaInternalViewModel as a Hilt view model in the key set.
 */
public final class FaInternalFeatureFlags {
  private FaInternalFeatureFlags() {
  }

  public static boolean isFeatureEnabled() {
    return true;
  }
}
