/*
 * Dagger Boolean factory; get calls provideFeatureFlag, which passes on
 * SnapReviewViewModelKeyModule.provideFeatureFlag() unchanged, and boxes the result.
 */
package com.obvivio.snap.review.presentation.viewmodel;

import dagger.internal.Factory;

public final class SnapReviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static boolean provideFeatureFlag() {
    return SnapReviewViewModelKeyModule.provideFeatureFlag();
  }

  @Override
  public Boolean get() {
    return provideFeatureFlag();
  }
}
