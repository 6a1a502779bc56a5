/*
 * Stores two on/off switches, goal and graph, in a private preferences file named
 * water_tracker_pref. Both read as true until they are set, and each setter writes one key and
 * applies it at once.
 */
package brirora

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * Manages persistence for Water Tracker settings.
 */
class BriroRaPreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("water_tracker_pref", Context.MODE_PRIVATE)) {

    fun setGoalEnabled(enabled: Boolean) {
        setBooleanPref("water_goal_enabled", enabled).applyChanges()
    }

    fun setGraphEnabled(enabled: Boolean) {
        setBooleanPref("water_graph_enabled", enabled).applyChanges()
    }

    val isGoalEnabled: Boolean
        get() = getBooleanPref("water_goal_enabled", true)

    val isGraphEnabled: Boolean
        get() = getBooleanPref("water_graph_enabled", true)

    companion object
}
