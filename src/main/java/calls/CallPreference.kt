package calls

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the call, video call, audio call and call scheduling configs that the feature
 * availability sync receives from the server (FeatureAvailabilityUtils.saveKillSwitchData). A null
 * config removes the stored one.
 */
class CallPreference private constructor() : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    fun setCallConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_CALL_CONFIG, config).applyChanges()
    }

    fun setVideoCallConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_VIDEO_CALL_CONFIG, config).applyChanges()
    }

    fun setAudioCallConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_AUDIO_CALL_CONFIG, config).applyChanges()
    }

    fun setCallSchedulingConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_CALL_SCHEDULING_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_calls"
        private const val KEY_CALL_CONFIG = "call_config"
        private const val KEY_VIDEO_CALL_CONFIG = "video_call_config"
        private const val KEY_AUDIO_CALL_CONFIG = "audio_call_config"
        private const val KEY_CALL_SCHEDULING_CONFIG = "call_scheduling_config"

        private val instanceLazy = lazy { CallPreference() }

        @JvmStatic
        fun getInstance(): CallPreference = instanceLazy.value
    }
}
