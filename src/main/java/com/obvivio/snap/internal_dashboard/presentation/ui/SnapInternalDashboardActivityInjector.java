/*
 * Injects a SnapInternalDashboardActivity; the generated component must implement this interface
 * for the base activity's cast to succeed.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui;

public interface SnapInternalDashboardActivityInjector {
  void injectActivity(SnapInternalDashboardActivity activity);
  }
