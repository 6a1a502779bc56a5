/*
 * Stores per-card spotlight flags in a private "spotlight" SharedPreferences file through a lazily
 * built singleton. A card's dismissal is kept under its id and its view-event flag under the id
 * with a fixed prefix, and each setter commits synchronously.
 */
package com.obvivio.basic.spotlight.data.persistance

import android.content.Context
import android.content.SharedPreferences

import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class SpotLightPreference private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    private val eventPrefix = "card_view_event"

    fun isCardDismissed(cardId: String): Boolean {
        return prefs.getBoolean(cardId, false)
    }

    fun isCardViewEventSent(cardId: String): Boolean {
        // For example card "a1" is read from key "card_view_eventa1"; a key never written reads as
        // false.
        return prefs.getBoolean(eventPrefix + cardId, false)
    }

    fun setCardDismissed(cardId: String, dismissed: Boolean) {
        editor.putBoolean(cardId, dismissed).commit()
    }

    fun setCardViewEventSent(cardId: String, isCardViewEventSent: Boolean) {
        editor.putBoolean(eventPrefix + cardId, isCardViewEventSent).commit()
    }

    companion object {

        private val instanceLazy = lazy { InstanceHolder.instance }

        val instance: SpotLightPreference
            get() = instanceLazy.value

        /**
         * Built on first access of instance, so ObvivioApp must already exist by then.
         */
        private object InstanceHolder {
            val instance = SpotLightPreference(
                ObvivioApp.getInstance().getSharedPreferences(
                    "spotlight",
                    Context.MODE_PRIVATE
                )
            )
        }
    }

}
