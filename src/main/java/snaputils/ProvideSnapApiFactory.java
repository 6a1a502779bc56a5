package snaputils;

import dagger.internal.Preconditions;
import snap.api2.SnapApi;
import snap.di.SnapUtilsModule;

/**
 * Dagger factory of the snap API of SnapUtilsModule.
 */
public final class ProvideSnapApiFactory {
  private ProvideSnapApiFactory() {
  }

  public static SnapApi provideSnapApi(SnapUtilsModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSnapConfig());
  }
}
