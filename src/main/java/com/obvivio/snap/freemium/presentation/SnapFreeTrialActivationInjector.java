/*
 * The activity component implements this so inject can hand it a SnapFreeTrialActivationActivity.
 */
package com.obvivio.snap.freemium.presentation;

public interface SnapFreeTrialActivationInjector {
  void injectFreeTrialActivation(SnapFreeTrialActivationActivity activity);
}
