/*
 * Loads the discovery content screen from ScreenApi and turns it into either a sheet for a
 * composable or a deeplink to open directly. The choice depends on viewTimeSeconds, so
 * setTimeTaken must run before loadData for its value to count. displayState carries Loading,
 * Error or Success to Compose, and deeplinkData carries deeplinks from both loadData and
 * postDeeplink. Whenever content arrives, the shown count is raised locally and then stored
 * remotely.
 */
package com.obvivio.snap.discovery.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import snap.discovery.text.TimeTakenTextFormatter
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.screencontent.ScreenApi
import app.snap.data.SnapPreferences
import app.brarotro.BraroTroResponse.UiInfo as UiInfo2
import com.obvivio.snap.discovery.ui.UIData as UiData2

class BraroTroViewModel(
    private val remoteService: ScreenApi,
    private val snapPref: SnapPreferences,
    private val faPref: FeatureFlagPreferences,
    private val discoveryHelper: TimeTakenTextFormatter
) : BaseViewModel() {

    private val displayState = mutableStateOf<DiscoveryState>(DiscoveryState.Loading)
    private val deeplinkData = MutableLiveData<String>()

    /**
     * Seconds used both to pick the branch in loadData and as input to the sheet text; it keeps
     * its default until setTimeTaken is called.
     */
    private var viewTimeSeconds = 12

    /**
     * Transforms the response from backend to UI friendly format.
     * Using UiData2 for composable
     *
     * @param uiInfo2 The response from backend
     */
    private fun createSheetData(uiInfo2: UiInfo2): UiData2 {
        return discoveryHelper.buildUiText(uiInfo2, viewTimeSeconds)
    }

    /**
     * Update the count for shown popup.
     *
     * This method uses a Coroutine to run on Dispatchers.IO.
     */
    private fun saveDisplayedCount() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Incremented before reading, so the value sent includes the current display.
                snapPref.incrementBraroTroShownCount()

                val shownCount = snapPref.braroTroShownCount

                val jsonData = ScreenApi.JsonStoreRequest(
                    "snap_hook_post_foodlog_popup",
                    ScreenApi.SerializedData(shownCount)
                )

                remoteService.storeJson(jsonData)
            } catch (e: Exception) {
                // A failed save is only logged; it does not change displayState.
                CrashReporter.logExceptionWithTag(e, "snap_tag")
            }
        }
    }

    /**
     * Fetches the backend data for snap discovery.
     *
     * This method uses a Coroutine to run on Dispatchers.IO.
     */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                displayState.value = DiscoveryState.Loading

                val request = ScreenApi.ContentRequestBody(listOf("snap_post_foodlog_discoverability_hook"))
                val response = remoteService.getContentScreens(request)
                // A missing data block and a missing uiInfo both end in the same Error state.
                val uiInfo2 = response.data?.uiInfo

                if (uiInfo2 == null) {
                    displayState.value = DiscoveryState.Error(Exception("Data not found"))
                    return@launch
                }

                // For example, setTimeTaken(8) routes to the deeplink, while the default 12 shows
                // the sheet; exactly 10 also counts as too short.
                if (viewTimeSeconds <= 10) {
                    IxtevoLogger.debug(
                        "snap_tag",
                        "Snap discovery sheet not shown as time taken is less than 10 sec"
                    )
                    deeplinkData.postValue(uiInfo2.primaryCta.deeplink)
                } else {
                    displayState.value = DiscoveryState.Success(createSheetData(uiInfo2))
                }

                // Runs for both branches, so a forwarded deeplink also counts as shown; the
                // null-uiInfo return above skips it.
                saveDisplayedCount()
            } catch (e: Exception) {
                // An exception from the request or the mapping ends here, leaving an Error state
                // that holds that exception.
                CrashReporter.logExceptionWithTag(e, "snap_tag")
                displayState.value = DiscoveryState.Error(e)
            }
        }
    }

    /**
     * Returned as the read-only State type, so callers observe it without a setter.
     */
    fun getDisplayState(): State<DiscoveryState> {
        return displayState
    }

    fun getDeeplink(): LiveData<String> {
        return deeplinkData
    }

    fun isFaEnabled(): Boolean {
        return faPref.foodDiscoverySheetEnabled
    }

    fun postDeeplink(deeplink: String) {
        deeplinkData.postValue(deeplink)
    }

    fun setTimeTaken(time: Int) {
        viewTimeSeconds = time
    }
}
