package fitness

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the fitness config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class FitnessPreference private constructor() : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    fun setFitnessConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_FITNESS_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_fitness"
        private const val KEY_FITNESS_CONFIG = "fitness_config"

        private val instanceLazy = lazy { FitnessPreference() }

        @JvmStatic
        fun getInstance(): FitnessPreference = instanceLazy.value
    }
}
