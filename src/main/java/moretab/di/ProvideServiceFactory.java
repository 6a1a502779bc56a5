/*
 * Static Dagger provider that returns the module's MoreTabRepository and rejects a null result.
 */
package moretab.di;

import moretab2.MoreTabRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideServiceFactory implements Factory<MoreTabRepository> {
  public static MoreTabRepository provideService(MoreTabModule moreTabModule) {
    return Preconditions.checkNotNullFromProvides(moreTabModule.provideMoreTabRepository());
  }
}
