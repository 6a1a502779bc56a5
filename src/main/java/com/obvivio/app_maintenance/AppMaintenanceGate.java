/*
 * Reports the maintenance gate as always on, because isEnabled returns true unconditionally.
 */
package com.obvivio.app_maintenance;

public final class AppMaintenanceGate {

  public static boolean isEnabled() {
    return true;
  }
}
