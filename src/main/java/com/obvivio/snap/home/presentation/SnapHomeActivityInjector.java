/*
 * inject in Hilt_SnapHomeActivity casts the activity component to this type.
 */
package com.obvivio.snap.home.presentation;

public interface SnapHomeActivityInjector {
  void injectHomeActivity(SnapHomeActivity activity);
}
