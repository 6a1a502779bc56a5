/*
 * Wraps the coach API and the intro-sheet source as Rx streams. The coach list and coach selection
 * pass straight to the remote API. Intro-sheet data comes from a locally cached value when one
 * exists, and otherwise from the config settings endpoint.
 */
package com.obvivio.basic.intercom.whatsapp_flow.data.repos

import com.obvivio.basic.intercom.whatsapp_flow.data.prefs.WhatsappCoachSharedPref
import com.obvivio.basic.intercom.whatsapp_flow.data.remote.WhatsappCoachApi
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.models.ConfigKeys
import whatsappcoach.IntroSheetData
import whatsappcoach.StatusModels
import com.obvivio.basic.intercom.whatsapp_flow.data.model.WhatsappCoach
import io.reactivex.Completable
import io.reactivex.Single

class WhatsappCoachRepo {
    fun fetchCoaches(): Single<StatusModels> {
        return WhatsappCoachApi.getCoaches()
    }

    fun getWhatsappIntroData(): Single<IntroSheetData> {
        val pref = WhatsappCoachSharedPref.getInstance()
        val cachedData = pref.whatsappIntro

        // The cache is read once, when this method is called, not when the Single is subscribed. A
        // non-null value is served without a network call. If intercomWhatsappIntro is null, the
        // RxJava 2 fromCallable makes the Single fail instead of emitting.
        return if (cachedData == null) {
            SettingsApi.getConfigSettingsV2Single(ConfigKeys(listOf("whatsapp_intro_screen")))
                .flatMap { configSettings -> Single.fromCallable { configSettings.intercomWhatsappIntro } }
        } else {
            Single.fromCallable { cachedData }
        }
    }

    fun selectCoach(selectedCoach: WhatsappCoach): Completable {
        return WhatsappCoachApi.selectCoach(selectedCoach)
    }
}
