/*
 * Switches the activity's status bar to the light appearance so its icons draw dark, using the
 * window insets controller on API 30 and up and the older visibility flag below that.
 */
package android.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsetsController

fun Activity.setLightStatusBar() {
    val root = window.decorView.findViewById<View>(android.R.id.content)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        root.windowInsetsController?.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    } else {
        root.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
