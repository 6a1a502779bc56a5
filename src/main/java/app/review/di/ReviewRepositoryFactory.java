/*
 * Builds a MealLogRepository by forwarding the context, the API, two food-log sources and three
 * preference objects to ReviewDataModule.provideReviewRepository.
 */
package app.review.di;

import android.content.Context;

import app.cgm.settings.FoodLogDataSource;
import app.cgm.tracking.FoodLogLocalSource;
import app.featureflags2.FeatureFlagPreferences;
import app.meal.sync.MealLogRepository;
import app.snap.data.SnapPreferences;
import com.obvivio.base.utils.AppPreferences;
import snap.api2.SnapApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReviewRepositoryFactory implements Factory<MealLogRepository> {
    public static MealLogRepository provide(Context context, SnapApi api,
            FoodLogLocalSource foodLogLocalSource,
            FeatureFlagPreferences featureFlagPreferences,
            SnapPreferences sharedPreferencesManager, AppPreferences appPreferences,
            FoodLogDataSource foodLogDataSource) {
        // Arguments pass through in declaration order, and the result goes through Preconditions.d
        // before it is returned.
        return Preconditions.d(ReviewDataModule.INSTANCE.provideReviewRepository(context, api, foodLogLocalSource, featureFlagPreferences, sharedPreferencesManager, appPreferences, foodLogDataSource));
    }
}
