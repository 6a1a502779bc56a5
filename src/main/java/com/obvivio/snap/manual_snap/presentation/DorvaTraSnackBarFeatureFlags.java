/*
 * Reports the flag as enabled; isEnabled returns true unconditionally.
 */
package com.obvivio.snap.manual_snap.presentation;

public final class DorvaTraSnackBarFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
