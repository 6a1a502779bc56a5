/*
 * Stores one coach card as JSON text under a fixed key, plus an enable flag and a server config,
 * in the "premium_coach_cards" preferences. The single instance is built from the application
 * context on first use. addCard writes the card and then posts HomeOpenedEvent, getCardData reads
 * it back, and removeCard deletes whatever key the caller passes.
 */
package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.ICard
import app.ui.events.HomeOpenedEvent

class CoachCardPreferences private constructor(preference: SharedPreferences) : BaseSharedPreference(preference),
    ICard {

    companion object {
        @JvmStatic
        val instance: CoachCardPreferences by lazy { InstanceHolder.instance }
    }

    private object InstanceHolder {
        val instance: CoachCardPreferences = CoachCardPreferences(
            ObvivioApp.getInstance()
                .getSharedPreferences("premium_coach_cards", Context.MODE_PRIVATE)
        )
    }

    /**
     * Every card shares this one key, so each addCard replaces the card stored before it.
     */
    val cardKey: String
        get() = "2384"

    override fun getKeyForValue(prefValue: String?): String? {
        return null
    }

    fun getCardData(): String? {
        return prefs.getString(cardKey, null)
    }

    override fun addCard(cardJson: String?): CoachCardPreferences {
        setStringPref(cardKey, cardJson).applyChanges()
        // The event is posted only after the card write has been requested, so it follows the
        // stored card.
        HomeOpenedEvent().post()
        return this
    }

    override fun removeCard(key: String?): CoachCardPreferences {
        key?.let {
            editor.remove(key).commit()
        }
        return this
    }

    /**
     * Reads as true when the flag has never been set.
     */
    fun isPremiumCoachCardsEnabled(): Boolean = prefs.getBoolean(
        "premium_coach_cards_enabled",
        true
    )

    fun setPremiumCoachCardsEnabled(isEnabled: Boolean) {
        editor.putBoolean("premium_coach_cards_enabled", isEnabled).commit()
    }

    /** Stores the coach card config the server sends, as its JSON text; null removes it. */
    fun setCoachCardConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("coach_card_config").commit()
        } else {
            editor.putString("coach_card_config", config.toString()).commit()
        }
    }
}
