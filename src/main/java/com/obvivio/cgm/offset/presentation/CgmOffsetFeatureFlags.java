package com.obvivio.cgm.offset.presentation;

/**
 * The flag CgmOffsetViewModel's Hilt key module reads (written from its ProvideFactory, as
 * FoodLogsFeatureFlags is for the food logs view model): it marks CgmOffsetViewModel as a Hilt
 * view model in the key set.
 */
public final class CgmOffsetFeatureFlags {
  private CgmOffsetFeatureFlags() {
  }

  public static boolean isFeatureEnabled() {
    return true;
  }
}
