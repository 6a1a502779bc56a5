/*
 * Builds the onboarding repository by passing the context, API service and preferences into
 * MireVikRepositoryImpl, constructing a new one per call and exposing it as MireVikRepository.
 */
package app.mirevik.di

import android.content.Context
import app.snap.data.SnapPreferences
import app.mirevik.domain.MireVikRepository
import com.obvivio.snap.onboarding.data.MireVikRepositoryImpl
import snap.api2.SnapApi

object MireVikRepositoryModule {

    fun createOnboardingRepository(
        context: Context,
        apiService: SnapApi,
        preference: SnapPreferences
    ): MireVikRepository {
        return MireVikRepositoryImpl(context, apiService, preference)
    }
}
