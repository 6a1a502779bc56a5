/*
 * isEnabled takes no input and returns true on every call.
 */
package com.obvivio.snap.insights.presentation;

public final class SnapInsightsFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
