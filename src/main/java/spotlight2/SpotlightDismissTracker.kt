/*
 * Stores two flags per card in the private "spotlight" shared preferences. The dismissed flag is
 * keyed by the card id, and the view-event-sent flag by the id with PREFIX_DISMISS_EVENT in front.
 * One shared instance is created lazily on the first access to instance.
 */
package spotlight2

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class SpotlightDismissTracker private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    fun isCardDismissed(cardId: String): Boolean {
        // An id that was never stored reads as false.
        return prefs.getBoolean(cardId, false)
    }

    fun hasCardViewEventSent(cardId: String): Boolean {
        return prefs.getBoolean(PREFIX_DISMISS_EVENT + cardId, false)
    }

    fun setCardDismissed(cardId: String, dismissed: Boolean) {
        // commit writes synchronously before returning.
        editor.putBoolean(cardId, dismissed).commit()
    }

    fun setCardViewEventSent(cardId: String, isCardViewEventSent: Boolean) {
        editor.putBoolean(PREFIX_DISMISS_EVENT + cardId, isCardViewEventSent).commit()
    }

    private object InstanceHolder {
        val instance = SpotlightDismissTracker(
            ObvivioApp.getInstance().getSharedPreferences("spotlight", Context.MODE_PRIVATE)
        )
    }

    companion object {
        private const val PREFIX_DISMISS_EVENT = "card_view_event"

        private val instanceLazy: Lazy<SpotlightDismissTracker> = lazy { InstanceHolder.instance }

        val instance: SpotlightDismissTracker
            get() = instanceLazy.value
    }
}
