package snaputils;

import app.snap.data.SnapPreferences;
import dagger.internal.Preconditions;
import snap.di.SnapUtilsModule;

/**
 * Dagger factory of the snap preferences of SnapUtilsModule.
 */
public final class ProvideSnapPreferencesFactory {
  private ProvideSnapPreferencesFactory() {
  }

  public static SnapPreferences provideSnapPreferences(SnapUtilsModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePreferences());
  }
}
