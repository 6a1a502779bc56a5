package fasting

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the fasting config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class FastingPreference : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    fun setFastingConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_FASTING_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_fasting"
        private const val KEY_FASTING_CONFIG = "fasting_config"
    }
}
