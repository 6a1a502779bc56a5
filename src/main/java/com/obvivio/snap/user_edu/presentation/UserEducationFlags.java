/*
 * Exposes isEnabled(), which always returns true and reads no state.
 */
package com.obvivio.snap.user_edu.presentation;

public final class UserEducationFlags {
  public static boolean isEnabled() {
    return true;
  }
}
