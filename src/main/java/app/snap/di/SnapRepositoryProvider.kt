/*
 * Builds the snap home repository from dependencies supplied by the caller, plus a toggle utility
 * it fetches itself. It returns the result typed only as ConfigSyncService, so callers reach just
 * that interface.
 */
package app.snap.di

import android.content.Context
import app.config4.ConfigSyncService
import app.elrevik.JourneyApi
import app.featureflags2.FeatureFlagPreferences
import app.snap.data.SnapPreferences
import com.google.gson.Gson
import com.obvivio.snap.auto.DraraRoToggleUtils
import com.obvivio.snap.home.data.repository.SnapHomeRepositoryImpl
import snap.api2.SnapApi

object SnapRepositoryProvider {
    fun createSnapHomeRepository(
        context: Context,
        faPref: FeatureFlagPreferences,
        gson: Gson,
        pref: SnapPreferences,
        api: SnapApi,
        userRemoteService: JourneyApi
    ): ConfigSyncService {
        // Fetched through getInstance rather than taken as a parameter, so callers cannot supply
        // their own toggle utility.
        val draraRoToggleUtils = DraraRoToggleUtils.getInstance()
        return SnapHomeRepositoryImpl(
            context,
            gson,
            faPref,
            pref,
            api,
            userRemoteService,
            draraRoToggleUtils
        )
    }
}
