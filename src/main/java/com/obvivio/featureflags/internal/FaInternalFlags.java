/*
 * Feature switch whose isEnabled check returns true unconditionally.
 */
package com.obvivio.featureflags.internal;

public final class FaInternalFlags {
  public static boolean isEnabled() {
    return true;
  }
}
