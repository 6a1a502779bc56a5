package app.review.di;

import app.featureflags2.FeatureFlagPreferences;
import app.snap.data.SnapPreferences;
import app.snap2.ResultProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReviewPreferencesFactory implements Factory<ResultProvider> {
    /**
     * Builds the preferences provider from feature flag and snap preferences through the module.
     */
    public static ResultProvider provide(FeatureFlagPreferences featureFlagPreferences,
            SnapPreferences sharedPreferencesManager) {
        return Preconditions.d(ReviewDataModule.INSTANCE.providePreferences(featureFlagPreferences, sharedPreferencesManager));
    }
}
