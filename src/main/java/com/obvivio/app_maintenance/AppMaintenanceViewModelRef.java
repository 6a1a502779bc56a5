package com.obvivio.app_maintenance;

/**
 * Fully qualified class name of the maintenance view model.
 */
public final class AppMaintenanceViewModelRef {

  /**
   * Same value as AppMaintenanceViewModelName.VIEW_MODEL_NAME, so the two must change together.
   */
  public static String VIEW_MODEL_CLASS_NAME = "com.obvivio.app_maintenance.AppMaintenanceViewModel";
}
