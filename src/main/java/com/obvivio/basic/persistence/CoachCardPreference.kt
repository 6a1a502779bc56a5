package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.ICard
import app.ui.events.HomeOpenedEvent as CoachCardUpdater

/**
 * Preference to store the premium coach cards
 */
class CoachCardPreference private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference),
    ICard {

    /**
     * Get the coach card data
     * @return CoachCardData as string
     */
    val cardData: String?
        get() = prefs.getString(cardKey, null)

    /**
     * Applies the changes requested for the coach card
     * */
    override fun addCard(cardData: String?): CoachCardPreference {
        // The card is written before the updater runs, so the update sees the new data.
        setStringPref(cardKey, cardData).applyChanges()
        CoachCardUpdater().post()
        return this
    }

    /**
     * Removes the coach card from the prefs
     *
     * @param key Key to be removed
     * */
    override fun removeCard(key: String?): CoachCardPreference {
        // A null key is ignored; any other key is removed from this file with a synchronous
        // commit.
        key ?: return this
        editor.remove(key).commit()
        return this
    }

    /**
     * Get the key for the card
     * @return Key for the coach card
     */
    val cardKey: String
        get() = "2384"

    /**
     * Always null, so no stored value can be mapped back to its key.
     */
    override fun getKeyForValue(prefValue: String?): String? = null

    /**
     * Get the Pref for the premium coach cards enabled/disabled
     * @return enabled status
     */
    fun isPremiumCoachCardsEnabled(): Boolean {
        // Defaults to enabled when the flag has never been set.
        return prefs.getBoolean(PREMIUM_COACH_CARD_ENABLED, true)
    }

    /**
     * Set the Pref for the premium coach cards enabled/disabled
     * @param isFlagOn enabled status
     */
    fun setPremiumCoachCardsEnabled(isFlagOn: Boolean) {
        editor.putBoolean(PREMIUM_COACH_CARD_ENABLED, isFlagOn).commit()
    }

    companion object {

        private const val PREMIUM_COACH_CARD_ENABLED = "premium_coach_cards_enabled"

        private val instanceLazy: Lazy<CoachCardPreference> = lazy { InstanceHolder.instance }

        val instance: CoachCardPreference
            get() = instanceLazy.value
    }

    /**
     * Holds the single instance, created from the premium_coach_cards preferences file on first
     * use.
     */
    private object InstanceHolder {

        val instance: CoachCardPreference =
            CoachCardPreference(
                ObvivioApp.getInstance()
                    .getSharedPreferences(
                        "premium_coach_cards",
                        Context.MODE_PRIVATE
                    )
            )
    }

}
