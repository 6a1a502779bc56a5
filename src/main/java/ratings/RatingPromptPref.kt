package ratings

import android.content.Context
import android.text.format.DateUtils
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.utils.ObvivioUtils

/**
 * The dashboard's app rating prompt, kept in the private "rating_prompt_pref" file: whether the
 * prompt is on, how many times it has been shown and when it was last shown.
 */
class RatingPromptPref private constructor() : BaseSharedPreference(
    BaseApplication.getInstance().getSharedPreferences("rating_prompt_pref", Context.MODE_PRIVATE)
) {

    fun isEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, true)

    fun setEnabled(enabled: Boolean) {
        editor.putBoolean(KEY_ENABLED, enabled)
    }

    fun getShowCount(): Int = prefs.getInt(KEY_SHOW_COUNT, 0)

    fun setShowCount(count: Int) {
        editor.putInt(KEY_SHOW_COUNT, count)
    }

    fun getLastShownAt(): Long = prefs.getLong(KEY_LAST_SHOWN_AT, 0L)

    fun setLastShownAt(timeMillis: Long) {
        editor.putLong(KEY_LAST_SHOWN_AT, timeMillis)
    }

    /** Writes the changes made through the setters. */
    fun save() {
        editor.apply()
    }

    companion object {
        private const val KEY_ENABLED = "is_enabled"
        private const val KEY_SHOW_COUNT = "show_count"
        private const val KEY_LAST_SHOWN_AT = "last_shown_at"

        @Volatile
        private var instance: RatingPromptPref? = null

        @JvmStatic
        fun getInstance(): RatingPromptPref =
            instance ?: synchronized(this) { instance ?: RatingPromptPref().also { instance = it } }
    }
}

/** The prompt is shown at most this many times. */
private const val MAX_SHOW_COUNT = 3

/** Days that must pass after sign-in, and between two prompts. */
private const val DAYS_AFTER_SIGNUP = 3
private const val DAYS_BETWEEN_PROMPTS = 7

/**
 * Whether the rating prompt may show now: only on today's diary (dateString in storage format),
 * a few days after sign-in (signupDate, ISO), at most MAX_SHOW_COUNT times and a week apart.
 */
fun shouldShowRatingPrompt(pref: RatingPromptPref, signupDate: String?, dateString: String, now: Long): Boolean {
    if (pref.getShowCount() >= MAX_SHOW_COUNT) return false
    val today = ObvivioUtils.getStorageDateFormat().format(now)
    if (dateString != today) return false
    val signedUpAt = signupDate?.let { DateUtils2.getDateFromISOFormatDateString(it) }?.time ?: return false
    if (now - signedUpAt < DAYS_AFTER_SIGNUP * DateUtils.DAY_IN_MILLIS) return false
    return now - pref.getLastShownAt() >= DAYS_BETWEEN_PROMPTS * DateUtils.DAY_IN_MILLIS
}
