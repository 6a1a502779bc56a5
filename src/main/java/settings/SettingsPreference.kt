package settings

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the settings screen config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class SettingsPreference private constructor() : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    fun setSettingsConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_SETTINGS_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_settings"
        private const val KEY_SETTINGS_CONFIG = "settings_config"

        private val instanceLazy = lazy { SettingsPreference() }

        @JvmStatic
        fun getInstance(): SettingsPreference = instanceLazy.value
    }
}
