package com.obvivio.basic.persistence

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * This class is to store properties related to the onboarding flow.
 */
class OnboardingPreference(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "onboarding_preference",
        Context.MODE_PRIVATE
    )
) {
    /**
     * Fetch if the ob dashboard event should be fired or not
     */
    fun shouldFireObDashboardEvent(): Boolean {
        // Defaults to false, so the event fires only after it is set explicitly.
        return prefs.getBoolean("fire_ob_dashboard_event", false)
    }

    /**
     * Set the Pref for the ob dashboard event
     * @param shouldFire status to be set
     */
    fun setFireObDashboardEvent(shouldFire: Boolean) {
        editor.putBoolean("fire_ob_dashboard_event", shouldFire).commit()
    }

    fun isCompleteLanleTorOb(): Boolean {
        // Defaults to true when never stored, unlike the other onboarding flags.
        return prefs.getBoolean("complete_food_tracker_ob", true)
    }

    fun setCompleteLanleTorOb(isCompleteLanleTorOb: Boolean) {
        editor.putBoolean(
            "complete_food_tracker_ob",
            isCompleteLanleTorOb
        ).commit()
    }

    fun isShowSuccessObTrackerScreen(): Boolean {
        return prefs.getBoolean("show_success_ob_tracker_screen", false)
    }

    fun setShowSuccessObTrackerScreen(isShowSuccessObTrackerScreen: Boolean) {
        editor.putBoolean(
            "show_success_ob_tracker_screen",
            isShowSuccessObTrackerScreen
        ).commit()
    }

    /**
     * No setter here writes show_food_ob, so this reads false unless that key is written
     * elsewhere.
     */
    val isShowFoodOb: Boolean
        get() = prefs.getBoolean("show_food_ob", false)

    companion object {

        /**
         * Get the singleton instance
         */
        @JvmStatic
        val instance: OnboardingPreference
            get() = HOLDER.instance
    }

    private object HOLDER {

        /**
         * by lazy delays creating the instance until first access and makes that creation
         * thread-safe.
         */
        val instance: OnboardingPreference by lazy {
            OnboardingPreference(ObvivioApp.getInstance())
        }
    }
}
