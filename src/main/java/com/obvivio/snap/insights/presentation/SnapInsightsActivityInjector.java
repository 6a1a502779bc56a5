/*
 * inject in Hilt_SnapInsightsActivity casts the activity component to this type.
 */
package com.obvivio.snap.insights.presentation;

public interface SnapInsightsActivityInjector {
  void injectInsightsActivity(SnapInsightsActivity activity);
}
