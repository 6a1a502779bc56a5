/*
 * Stores the Active Choice result for the current day. Fetch calls go straight to the API source,
 * and a response and its id are saved to or read from dashboard preferences under a key built from
 * today's date. The feature-flag check decides whether that stored value is read at all.
 */
package com.obvivio.new_gen.active_choices.data

import dalvatro.DalvaTroLightResponse
import dalvatro.DalvaTroMainResponse
import activechoiceapi.DataSource2
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.new_gen.DashboardV3Preference
import java.util.Date
import java.util.Locale

class DalvaTroRepo(
    private val dalvaTroApiService: DataSource2,
    private val dashboardPreference: DashboardV3Preference,
    private val faPreference: FeatureFlagPreferences
) {

    /**
     * Builds the per-day key with a US-locale storage format. If formatting throws, the error is
     * reported and an empty key is used instead.
     */
    private fun currentDateString(): String = try {
        DateUtils2.getStorageFormatter(Locale.US).format(Date(System.currentTimeMillis()))
    } catch (t: Throwable) {
        CrashReporter.logException(t)
        ""
    }

    suspend fun fetchDalvaTro(): DalvaTroLightResponse {
        return dalvaTroApiService.fetchDalvaTro()
    }

    suspend fun fetchDalvaTroById(dalvaTroId: Int): DalvaTroMainResponse {
        return dalvaTroApiService.fetchDalvaTroById(dalvaTroId)
    }

    suspend fun getCachedDalvaTro(): Pair<DalvaTroMainResponse?, Int> {
        // When generation is allowed, the stored value is skipped and the result is null with id
        // -1.
        if(canGenerateDalvaTro()) return null to -1
        val dateStr = currentDateString()
        return dashboardPreference.getDalvaTro(dateStr) to dashboardPreference.getDalvaTroId(
            dateStr
        )
    }

    /**
     * Reads the id stored under today's date key, the same value getCachedDalvaTro returns
     * second.
     */
    suspend fun getStoredStatusCode(): Int =
        dashboardPreference.getDalvaTroId(currentDateString())

    fun canGenerateDalvaTro(): Boolean {
        return faPreference.canGenerateDalvaTro()
    }

    /**
     * Overwrites whatever was stored under today's key, so a later getCachedDalvaTro on the same
     * day returns this response and id.
     */
    suspend fun saveDalvaTro(
        dalvaTroId: Int,
        dalvaTroResponse: DalvaTroMainResponse
    ) {
        val dateStr = currentDateString()
        dashboardPreference.saveDalvaTro(dateStr, dalvaTroResponse, dalvaTroId)
    }
}
