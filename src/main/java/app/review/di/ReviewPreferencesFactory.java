/*
 * Dagger factory that yields a ResultProvider from ReviewDataModule.providePreferences, supplying
 * it with feature-flag preferences and snap preferences.
 */
package app.review.di;

import app.featureflags2.FeatureFlagPreferences;
import app.snap.data.SnapPreferences;
import app.snap2.ResultProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReviewPreferencesFactory implements Factory<ResultProvider> {
    private final Provider<FeatureFlagPreferences> featureFlagPreferencesProvider;
    private final Provider<SnapPreferences> sharedPreferencesManagerProvider;

    public ReviewPreferencesFactory(Provider<FeatureFlagPreferences> featureFlagPreferencesProvider,
            Provider<SnapPreferences> sharedPreferencesManagerProvider) {
        this.featureFlagPreferencesProvider = featureFlagPreferencesProvider;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    }

    @Override
    public ResultProvider get() {
        // Calls both providers on every get, in the same order as provide's parameters.
        return provide(featureFlagPreferencesProvider.get(), sharedPreferencesManagerProvider.get());
    }
    public static ResultProvider provide(FeatureFlagPreferences featureFlagPreferences,
            SnapPreferences sharedPreferencesManager) {
        // The module's result is returned through Preconditions.d.
        return Preconditions.d(ReviewDataModule.INSTANCE.providePreferences(featureFlagPreferences, sharedPreferencesManager));
    }
}
