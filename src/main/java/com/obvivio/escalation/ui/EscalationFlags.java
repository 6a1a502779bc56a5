/*
 * Feature switch whose isEnabled check returns true unconditionally.
 */
package com.obvivio.escalation.ui;

public final class EscalationFlags {
  public static boolean isEnabled() {
    return true;
  }
}
