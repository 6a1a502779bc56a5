package preferences

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * The community feeds' settings of the signed-in user: whether the feed notifications are muted
 * and whether the user moderates the feeds.
 */
class FeedsPreference(context: Context) : BaseSharedPreference(context, "feeds_preference") {

    fun isMuted(): Boolean = getBooleanPref("is_muted", false)

    fun setMuted(isMuted: Boolean) {
        setBooleanPref("is_muted", isMuted).applyChanges()
    }

    fun setModerator(isModerator: Boolean) {
        setBooleanPref("is_moderator", isModerator).applyChanges()
    }
}
