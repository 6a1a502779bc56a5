/*
 * Backs ConfigSyncService with preferences, runtime permission checks, toggle utilities and two
 * remote APIs. Each boolean property is a custom getter, so every read asks its source again
 * instead of caching a value. The suspend methods either write into SnapPreferences or call a
 * remote service and return its result.
 */
package com.obvivio.snap.home.data.repository

import android.content.Context
import app.drararo.SnapPermissions
import app.config4.ConfigSyncService
import app.elrevik.JourneyApi
import app.elrevik.UserScreenContentPostBody
import app.featureflags2.FeatureFlagPreferences
import app.food.api.SnapHomeConfig
import app.food.api.TurnoffWarningScreenContent
import app.snap.data.SnapPreferences
import com.google.gson.Gson
import com.obvivio.snap.auto.DraraRoToggleUtils
import snap.api2.SnapApi

class SnapHomeRepositoryImpl(
    private val context: Context,
    private val gson: Gson,
    private val faPref: FeatureFlagPreferences,
    private val pref: SnapPreferences,
    private val api: SnapApi,
    private val userRemoteService: JourneyApi,
    private val draraRoToggleUtils: DraraRoToggleUtils
): ConfigSyncService
{
    // Checked on each read, so a permission granted or revoked at runtime shows up on the next
    // access.
    override val isReady get() = SnapPermissions.isDraraRoPermissionGranted(context)

    // Only stores the given time as the last fetch time; nothing is scheduled here.
    override suspend fun scheduleSync(time: Long) {
        pref.setLastFetchSnapSettingsConfig(time)
    }

    override val isOnline get() = draraRoToggleUtils.isDraraRoEnabled()

    override val isEnabled get() = faPref.isDorvaTraAvailable

    override suspend fun applyConfig(config: SnapHomeConfig) {
        pref.snapSettingsConfig = config
    }

    override val isLoaded get() = draraRoToggleUtils.isDraraRoActive()

    override val isExpired get() = draraRoToggleUtils.isDraraRoAllowed()

    // Reads the same two sources as isEnabled and isOnline, so it equals isEnabled || isOnline;
    // for example, flag off and toggle on still gives true.
    override val isFetching get() = faPref.isDorvaTraAvailable || draraRoToggleUtils.isDraraRoEnabled()

    override val isAvailable get() = faPref.draraRoFeatureInSearch

    override suspend fun getConfig() = api.getManualOnboardingConfig()

    override val isPending get() = SnapPermissions.isCameraPermissionGranted(context)

    override val isCached get() = faPref.barcodeScanning

    override val isRefreshing get() = faPref.snapCameraOnboarding

    override suspend fun getSyncResult(): TurnoffWarningScreenContent {

        // The same key is used for the request and for picking the element out of the response, so
        // both must change together.
        val response = userRemoteService.fetchScreenContent(
            UserScreenContentPostBody.of(
                "snap_disable_bottom_sheet"
            )
        )
        val result = response.get("snap_disable_bottom_sheet")
        val payload = gson.fromJson(result, TurnoffWarningScreenContent::class.java)

        return payload
    }

    // The API takes a list of barcodes, so the single barcode goes in a one-element list.
    override suspend fun lookupProduct(barcode: String) = api.getFoodFromBarcode(listOf(barcode))
}
