package com.obvivio.app_maintenance;

/**
 * Fully qualified class name of the maintenance view model.
 */
public final class AppMaintenanceViewModelName {
  /**
   * Non-final and read at runtime. It holds the same string as
   * AppMaintenanceViewModelRef.VIEW_MODEL_CLASS_NAME.
   */
  public static String VIEW_MODEL_NAME = "com.obvivio.app_maintenance.AppMaintenanceViewModel";
}
