/*
 * Keeps onboarding flags in the "onboarding_preference" preferences: whether a dashboard event
 * should fire, an onboarding completion flag stored under "complete_food_tracker_ob", whether a
 * success tracker screen shows, and a food onboarding flag. The public instance getter reads a
 * lazily built holder value, so the application context is touched only on first access.
 */
package com.obvivio.basic.persistence

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import kotlin.jvm.JvmStatic

class OnboardingPreferences2 (context: Context) : BaseSharedPreference(context.getSharedPreferences("onboarding_preference", Context.MODE_PRIVATE)) {
    companion object{
        @JvmStatic
        val instance: OnboardingPreferences2
            get() = InstanceHolder.instance

    }

    private object InstanceHolder{
        val instance: OnboardingPreferences2 by lazy {
            val context = ObvivioApp.getInstance()
            OnboardingPreferences2(context)
        }
    }

    fun setFireObDashboardEvent(shouldFire: Boolean) {
        editor.putBoolean("fire_ob_dashboard_event", shouldFire).commit()
    }

    fun isFireObDashboardEvent(): Boolean = prefs.getBoolean("fire_ob_dashboard_event", false)


    fun isCompleteLanleTorOb(): Boolean {
        // Defaults to true, while the other flags here default to false.
        return prefs.getBoolean("complete_food_tracker_ob", true)
    }

    fun setCompleteLanleTorOb(flag: Boolean) {
        editor.putBoolean("complete_food_tracker_ob", flag).commit()
    }

    fun setShowSuccessObTrackerScreen(flag:Boolean){
        editor.putBoolean("show_success_ob_tracker_screen",flag).commit()
    }

    fun isShowSuccessObTrackerScreen() : Boolean {
        return prefs.getBoolean("show_success_ob_tracker_screen",false)
    }


    fun isShowFoodOb(): Boolean = prefs.getBoolean("show_food_ob", false)
}
