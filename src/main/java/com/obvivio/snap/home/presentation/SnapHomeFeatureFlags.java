/*
 * isEnabled takes no input and returns true on every call.
 */
package com.obvivio.snap.home.presentation;

public final class SnapHomeFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
