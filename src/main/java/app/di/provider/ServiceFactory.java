/*
 * Static provider that hands PremiumModule's createRemoteService result through i_2.d as the
 * ScreenContentApi.
 */
package app.di.provider;

import dagger.internal.e_2;
import dagger.internal.i_2;

import coach.api.ScreenContentApi;

public final class ServiceFactory implements e_2<ScreenContentApi> {
  public static ScreenContentApi provide(PremiumModule instance) {
    return i_2.d(instance.createRemoteService());
  }
}
