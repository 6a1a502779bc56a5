/*
 * Builds a new DorvaTraRepositoryImpl from the given context, preferences and API service on each
 * call, and returns it typed as MealUploadApi.
 */
package provider.zu

import android.content.Context
import app.snap.data.SnapPreferences
import com.obvivio.snap.manual_snap.data.DorvaTraRepositoryImpl
import meal.upload.MealUploadApi
import snap.api2.SnapApi

object SnapRepositoryModule {
    fun provideDorvaTraRepository(context: Context, preference: SnapPreferences, snapApiService: SnapApi): MealUploadApi {
        return DorvaTraRepositoryImpl(context, preference, snapApiService)
    }
}
