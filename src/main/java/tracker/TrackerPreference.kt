package tracker

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the tracker config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class TrackerPreference private constructor() : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    fun setTrackerConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_TRACKER_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_tracker"
        private const val KEY_TRACKER_CONFIG = "tracker_config"

        private val instanceLazy = lazy { TrackerPreference() }

        @JvmStatic
        fun getInstance(): TrackerPreference = instanceLazy.value
    }
}
