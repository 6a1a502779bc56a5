/*
 * Persists launch and onboarding state in the private "launch_intents" SharedPreferences file,
 * using the prefs, editor and gson members inherited from BaseSharedPreference. Callers reach one
 * shared instance through getInstance. Most setters flush right away: the screen-flow flags use
 * commit and the rest use apply. setSavedIntents and setIntentsApiCalled only stage the change on
 * the editor and return this instance, so a later flush is needed. Clearing this store also clears
 * MergePreference.
 */
package com.obvivio.auth

import android.content.Context
import com.obvivio.auth.merge.MergePreference
import com.obvivio.auth.model.LaunchIntentData
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

@Suppress("unused")
class AuthPreference(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "launch_intents",
        Context.MODE_PRIVATE
    )
) {

    /**
     * Runs the base clear and then clears MergePreference too, so one call resets both stores.
     */
    override fun clear() {
        super.clear()
        MergePreference.getInstance().clear()
    }

    /**
     * A null set removes the key instead of storing it. Nothing is flushed here, and the instance
     * is returned for chaining.
     */
    fun setSavedIntents(intents: Set<String>?) = apply {
        if (intents == null || editor.putStringSet(
                "saved_intents",
                intents
            ) == null
        ) {
            editor.remove("saved_intents")
        }
    }

    fun getSavedIntents(): Set<String>? {
        return prefs.getStringSet("saved_intents", null)
    }

    /**
     * Stores the data as Gson JSON and copies its showGlobalCities into its own key, with null
     * read as false. Passing null removes only the JSON and leaves show_global_cities as it was.
     */
    fun setOnboardingData(launchIntentData: LaunchIntentData?) {
        launchIntentData?.let {
            editor.putString(
                "onboarding_data",
                gson.toJson(it)
            ).apply()
            setShowGlobalCities(launchIntentData.showGlobalCities ?: false)
        } ?: editor.remove("onboarding_data").apply()
    }

    /**
     * Returns null when nothing is stored; otherwise it rebuilds the object from the JSON written
     * by setOnboardingData.
     */
    fun getOnboardingData(): LaunchIntentData? {
        return prefs.getString("onboarding_data", null)?.let {
            gson.fromJson<LaunchIntentData>(
                it,
                LaunchIntentData::class.java
            )
        }
    }

    fun setShowGlobalCities(showGlobalCities: Boolean) {
        editor.putBoolean("show_global_cities", showGlobalCities)
            .apply()
    }

    fun isShowGlobalCities(): Boolean = prefs.getBoolean(
        "show_global_cities",
        false
    )

    fun isShowSignupTalk() = prefs.getBoolean(
        "show_signup_talk",
        false
    )

    /**
     * commit writes synchronously, so the flag is stored before this returns.
     */
    fun setShowSignupTalk(isShow: Boolean) {
        editor.putBoolean("show_signup_talk", isShow).commit()
    }

    fun setIntentsApiCalled(apiCalled: Boolean) = apply {
        editor.putBoolean("intents_api_called", apiCalled)
    }

    /**
     * Returns false while the key is absent, including before a staged setIntentsApiCalled change
     * has been flushed.
     */
    fun isIntentsApiCalled(): Boolean = if (prefs.contains("intents_api_called")) {
        prefs.getBoolean("intents_api_called", false)
    } else {
        false
    }

    fun setShowLoginScreen(isShow: Boolean) {
        editor.putBoolean("show_login_screen", isShow).commit()
    }

    fun isShowLoginScreen() = prefs.getBoolean(
        "show_login_screen",
        false
    )

    fun setShowLandingScreenPostSignUp(isShow: Boolean) {
        editor.putBoolean("show_landing_screen_post_sign_up", isShow)
            .commit()
    }

    fun isShowLandingScreenPostSignUp() = prefs.getBoolean(
        "show_landing_screen_post_sign_up",
        false
    )

    fun setPostSignupFlow(isComplete: Boolean) {
        editor.putBoolean("post_signup_flow", isComplete).commit()
    }

    /**
     * Unlike most flags here, this one and pre_signup_flow default to true when the key was never
     * written.
     */
    fun isPostSignupFlow(): Boolean {
        return prefs.getBoolean("post_signup_flow", true)
    }

    fun setPrePostSignupFlow(isPreSignUpFlow: Boolean) {
        editor.putBoolean("pre_post_signup_flow", isPreSignUpFlow).commit()
    }

    fun isPrePostSignupFlow(): Boolean {
        return prefs.getBoolean("pre_post_signup_flow", false)
    }

    fun setPreSignupFlow(isComplete: Boolean) {
        editor.putBoolean("pre_signup_flow", isComplete).commit()
    }

    fun setDebugEventEnabled(value: Boolean) {
        editor.putBoolean("debug_event_enabled", value).apply()
    }

    fun isDebugEventEnabled() = prefs.getBoolean(
        "debug_event_enabled",
        true
    )

    fun isPreSignupFlow(): Boolean {
        return prefs.getBoolean("pre_signup_flow", true)
    }

    companion object {
        /**
         * The lazy wrapper delays building the holder, and so the instance made from the
         * application context, until the first getInstance call.
         */
        private val instance = lazy { SingletonHolder.instance }

        @JvmStatic
        fun getInstance(): AuthPreference {
            return instance.value
        }

        private object SingletonHolder {
            val instance = AuthPreference(BaseApplication.getContext())
        }
    }
}
