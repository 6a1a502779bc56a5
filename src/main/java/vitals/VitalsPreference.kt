package vitals

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the vitals config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class VitalsPreference : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    fun setVitalsConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_VITALS_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_vitals"
        private const val KEY_VITALS_CONFIG = "vitals_config"
    }
}
