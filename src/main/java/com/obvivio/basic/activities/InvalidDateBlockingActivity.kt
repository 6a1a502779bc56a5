/*
 * Keeps the user on a blocking screen while AppUtils reports the device date and time as invalid,
 * and sends them to the dashboard once it no longer does. One button opens the system date
 * settings and the other requests a server time sync. Sync results and BookingEvent posts arrive
 * through the event bus, which is registered only between onStart and onStop. onCreate, onResume
 * and both event handlers all go through checkDateTimeValidity, which exits when time blocking is
 * off or when no sync is loading and the device time is valid.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import app.binding3.ScrollButtonsBinding
import app.sync2.NtpTimeSync
import app.ui.events.ApiSuccessEvent
import app.ui.events.BookingEvent

import com.obvivio.base.BindingActivity
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.sendWrongDateClevertapEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InvalidDateBlockingActivity: BindingActivity<ScrollButtonsBinding>() {

    /**
     * Set only when the refresh button starts a sync, so that only user-started syncs get result
     * toasts. Any ApiSuccessEvent clears it.
     */
    private var waitingForNtpSync = false

    override fun inflateBinding(): ScrollButtonsBinding {
        return ScrollButtonsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        supportActionBar?.hide()

        // When blocking is off, leave before wiring the buttons or sending the wrong-date events.
        if (!AppUtils.isTimeBlockingEnabled()) {
            exitToDashboard()
            return
        }

        ProfileExtrasHelper.fetchProfileExtrasAsync()

        binding.positiveButton.setOnClickListener {
            AppUtils2.startActivitySafely(
                this,
                Intent(Settings.ACTION_DATE_SETTINGS),
                getString(R.string.date_settings_not_available),
            )
            CleverTapUtils2.sendEventWithExtra(
                "time_zone_inaccurate",
                "actions",
                "date_change_click",
            )
        }

        binding.negativeButton.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra(
                "time_zone_inaccurate",
                "actions",
                "refresh_click",
            )
            // No network is checked first, then a running sync. A second tap while a sync is
            // loading shows a wait toast instead of sending another request.
            if (!BaseUtils.isNetworkAvailable()) {
                showShortToast(R.string.invalid_no_connection)
            } else if (NtpTimeSync.getInstance().isLoading) {
                showShortToast(R.string.invalid_updating_please_wait)
            } else {
                // Set before the request so the result event counts as the answer to this tap.
                waitingForNtpSync = true
                ProfileExtrasHelper.fetchProfileExtrasAsync()
                NtpTimeSync.getInstance().request(false)
                showShortToast(R.string.invalid_checking_server_time)
            }
        }

        sendWrongDateClevertapEvent(this)
        AnalyticsLogger.logEvent("InvalidDate")
    }

    override fun onBackPressed() {
        CleverTapUtils2.sendEventWithExtra(
            "time_zone_inaccurate",
            "actions",
            "back_press",
        )
        // Closes this activity together with every activity below it in the task, so back never
        // reveals a screen behind the block.
        ActivityCompat.finishAffinity(this)
    }

    /**
     * Re-runs the validity check whenever a BookingEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(profileExtrasEvent: BookingEvent) {
        checkDateTimeValidity()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ntpTimeSyncEvent: ApiSuccessEvent) {
        // A sync finishing while the flag is false shows no toast but still re-checks. For
        // example, an automatic success only triggers checkDateTimeValidity.
        if (!ntpTimeSyncEvent.isSuccess && waitingForNtpSync) {
            showShortToast(R.string.invalid_failed_to_update_server_time)
        } else if (ntpTimeSyncEvent.isSuccess && waitingForNtpSync) {
            showShortToast(R.string.invalid_time_updated_from_server)
        }
        waitingForNtpSync = false
        checkDateTimeValidity()
    }

    override fun onResume() {
        super.onResume()
        checkDateTimeValidity()
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the activity is stopped are missed. The check in onResume covers the
        // return to the screen.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    private fun checkDateTimeValidity() {
        try {
            if (!AppUtils.isTimeBlockingEnabled()) {
                exitToDashboard()
                return
            }

            // While a sync is loading, the screen stays up whatever the device check says. The
            // sync's result event runs this check again later.
            if (NtpTimeSync.getInstance().isLoading ||
                AppUtils.isDeviceDateTimeInvalid()
            ) {
                // do nothing
            } else {
                // No longer invalid. Return to dashboard.
                exitToDashboard()
            }
        } catch (t: Throwable) {
            // Any failure is logged and leaves the blocking screen in place.
            CrashReporter.logException(t)
        }
    }

    private fun exitToDashboard() {
        Singletons.CalendarSingleton.reset()
        ObvivioUtils.goToDashboard(this)
        // Finishing here keeps back from returning to this screen after the dashboard opens.
        finish()
        CleverTapUtils2.sendEventWithExtra(
            "time_zone_inaccurate",
            "actions",
            "auto_exit",
        )
    }

    // Shows a short toast and reports when it is shown off the main thread
    private fun showShortToast(resId: Int) {
        try {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
            // The toast is shown on any thread. This check only logs when the caller is not on the
            // main looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }

    companion object {
        /**
         * Starts the screen from any Context. The onCreate check closes it right away if time
         * blocking is disabled.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, InvalidDateBlockingActivity::class.java))
        }
    }
}
