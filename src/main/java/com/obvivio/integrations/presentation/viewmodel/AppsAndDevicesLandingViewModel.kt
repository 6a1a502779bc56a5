package com.obvivio.integrations.presentation.viewmodel

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.vitals.sync.ConfigKeysPostBody
import app.vitals.sync.VitalsSyncRepository
import com.obvivio.base.UiState
import healthconfig.AppsDevicesLandingUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for managing the state of the Apps & Devices Landing screen.
 *
 * It fetches configuration data from the [VitalsSyncRepository] and determines location permissions.
 * Exposes a single [AppsDevicesLandingUiModel] state, updated as processes complete.
 */
class AppsAndDevicesLandingViewModel : ViewModel() {

    private val status = MutableLiveData<UiState<AppsDevicesLandingUiModel>>()
    private val configRepo = VitalsSyncRepository()

    /**
     * Sets the location permission flag in the current success state.
     */
    fun markLoaded() {
        // Only a Success state can be updated; while loading or after an error the call is ignored
        // and the flag is not kept for later.
        val currentStatus = status.value
        if (currentStatus !is UiState.Success) return
        // Always sets the flag to true, whatever the actual permission state; callers should
        // invoke it only after permission is granted.
        status.postValue(
            UiState.Success(currentStatus.data.copy(locationPermissionGranted = true))
        )
    }

    /**
     * Fetches passive tracking configuration from API and derives third-party integrations.
     * Posts a UI success or error state based on API response.
     */
    fun fetchPassiveTrackingConfig(hasLocationPermission: Boolean) {
        // Runs the network call on the IO dispatcher; postValue is required here because setValue
        // would fail off the main thread.
        viewModelScope.launch(Dispatchers.IO) {

            val response =
                configRepo.postAppConfigs(ConfigKeysPostBody(keyNames = listOf("passive_tracking_settings_config")))

            // A non-successful HTTP response and a missing config both end in the same generic
            // Error state, so the UI cannot tell them apart.
            if (!response.isSuccessful) {
                status.postValue(
                    UiState.Error("Api error")
                )
                return@launch
            }

            val passiveTrackingConfig = response.body()?.passiveTrackingSettingsConfig

            if (passiveTrackingConfig == null) {
                status.postValue(
                    UiState.Error("Api error")
                )
                return@launch
            }

            // A missing landing page config still yields Success, with an empty integrations list
            // instead of null.
            val model = AppsDevicesLandingUiModel(
                landingPage = passiveTrackingConfig.landingPageConfig,
                thirdPartyIntegrations = passiveTrackingConfig.landingPageConfig?.thirdPartyIntegrations
                    ?: emptyList(),
                locationPermissionGranted = hasLocationPermission
            )

            status.postValue(
                UiState.Success(model)
            )
        }
    }

    /** Exposes LiveData stream for UI observation. */
    fun getStatus(): LiveData<UiState<AppsDevicesLandingUiModel>> = status

    /** Returns true if coarse or fine location permission is granted. */
    fun hasLocationPermission(context: Context): Boolean {
        val coarse = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val fine = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Either grant counts, so approximate location alone is enough.
        return coarse || fine
    }
}
