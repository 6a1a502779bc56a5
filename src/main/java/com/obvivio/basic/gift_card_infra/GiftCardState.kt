package com.obvivio.basic.gift_card_infra

import android.content.Context
import com.obvivio.basic.ObvivioApp

/**
 * Whether the user has acted on (opened or turned down) each kind of gift card, kept in the "gift_card_state"
 * preferences file, so that a gift acted on is not offered again.
 */
class GiftCardState {

    private val prefs = ObvivioApp.getInstance().getSharedPreferences("gift_card_state", Context.MODE_PRIVATE)

    fun setZaldadexActionTaken(taken: Boolean) {
        prefs.edit().putBoolean("zaldadex_action_taken", taken).apply()
    }

    fun setFreeTrialActionTaken(taken: Boolean) {
        prefs.edit().putBoolean("free_trial_action_taken", taken).apply()
    }
}
