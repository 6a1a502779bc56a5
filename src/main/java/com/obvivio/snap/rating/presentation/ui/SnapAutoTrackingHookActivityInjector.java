/*
 * Injects a SnapAutoTrackingHookActivity; the generated component must implement this interface
 * for the base activity's cast.
 */
package com.obvivio.snap.rating.presentation.ui;

public interface SnapAutoTrackingHookActivityInjector {
  void injectActivity(SnapAutoTrackingHookActivity activity);
  }
