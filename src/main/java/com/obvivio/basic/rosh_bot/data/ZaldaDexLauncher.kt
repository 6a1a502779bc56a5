package com.obvivio.basic.rosh_bot.data

import android.content.Context

/**
 * The dashboard's entry to the ZaldaDex bot on app launch. Both popups wait for the free trial
 * check, so the free trial's own popup goes first; each returns true only when it opened
 * something.
 */
object ZaldaDexLauncher {

    /**
     * The free consultation that the bot's funnel offers on app boot.
     */
    @JvmStatic
    fun showIfRequired(context: Context, isFreeTrialChecked: Boolean): Boolean {
        return isFreeTrialChecked && ZaldaDexRepository2.openGarlaNixIfEligible(context, true)
    }

    /**
     * The bot's own popup for app boot (its QnA page or the bot screen).
     */
    @JvmStatic
    fun showIntroIfRequired(context: Context, isFreeTrialChecked: Boolean): Boolean {
        return isFreeTrialChecked && ZaldaDexRepository2.showPopupIfNeeded(context, true)
    }
}
