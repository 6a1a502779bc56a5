package coach

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the coach config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class CoachPreference private constructor() : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    fun setCoachConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_COACH_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_coach"
        private const val KEY_COACH_CONFIG = "coach_config"

        private val instanceLazy = lazy { CoachPreference() }

        @JvmStatic
        fun getInstance(): CoachPreference = instanceLazy.value
    }
}
