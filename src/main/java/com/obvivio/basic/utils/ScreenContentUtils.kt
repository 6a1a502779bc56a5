/*
 * Fetches screen content from the User REST call for a set of screen names while the user is
 * signed in. It stores the uiInfo of the two passive tracking screens in ScreenContentPreference
 * and reads stored entries back by class.
 */
package com.obvivio.basic.utils

import androidx.annotation.WorkerThread
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.ScreenContentPreference
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.ScreenContentResponse
import schedulers.IoScheduler

object ScreenContentUtils {

    internal fun saveScreenContent(
        preference: ScreenContentPreference,
        response: ScreenContentResponse,
        screenNames: Set<String?>
    ) {
        // Only names that were both requested and known are written. Other requested names are
        // ignored, and a missing section stores null.
        if (screenNames.contains("passive_tracking_google_fit")) {
            preference.setScreenContent(
                "passive_tracking_google_fit",
                response.passiveTrackingGoogleFit?.uiInfo
            )
        }
        if (screenNames.contains("passive_tracking_health_connect")) {
            preference.setScreenContent(
                "passive_tracking_health_connect",
                response.passiveTrackingHealthConnect?.uiInfo
            )
        }
    }

    fun fetchPassiveTrackingScreenContent() {
        fetchScreenContent(
            setOf(
                "passive_tracking_google_fit",
                "passive_tracking_health_connect"
            )
        )
    }

    fun fetchScreenContent(screenNames: Set<String?>) {
        // A signed-out profile makes no request and leaves stored content unchanged.
        if (!ObvivioApp.getInstance().profile.isSignedIn) {
            return
        }
        User.getScreenContent(screenNames)
            .subscribeOn(IoScheduler.get())
            .observeOn(IoScheduler.get())
            .subscribe(object : ErrorAwareObserver<ScreenContentResponse>() {
                override fun onSuccess(t: ScreenContentResponse) {
                    super.onSuccess(t)
                    saveScreenContent(ScreenContentPreference(ObvivioApp.getInstance()), t, screenNames)
                }
            })
    }

    @WorkerThread
    fun <T> getScreenContent(
        pref: ScreenContentPreference,
        screenName: String,
        tClass: Class<T>
    ): T? {
        // This reads straight from the given preference without any network call.
        return pref.getScreenContent(screenName, tClass)
    }
}
