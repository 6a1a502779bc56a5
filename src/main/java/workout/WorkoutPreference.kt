package workout

import android.content.Context
import com.google.gson.JsonObject
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the workout and workout video configs that the feature availability sync receives from
 * the server (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class WorkoutPreference(context: Context) : BaseSharedPreference(context, PREF_NAME) {

    fun setWorkoutConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_WORKOUT_CONFIG, config).applyChanges()
    }

    fun setWorkoutVideoConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_WORKOUT_VIDEO_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_workout"
        private const val KEY_WORKOUT_CONFIG = "workout_config"
        private const val KEY_WORKOUT_VIDEO_CONFIG = "workout_video_config"
    }
}
