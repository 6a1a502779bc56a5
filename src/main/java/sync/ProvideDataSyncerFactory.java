package sync;

import app.bridges.FeatureAvailabilityProvider;

import com.obvivio.base.utils.DataSyncer;

import dagger.internal.Preconditions;

/**
 * Dagger factory of the feature availability handler (the app's DataSyncer), from
 * FeatureAvailabilityProvider.
 */
public final class ProvideDataSyncerFactory {
  private ProvideDataSyncerFactory() {
  }

  public static DataSyncer provideDataSyncer(FeatureAvailabilityProvider module) {
    return Preconditions.checkNotNullFromProvides(module.createAvailabilityHandler());
  }
}
