/*
 * Fetches the diagnostics landing config from the app-config settings endpoint and shows it on a
 * binding-based screen. onCreate subscribes to the request and shows a progress dialog while it
 * runs. A non-null config goes to showLandingConfig, which fills the texts and wires two click
 * targets. Each target sends an analytics screen event, navigates onward and finishes the screen.
 * A missing config shows an error toast and leaves the screen open, while a request error shows
 * the toast and finishes.
 */
package com.obvivio.basic

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import app.actions.AppConfigApi
import app.schedulers.android.MainScheduler
import app.binding3.ScrollViewBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R.drawable
import com.obvivio.basic.R.string
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.rest.DiagnosticsLandingConfig
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.UrlUtils
import io.reactivex.disposables.Disposable
import location.AddressAnalytics
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler

/**
 * Landing screen for diagnostics booking.
 * Shows config from app_config_v2 API
 */
class DiagnosticsLandingActivity : ViewBindingFragment<ScrollViewBinding>() {

    override fun inflateBinding(): ScrollViewBinding {
        return ScrollViewBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests only the diagnostics_landing_config key. The work is subscribed on
        // IoScheduler's computation scheduler and results arrive on the main thread, so the UI
        // calls in the callbacks run there.
        SettingsApi.getAppConfigSettingsV2(
            AppConfigApi.KeyNamesRequest(
                listOf(
                    "diagnostics_landing_config"
                )
            )
        )
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<AppConfigApi.AppConfigsResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Hands the subscription to addToDisposer so it is tracked with the screen's
                    // other subscriptions; the progress dialog opened next is dismissed in
                    // onSuccess.
                    addToDisposer(d)
                    startProgressDialog("", getString(string.loading_gen_string), false)
                }

                override fun onSuccess(t: AppConfigApi.AppConfigsResponse) {
                    super.onSuccess(t)
                    dismissProgressDialog()
                    val landingConfig = t.diagnosticsLandingConfig
                    // The user sees the same toast as for a failure when the response lacks the
                    // landing config, but unlike onError this path does not finish the screen.
                    if (landingConfig != null) {
                        showLandingConfig(landingConfig)
                    } else {
                        try {
                            Toast.makeText(
                                this@DiagnosticsLandingActivity,
                                StringResourceIds.somethingWentWrong,
                                Toast.LENGTH_SHORT
                            ).show()
                            // Because results are observed on the main thread, this branch is only
                            // a diagnostic log. Any exception thrown while showing the toast is
                            // reported rather than rethrown.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (ex: Exception) {
                            CrashReporter.reportException(ex, true)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    try {
                        Toast.makeText(
                            this@DiagnosticsLandingActivity,
                            StringResourceIds.somethingWentWrong,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (ex: Exception) {
                        CrashReporter.reportException(ex, true)
                    }
                    // Closes the screen after the error toast, since there is no config to show.
                    finish()
                }
            })
    }

    private fun showLandingConfig(diagnosticsLandingConfig: DiagnosticsLandingConfig) {
        binding.iconImage.setImageResource(drawable.ic_blood_drop)
        // The config title goes to footerText and the subtitle to subtitleText. The icon is fixed
        // whatever the config contains.
        binding.footerText.setText(diagnosticsLandingConfig.title)
        binding.subtitleText.setText(diagnosticsLandingConfig.subtitle)
        // The action button takes the book-now path with the config's deeplink, while taps on
        // titleText take the book-later path.
        binding.actionButton.setOnClickListener { v ->
            onBookNowClicked(
                diagnosticsLandingConfig,
                v
            )
        }
        binding.titleText.setOnClickListener { v -> onBookLaterClicked(v) }
        AddressAnalytics.sendAddressScreen("diagnostic_book_ob")
    }

    private fun onBookNowClicked(diagnosticsLandingConfig: DiagnosticsLandingConfig, view: View) {
        AddressAnalytics.sendAddressScreen("diagnostic_book_now")
        // Opens the config's deeplink as a stack of activities from the clicked view's context,
        // then this screen finishes.
        UrlUtils.openStackedActivities(view.context, diagnosticsLandingConfig.deeplink, null)
        finish()
    }

    private fun onBookLaterClicked(view: View) {
        AddressAnalytics.sendAddressScreen("diagnostic_book_later")
        PremiumAppUtils.goToDashboardAndOpenExpertTab(this)
        finish()
    }

}
