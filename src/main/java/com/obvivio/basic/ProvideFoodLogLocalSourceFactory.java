package com.obvivio.basic;

import app.cgm.tracking.FoodLogLocalSource;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the local food log source of AppProvidesModule.
 */
public final class ProvideFoodLogLocalSourceFactory {
  private ProvideFoodLogLocalSourceFactory() {
  }

  public static FoodLogLocalSource provideFoodLogLocalSource(AppProvidesModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideScope());
  }
}
