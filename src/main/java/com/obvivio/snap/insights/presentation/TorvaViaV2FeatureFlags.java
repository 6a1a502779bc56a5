/*
 * isEnabled takes no input and returns true on every call.
 */
package com.obvivio.snap.insights.presentation;

public final class TorvaViaV2FeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
