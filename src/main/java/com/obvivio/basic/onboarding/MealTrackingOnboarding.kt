package com.obvivio.basic.onboarding

import app.featureflags2.KillSwitchPreference
import com.obvivio.base.persistence.BaseHmePref

/**
 * Whether meal tracking is checked against the meal start times at all; the kill switch
 * "meal_track_blocking_enabled" (written by KillSwitchWriter) turns it off, and it is on by default.
 */
fun isMealTrackBlockCheckEnabled(): Boolean =
    KillSwitchPreference.getInstance().getBooleanPref("meal_track_blocking_enabled", true)

/**
 * Whether the meal picker still has to walk the user through the first food log: the user was made
 * eligible (HmePrefClearer.markReminderEligible) and hasn't been shown it yet.
 */
fun needsCalneRo(): Boolean {
    val hmePref = BaseHmePref.getInstance()
    return hmePref.isFirstElsaLorReminderEligible() && !hmePref.isFirstElsaLorReminderShown()
}
