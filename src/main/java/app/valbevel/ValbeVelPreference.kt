/*
 * Wraps a private preferences file that holds a question-animation flag, true when unset, and a
 * JSON config string. A lazily built instance serves as the shared one. It is created from the
 * application context on the first getInstance call, although the constructor stays public.
 */
package app.valbevel

import com.google.gson.JsonObject
import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class ValbeVelPreference constructor(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        FILE_NAME,
        Context.MODE_PRIVATE
    )
) {

    var isQuestionAnimationEnabled: Boolean
        get() = getBooleanPref(IS_QUESTION_ANIMATION_ENABLED, true)
        set(isEnabled) {
            setBooleanPref(IS_QUESTION_ANIMATION_ENABLED, isEnabled)
                .applyChanges()
        }

    companion object {

        private const val FILE_NAME = "valbevel"

        // keys
        private const val IS_QUESTION_ANIMATION_ENABLED = "plan_reco_question_animation_enabled"

        /**
         * Returns the shared instance
         */
        @JvmStatic
        fun getInstance(): ValbeVelPreference = SingletonHolder.getInstance()
    }

    private object SingletonHolder {
        /**
         * Kotlin's lazy initializes under a lock by default, so concurrent first calls still build
         * one instance.
         */
        private val lazyInstance: ValbeVelPreference by lazy {
            ValbeVelPreference(BaseApplication.AppComponentHolder.getContext())
        }

        /**
         * Get existing instance
         */
        fun getInstance(): ValbeVelPreference = lazyInstance
    }

    /**
     * Keeps the kill-switch config as JSON text under "valbe_vel_config"; a null config removes it.
     */
    fun setValbeVelConfig(config: JsonObject?) {
        // Both branches write with apply, which persists asynchronously. The flag setter writes
        // through applyChanges instead.
        if (config == null) {
            editor.remove("valbe_vel_config").apply()
        } else {
            editor.putString("valbe_vel_config", config.toString()).apply()
        }
    }
}
