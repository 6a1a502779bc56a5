package com.obvivio.basic;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Dagger factory of the authorized API Retrofit of AppProvidesModule.
 */
public final class ProvideRetrofitFactory {
  private ProvideRetrofitFactory() {
  }

  public static Retrofit provideRetrofit(AppProvidesModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRetrofit());
  }
}
