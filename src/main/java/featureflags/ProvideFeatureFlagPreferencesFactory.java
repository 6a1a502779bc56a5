package featureflags;

import app.featureflags2.FeatureConfigProvider;
import app.featureflags2.FeatureFlagPreferences;
import dagger.internal.Preconditions;

/**
 * Dagger factory of the feature flag preferences of FeatureConfigProvider.
 */
public final class ProvideFeatureFlagPreferencesFactory {
  private ProvideFeatureFlagPreferencesFactory() {
  }

  public static FeatureFlagPreferences provideFeatureFlagPreferences(FeatureConfigProvider module) {
    return Preconditions.checkNotNullFromProvides(module.getPreferences());
  }
}
