/*
 * inject in Hilt_TorvaViaV2Activity casts the activity component to this type.
 */
package com.obvivio.snap.insights.presentation;

public interface TorvaViaV2ActivityInjector {
  void injectInsightV2Activity(TorvaViaV2Activity activity);
}
