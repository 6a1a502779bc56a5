package dashboard

import android.content.Context
import com.google.gson.JsonObject
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the dashboard, dashboard cards and dashboard widgets configs that the feature
 * availability sync receives from the server (FeatureAvailabilityUtils.saveKillSwitchData). A null
 * config removes the stored one.
 */
class DashboardPreference(context: Context) : BaseSharedPreference(context, PREF_NAME) {

    fun setDashboardConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_DASHBOARD_CONFIG, config).applyChanges()
    }

    fun setDashboardCardsConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_DASHBOARD_CARDS_CONFIG, config).applyChanges()
    }

    fun setDashboardWidgetsConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_DASHBOARD_WIDGETS_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_dashboard"
        private const val KEY_DASHBOARD_CONFIG = "dashboard_config"
        private const val KEY_DASHBOARD_CARDS_CONFIG = "dashboard_cards_config"
        private const val KEY_DASHBOARD_WIDGETS_CONFIG = "dashboard_widgets_config"
    }
}
