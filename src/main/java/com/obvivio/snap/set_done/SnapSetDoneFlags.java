/*
 * Exposes isEnabled(), which always returns true and reads no state.
 */
package com.obvivio.snap.set_done;

public final class SnapSetDoneFlags {
  public static boolean isEnabled() {
    return true;
  }
}
