/*
 * Exposes isEnabled(), which always returns true and reads no state.
 */
package com.obvivio.snap.user_edu.presentation.manual;

public final class ManualUserEducationFlags {
  public static boolean isEnabled() {
    return true;
  }
}
