package com.obvivio.app_maintenance;

/** Resource ids used by the app maintenance UI. */
public final class MaintenanceStrings {
  /**
   * Non-final ints, so these ids can't serve as switch case labels.
   */
  public static int APP_MAINTENANCE_TITLE = 2132018577;
  public static int APP_MAINTENANCE_DESCRIPTION = 2132018578;
  public static int APP_MAINTENANCE_DESCRIPTION_B = 2132018579;
}
