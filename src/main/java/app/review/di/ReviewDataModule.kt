/*
 * Factory functions that build the review feature's result provider and its meal log repository.
 * Callers pass in most dependencies. The repository factory pulls FoodMeasureHelper,
 * ReviewEventsRepository and FoodLogUtils2 from Koin's global container and takes the shared Gson
 * from GsonProvider, so those types must be registered with Koin before it runs.
 */
package app.review.di

import android.content.Context
import app.cgm.settings.FoodLogDataSource
import app.cgm.tracking.FoodLogLocalSource
import app.featureflags2.FeatureFlagPreferences
import json.GsonProvider
import app.meal.sync.MealLogRepository
import app.placeholder.FoodLogUtils2
import app.placeholder.FoodMeasureHelper
import foodrepository.ReviewEventsRepository
import app.snap.data.SnapPreferences
import app.snap2.PreferenceResultProvider
import app.snap2.ResultProvider
import com.obvivio.base.utils.AppPreferences
import com.obvivio.snap.review.data.ReviewRepositoryImpl
import org.koin.java.KoinJavaComponent
import snap.api2.SnapApi

object ReviewDataModule {

    fun provideResultProvider(faPref: FeatureFlagPreferences, snapPreference: SnapPreferences): ResultProvider {
        return PreferenceResultProvider(faPref, snapPreference)
    }

    fun provideReviewRepository(
        context: Context,
        apiService: SnapApi,
        logsHelper: FoodLogLocalSource,
        faPref: FeatureFlagPreferences,
        snapPreference: SnapPreferences,
        baseProfile: AppPreferences,
        foodLogSyncHelper: FoodLogDataSource
    ): MealLogRepository {
        // Koin's get throws when a type has no definition, so a missing registration fails here,
        // while the repository is being built, rather than on its first use.
        return ReviewRepositoryImpl(
            context,
            apiService,
            logsHelper,
            faPref,
            snapPreference,
            baseProfile,
            foodLogSyncHelper,
            KoinJavaComponent.get<FoodMeasureHelper>(FoodMeasureHelper::class.java),
            KoinJavaComponent.get<ReviewEventsRepository>(ReviewEventsRepository::class.java),
            KoinJavaComponent.get<FoodLogUtils2>(FoodLogUtils2::class.java),
            gson = GsonProvider.getInstance()
        )
    }
}
