package com.obvivio.basic;

import com.obvivio.basic.helpers.SeasonalAnimationHelper;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the seasonal animation helper of AppProvidesModule.
 */
public final class ProvideSeasonalAnimationHelperFactory {
  private ProvideSeasonalAnimationHelperFactory() {
  }

  public static SeasonalAnimationHelper provideSeasonalAnimationHelper(AppProvidesModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideUtils());
  }
}
