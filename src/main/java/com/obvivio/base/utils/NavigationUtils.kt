package com.obvivio.base.utils

import android.app.Activity
import android.content.Intent

/**
 * Screen changes that shared code makes without knowing the app's screens.
 */
object NavigationUtils {

    /**
     * Opens the app's landing screen (its launcher, which routes on to onboarding or the
     * dashboard), on top of a cleared task.
     */
    @JvmStatic
    fun openLandingScreen(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
