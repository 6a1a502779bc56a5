/*
 * Hosts the device manager screen inside the app theme, passing it this activity's view model plus
 * a back callback and a CTA callback. Every resume asks the view model to load device info again.
 * A CTA tap with a deeplink opens it, sends an analytics event and closes the activity. Without a
 * deeplink it shows an error toast, logs the case and stays open.
 */
package com.obvivio.cgm.device_manager.presentation

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.cgm.device_manager.data.model.DeviceManagerModel
import com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel
import com.obvivio.cgm.device_manager.presentation.views.SmartDeviceMangerScreen as smartDeviceMangerScreen
import com.obvivio.base_compose.ui.theme.BaseTheme as ContentWrapper
import devicedata.DeviceCardData

class SmartDeviceManagerActivity : SmartDeviceBaseActivity() {

    /**
     * Scoped to this activity, so the same instance serves every recomposition of Content and
     * outlives configuration changes.
     */
    private val viewModel: SmartDeviceViewModel by viewModels()

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, SmartDeviceManagerActivity::class.java)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so the device data is reloaded each time the
        // user comes back to this screen.
        viewModel.getDeviceInfo()
    }

    override val optInForEdgeToEdge: Boolean
        get() = true

    @Composable
    override fun Content() {
        ContentWrapper {
            smartDeviceMangerScreen(
                viewModel = viewModel,
                onBackClick = ::finish,
                onCtaClick = ::onCtaClick
            )
        }
    }

    // Opens the CTA deeplink and logs the event; without a deeplink only an error toast is shown.
    private fun onCtaClick(cta: String?, analyticsInfo: DeviceCardData.CardAction?) {
        // Null and empty strings both count as a missing deeplink.
        if (cta.isNullOrEmpty()) {
            try {
                Toast.makeText(
                    this@SmartDeviceManagerActivity,
                    StringResourceIds.error_occurred,
                    Toast.LENGTH_SHORT
                ).show()
                // Only logs when the toast was built off the main thread; the toast itself is
                // still attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failure while making or showing the toast is reported instead of thrown, so
                // the tagged log and early return still run.
                CrashReporter.recordException(e)
            }

            CrashReporter.logTagged("sensor_info_screen", "Deeplink is null")
            return
        }
        BaseApplication.getInstance().openDeepLink(this@SmartDeviceManagerActivity, cta, null)

        // Null when analyticsInfo or its properties are null; the value is still put under
        // "user_action".
        val userAction = analyticsInfo?.properties?.userAction
        val currentEventData = EventMapBuilder.create(1).put("user_action", userAction).build()
        CleverTapUtils2.sendEventWithMap(analyticsInfo?.eventName, currentEventData)

        // Closes this screen only after a deeplink was opened; the error path above returns
        // without finishing.
        finish()
    }
}
