/*
 * Activity with no layout that forwards deep links and widget taps to SnapHomeActivity with
 * permission asking on, then closes itself.
 */
package com.obvivio.snap.home.presentation

import android.os.Bundle
import com.obvivio.base.BaseActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.DeepLinkUtils

class SnapCameraDeeplinkActivity : BaseActivity() {
    private var barCodeType = false

    override val defaultLayout: Int = 0

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Defaults to false when the deep link has no bar_code_type.
        barCodeType = DeepLinkUtils.getBooleanFromDeepLink(arguments, "bar_code_type", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val defaultSource = "camera_deeplink"
        val widgetSource = "snap_widget"
        // Only the widget action counts as a widget source; any other or null action counts as a
        // camera deep link.
        val source = when (intent.action) {
            "com.obvivio.snap.widget.ACTION_WIDGET" -> widgetSource
            else -> defaultSource
        }
        IxtevoLogger.d("debug-snap-camera", "source: $source")
        SnapHomeActivity.start(this, source, askPermission = true, openBarcodeDefault = barCodeType)
        // Finishing right after the launch keeps this activity off the back stack.
        finish()
    }
}
