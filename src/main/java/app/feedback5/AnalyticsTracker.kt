/*
 * Holds two helpers. One opens a link through the application object, or shows a toast instead
 * when the link is null or blank. The other sends a habit-buddy analytics event with a fixed set
 * of keys.
 */
package app.feedback5

import android.content.Context
import android.os.Looper
import android.widget.Toast
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import java.util.HashMap

object AnalyticsTracker {
    fun showToast(context: Context, url: String?) {
        if (url.isNullOrBlank()) {
            val message = context.getString(R.string.link_unavailable)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // A debug line is logged when the call runs off the main thread. Any exception
                // from the toast is recorded to the crash reporter instead of propagating.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            return
        }
        BaseApplication.getInstance().openUrl(context, url, null)
    }

    fun sendHabitBuddyEvent(screenName: String, userActionValue: String, source: String? = null) {
        // The map is sized for four entries when source is given and three otherwise, matching the
        // keys put below. screen_name, user_actions and platform are always sent.
        val eventMap = if (source != null) {
            HashMap<String, Any>(4).apply {
                put("source", source)
            }
        } else {
            HashMap<String, Any>(3)
        }
        with(eventMap) {
            put("screen_name", screenName)
            put("user_actions", userActionValue)
            put("platform", "android")
            CleverTapUtils2.sendEventWithMap("sp_habit_buddy", this)
        }
    }
}
