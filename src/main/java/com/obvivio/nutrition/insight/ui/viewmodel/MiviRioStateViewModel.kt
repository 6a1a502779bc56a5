/*
 * Publishes banner state for a date through uiState. That state is built either from a banner
 * picked locally or from state info fetched from the repository. loadInsightState makes this
 * choice on the IO dispatcher, based on a preference check. bannerShown and lastInsightId keep
 * view tracking and analytics from repeating across calls.
 */
package com.obvivio.nutrition.insight.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.sendAnalytics
import app.dashboard.model.NutritionBannerStateInfo as NutritionBannerStateInfoHolder
import app.nutrition.insight.MiviRioPrefs
import com.obvivio.base.utils.ApiWrapperHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.nutrition.insight.domain.constants.FtUXBanner
import insight.api.ActivityStateApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nutrition.insight.parse.refreshAppSettings
import mivirio.MiviRioTracker

class MiviRioStateViewModel : ViewModel() {
    /**
     * Stays null until the first load succeeds, and each load replaces the whole value.
     */
    val uiState = MutableStateFlow<NutritionBannerStateInfoHolder?>(null)

    private val repository: ActivityStateApi by lazy { createRepository() }
    private val banners by lazy { defaultBanners() }
    private var bannerShown: Boolean = false
    private var lastInsightId: String? = null

    private fun defaultBanners() = arrayOf(FtUXBanner.FT_UX1, FtUXBanner.FT_UX2, FtUXBanner.FT_UX3)

    private fun createRepository(): ActivityStateApi {
        return ApiWrapperHolder.getCachedService(ActivityStateApi::class.java)!!
    }

    /**
     * Spreads users over the three banners by taking the id modulo the banner count, so user 7
     * gets index 1, which is FT_UX2. Negative ids go to the first banner, because % would give a
     * negative index.
     */
    fun pickBanner(userId: Int): FtUXBanner {
        if (userId < 0) {
            return banners[0]
        }
        val bIndex = userId % banners.size
        return banners[bIndex]
    }


    fun loadInsightState(context: Context, date: String, userId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val ob = isOnboardingDone(context)
                if (!ob) {
                    val banner = pickBanner(userId)
                    uiState.value = NutritionBannerStateInfoHolder(date, true, null, banner)
                    // Only the first banner shown by this view model is tracked, even when later
                    // loads pick a banner again.
                    if (!bannerShown) {
                        bannerShown = true
                        MiviRioTracker.trackLanleTorView(banner.bannerId)
                    }
                } else {
                    val miviRioStateInfo = repository.getMiviRioStateInfo(date)
                    uiState.value = NutritionBannerStateInfoHolder(date, false, miviRioStateInfo, null)
                    val insightId = miviRioStateInfo.state
                    if (insightId != null) {
                        val analyticsInfo = miviRioStateInfo.analyticsInfo
                        // Analytics are sent only when the state value differs from the last one
                        // sent, so repeated loads of the same state send nothing.
                        if (analyticsInfo != null && lastInsightId != insightId) {
                            lastInsightId = insightId
                            analyticsInfo.findViewAction()?.let { viewAction ->
                                viewAction.sendAnalytics()
                            }
                        }
                    }

                }
            } catch (e: Exception) {
                // Exceptions from the preference check, the fetch or analytics are logged rather
                // than propagated.
                CrashReporter.logException(e)
            }
        }
    }

    fun isOnboardingDone(context: Context): Boolean {
        val prefs = MiviRioPrefs.getOrCreate(context)
        return prefs.isFirstTimeUxDone()
    }

    /**
     * Launches refreshAppSettings on the IO dispatcher and passes a lambda that calls
     * syncAppSettings.
     */
    fun setNutritionObDone(context: Context, syncAppSettings: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            refreshAppSettings(context) {
                syncAppSettings()
            }
        }
    }
}
