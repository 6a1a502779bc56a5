/*
 * Dagger Boolean factory: both get and provideFeatureFlag forward to
 * SnapFeedbackViewModelKeyModule.provideFeatureFlag(), get boxing the primitive result.
 */
package com.obvivio.snap.feedback;

import dagger.internal.Factory;

public final class SnapFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return SnapFeedbackViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
