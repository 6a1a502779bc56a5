/*
 * Keeps one question-animation flag in the private "valbevel" preferences file, reached through a
 * lazily created process-wide singleton.
 */
package com.obvivio.valbevel.data.pref

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Used to maintain valbevel specific shared preferences
 */
class ValbeVelSharedPref(context: Context) : BaseSharedPreference(
    context.getSharedPreferences("valbevel", Context.MODE_PRIVATE)
) {

    companion object {
        fun getInstance(): ValbeVelSharedPref {
            return HOLDER.INSTANCE
        }
    }

    /**
     * The instance is built on the first getInstance call from BaseApplication.baseInstance, which
     * must be available by then.
     */
    private object HOLDER {
        val INSTANCE: ValbeVelSharedPref by lazy {
            ValbeVelSharedPref(BaseApplication.baseInstance)
        }
    }

    fun isQuestionAnimationEnabled(): Boolean {
        // Returns true when the flag has never been stored.
        return getBooleanPref(PREF_QUESTION_ANIMATION_ENABLED, true)
    }

    fun setQuestionAnimationEnabled(enabled: Boolean) {
        setBooleanPref(PREF_QUESTION_ANIMATION_ENABLED, enabled).applyChanges()
    }
}

private const val PREF_QUESTION_ANIMATION_ENABLED = "plan_reco_question_animation_enabled"
