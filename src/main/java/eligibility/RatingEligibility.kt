package eligibility

import android.content.Context
import app.featureflags2.KillSwitchPreference

/**
 * Whether this device may show the Play Store rating nudge: the kill switch
 * "is_play_store_rating_nudge_android_enabled" (stored by KillSwitchWriter, on by default).
 */
class RatingEligibility(private val context: Context) {

    fun isLocalEligible(): Boolean =
        KillSwitchPreference.getInstance().getPrefs()
            .getBoolean("is_play_store_rating_nudge_android_enabled", true)
}
