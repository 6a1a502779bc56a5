/*
 * Stores onboarding and launch flags in the private launch_intents shared preferences, served as
 * one lazily built instance. Most setters write through the inherited editor. They persist either
 * synchronously with commit or asynchronously with apply. setSavedIntents and setIntentsApiCalled
 * only stage the change on the editor and return this for chaining, with no commit or apply of
 * their own. Clearing also clears MergePreference, and saving onboarding data also updates the
 * global cities flag.
 */
package com.obvivio.auth

import android.content.Context
import com.obvivio.auth.merge.MergePreference
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference
import viewutils.TaskRunner

/**
 * Preference class to save the Launch Intent data
 */
class LaunchIntentPreference(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(LAUNCH_INTENT_PREF_FILE_NAME, Context.MODE_PRIVATE)
) {

    /**
     * Clearing this file also clears MergePreference, so the two are reset together.
     */
    override fun clear() {
        super.clear()
        MergePreference.getInstance().clear()
    }

    fun setPostSignupFlow(isComplete: Boolean) {
        // commit writes synchronously on the calling thread, unlike the apply used by the property
        // setters.
        editor.putBoolean(IS_POST_SIGNUP_FLOW, isComplete).commit()
    }

    fun isPostSignupFlow(): Boolean {
        // Reports true until something explicitly stores false.
        return prefs.getBoolean(IS_POST_SIGNUP_FLOW, true)
    }

    fun getObQuestionsSkipList(): List<String> {
        // The values are stored as a set, so the saved list's order and duplicates are not kept. A
        // missing key yields an empty list rather than null.
        return prefs.getStringSet(OB_QUESTIONS_SKIP_LIST, null)?.toList().orEmpty()
    }

    fun setObQuestionsSkipList(obQuestionSlugs: List<String>?) {
        try {
            // A null or empty list removes the key instead of storing an empty set, and reading it
            // back still gives an empty list.
            if (obQuestionSlugs == null || obQuestionSlugs.isEmpty()) {
                editor.remove(OB_QUESTIONS_SKIP_LIST).apply()
            } else {
                val obQuestionSlugsSet = obQuestionSlugs.toSet()
                editor.putStringSet(OB_QUESTIONS_SKIP_LIST, obQuestionSlugsSet).apply()
            }
            // After apply has queued the write, a commit of the same editor also runs on a
            // background task. Errors thrown before that task starts are logged rather than
            // rethrown.
            commitInBackground()
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }

    fun setShowLoginScreen(isShow: Boolean) {
        editor.putBoolean(SHOW_LOGIN_SCREEN, isShow).commit()
    }

    fun getShowLoginScreen(): Boolean {
        return prefs.getBoolean(SHOW_LOGIN_SCREEN, false)
    }

    /**
     * Returns null when nothing has been saved.
     */
    fun getSavedIntents() = prefs.getStringSet(SAVED_INTENTS, null)

    fun setSavedIntents(intents: Set<String>?): LaunchIntentPreference {
        // A null set removes the key, and otherwise the set is staged. Neither path commits or
        // applies.
        if (intents == null || editor.putStringSet(SAVED_INTENTS, intents) == null) {
            editor.remove(SAVED_INTENTS)
        }
        return this
    }

    fun isIntentsApiCalled(): Boolean {
        return if (!prefs.contains(INTENTS_API_ALREADY_CALLED)) false else prefs.getBoolean(
            INTENTS_API_ALREADY_CALLED,
            false
        )
    }

    fun setIntentsApiCalled(apiCalled: Boolean): LaunchIntentPreference {
        // This is only staged on the editor. A later commit or apply is needed for it to reach
        // disk.
        editor.putBoolean(INTENTS_API_ALREADY_CALLED, apiCalled)
        return this
    }

    /**
     * Defaults to true when never written.
     */
    var isDebugEventEnabled: Boolean
        get() = prefs.getBoolean(DEBUG_EVENT_ENABLED, true)
        set(isDebugEventEnabled) {
            editor.putBoolean(DEBUG_EVENT_ENABLED, isDebugEventEnabled).apply()
        }

    var onboardingData: LaunchIntentData?
        get() {
            val json: String? = prefs.getString(ONBOARDING_DATA, null)
            // The stored JSON is deserialized with the inherited gson. The result is null when
            // nothing is stored.
            return if (json != null) gson.fromJson(json, LaunchIntentData::class.java) else null
        }
        set(launchIntentData) {
            if (launchIntentData != null) {
                editor.putString(ONBOARDING_DATA, gson.toJson(launchIntentData)).apply()
                // Keeps the separate showGlobalCities flag in step with the data, and a null field
                // counts as false. Clearing the data leaves that flag as it was.
                showGlobalCities = launchIntentData.showGlobalCities ?: false
            } else {
                editor.remove(ONBOARDING_DATA).apply()
            }
        }

    var showGlobalCities: Boolean
        get() = prefs.getBoolean(SHOW_GLOBAL_CITIES, false)
        set(showGlobalCities) {
            editor.putBoolean(SHOW_GLOBAL_CITIES, showGlobalCities).apply()
        }


    fun setShowLandingScreenPostSignUp(isShow: Boolean) {
        editor.putBoolean(SHOW_LANDING_POST_SIGN_UP, isShow).commit()
    }

    fun setPrePostSignupFlow(isPreSignUpFlow: Boolean) {
        editor.putBoolean(PRE_POST_SIGNUP_FLOW, isPreSignUpFlow).commit()
    }

    fun getShowLandingScreenPostSignUp(): Boolean {
        return prefs.getBoolean(SHOW_LANDING_POST_SIGN_UP, false)
    }

    fun isPrePostSignupFlow(): Boolean {
        return prefs.getBoolean(PRE_POST_SIGNUP_FLOW, false)
    }

    /**
     * Defaults to true until set, like isPostSignupFlow.
     */
    fun isPreSignupFlow(): Boolean {
        return prefs.getBoolean(PRE_SIGNUP_FLOW, true)
    }

    fun setPreSignupFlow(isComplete: Boolean) {
        editor.putBoolean(PRE_SIGNUP_FLOW, isComplete).commit()
    }

    fun setShowSignupTalk(isShow: Boolean) {
        editor.putBoolean(SHOW_SIGNUP_TALK, isShow).commit()
    }

    fun getShowSignupTalk(): Boolean {
        return prefs.getBoolean(SHOW_SIGNUP_TALK, false)
    }

    private fun commitInBackground() {
        // The commit runs on a TaskRunner background task, so setObQuestionsSkipList does not
        // block on the disk write.
        TaskRunner.runInBackground {
            editor.commit()
        }
    }

    companion object {
        /**
         * The preference file is opened only when instance or getLazyInstance().value is first
         * read.
         */
        private val lazyInstance = lazy {
            SingletonHolder.instance
        }

        @JvmStatic
        fun getLazyInstance(): Lazy<LaunchIntentPreference> = lazyInstance

        @JvmStatic
        val instance: LaunchIntentPreference
            get() {
                return lazyInstance.value
            }

        private object SingletonHolder {
            /**
             * Built once, on first access to SingletonHolder, from BaseApplication's context.
             */
            val instance = LaunchIntentPreference(BaseApplication.getContext())
        }

        /**
         * The file name and the keys below are what is persisted. Renaming any of them makes
         * previously stored values unreadable.
         */
        private const val LAUNCH_INTENT_PREF_FILE_NAME = "launch_intents"
        private const val IS_POST_SIGNUP_FLOW = "post_signup_flow"
        private const val OB_QUESTIONS_SKIP_LIST = "ob_questions_skip_list"
        private const val SHOW_LOGIN_SCREEN = "show_login_screen"
        private const val SAVED_INTENTS = "saved_intents"
        private const val INTENTS_API_ALREADY_CALLED = "intents_api_called"
        private const val DEBUG_EVENT_ENABLED = "debug_event_enabled"
        private const val ONBOARDING_DATA = "onboarding_data"
        private const val SHOW_GLOBAL_CITIES = "show_global_cities"
        private const val SHOW_LANDING_POST_SIGN_UP = "show_landing_screen_post_sign_up"
        private const val PRE_POST_SIGNUP_FLOW = "pre_post_signup_flow"
        private const val PRE_SIGNUP_FLOW = "pre_signup_flow"
        private const val SHOW_SIGNUP_TALK = "show_signup_talk"
    }
}
