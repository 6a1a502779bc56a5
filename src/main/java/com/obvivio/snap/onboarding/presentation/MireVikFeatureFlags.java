/*
 * Reports the flag as enabled; isEnabled returns true unconditionally.
 */
package com.obvivio.snap.onboarding.presentation;

public final class MireVikFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
