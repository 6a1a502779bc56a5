/*
 * Loads a PassiveTrackingScreen from ScreenContentPreference on the IO dispatcher and exposes it
 * as a StateFlow that starts at null. The loaded value is also cached in screen, and failures go
 * to CrashReporter instead of being emitted, so on error the flow simply stays null.
 */
package com.obvivio.basic.viewmodel

import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.ScreenContentPreference
import com.obvivio.basic.rest.models.PassiveTrackingScreen
import com.obvivio.basic.utils.ScreenContentUtils
import dispatchers.DispatcherProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class PassiveTrackingObViewModel(
    screenContentPrefLazy: Lazy<ScreenContentPreference>,
    private val dispatcher: DispatcherProvider,
) : BaseViewModel() {

    private val screenContentPref by screenContentPrefLazy

    var screen: PassiveTrackingScreen? = null

    fun getScreenContent(screenName: String): StateFlow<PassiveTrackingScreen?> {
        return flow {
            screen = ScreenContentUtils.getScreenContent(screenContentPref, screenName, PassiveTrackingScreen::class.java)
            emit(screen)
        }.catch {
            CrashReporter.logException(it)
        }.flowOn(dispatcher.io())
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    }
}
