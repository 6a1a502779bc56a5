package vitals;

import app.health.data.PassiveTrackingPreferences;
import app.vitals.di.VitalsModule;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the passive tracking preferences the vitals repository reads (VitalsModule).
 */
public final class ProvideVitalsSourceFactory {
  private ProvideVitalsSourceFactory() {
  }

  public static PassiveTrackingPreferences provideVitalsSource(VitalsModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePassiveTrackingPreference());
  }
}
