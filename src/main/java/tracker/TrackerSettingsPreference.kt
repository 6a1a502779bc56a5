package tracker

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the tracker settings config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class TrackerSettingsPreference : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    fun setTrackerSettingsConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_TRACKER_SETTINGS_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_tracker_settings"
        private const val KEY_TRACKER_SETTINGS_CONFIG = "tracker_settings_config"
    }
}
