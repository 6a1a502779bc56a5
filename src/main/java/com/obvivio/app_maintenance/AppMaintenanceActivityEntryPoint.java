package com.obvivio.app_maintenance;

/**
 * Injects the members of the maintenance activity.
 */
public interface AppMaintenanceActivityEntryPoint {
  /**
   * Called once per activity from AppMaintenanceActivityBase.inject, which its injected flag
   * guards.
   */
  void injectActivity(AppMaintenanceActivity appMaintenanceActivity);
}
