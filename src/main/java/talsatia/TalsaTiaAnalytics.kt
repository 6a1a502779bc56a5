/*
 * Sends weighing-scale analytics: each method emits one weighing_scale event with a single extra,
 * such as screen_name, that names the kind of value.
 */
package talsatia

import com.obvivio.base.utils.CleverTapUtils2

object TalsaTiaAnalytics {
    fun trackScreen(screen: String)
    {
        CleverTapUtils2.sendEventWithExtra("weighing_scale", "screen_name", screen)
    }

    fun trackSyncStatus(state: String)
    {
        CleverTapUtils2.sendEventWithExtra("weighing_scale", "sync_status", state)
    }

    fun trackUserAction(action: String)
    {
        CleverTapUtils2.sendEventWithExtra("weighing_scale", "user_action", action)
    }
}
