/*
 * Hosts the returning-user screen in Compose and passes the ViewModel and four callbacks to
 * ReturningUserScreen. extractArguments reads the flow and variant and forwards the variant to the
 * ViewModel, while onCreate registers the activity lifecycle and tracks the screen view. The
 * primary CTA continues only after the ViewModel confirms the mandatory sections. It then opens
 * the loading screen or a deeplink, and the secondary CTA, back press and error paths go to the
 * dashboard or a deeplink. Every exit path clears onboarding data and finishes this activity.
 */
package com.obvivio.basic.returning_user_revamp.presentation

import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.LifecycleForwarder
import com.obvivio.basic.R
import com.obvivio.basic.returning_user_revamp.presentation.viewmodel.ReturningUserViewModelV2
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.onboarding_growth_flow.OnboardingLoadingActivity
import com.obvivio.onboarding_growth_flow.returning_user_v2.AnalysisInfo
import app.res2.CoroutineHelper

class ReturningUserActivityV2 : ReturningUserBaseActivity() {
    private val lifecycleForwarder = LifecycleForwarder()
    private val viewModel by viewModels<ReturningUserViewModelV2>()
    private var returningUserFlow: String? = null
    /**
     * Holds "default" until extractArguments replaces it with the passed argument.
     */
    private var variant: String = "default"

    /**
     * Clears onboarding data and tracks the click before navigating; an empty deeplink goes to the
     * dashboard, anything else is opened as a deeplink, and finish removes this screen afterwards.
     */
    private fun onSecondaryCtaClick(deeplink: String) {
        viewModel.clearOnboardingData()
        CoroutineHelper().execute()
        AnalysisInfo.trackCtaClick("secondary_cta_click")
        AppLogger.debug(TAG, "onSecondaryCtaClick deeplink opened $deeplink")
        if (deeplink.isEmpty()) {
            ObvivioUtils.goToDashboard(this)
        } else {
            BaseApplication.getInstance().openDeeplink(this, deeplink, null)
        }
        finish()
    }

    /**
     * Back is tracked as a secondary CTA click because it reuses that path.
     */
    private fun onBackPress() {
        AppLogger.debug(TAG, "onBackPress")
        onSecondaryCtaClick("") // An empty deeplink falls back to the dashboard
    }

    /**
     * Records the error with the crash reporter, shows a short toast, then clears onboarding data
     * and sends the user to the dashboard.
     */
    private fun onExceptionCase(errorMsg: String) {
        AppLogger.debug(TAG, "$errorMsg occurred, going to dashboard ")
        CrashReporter.logException(java.lang.Exception("ReturningUserV2 $errorMsg"))
        val sampleToast = R.string.exceptionToast
        // A failing toast is logged as handled, so the navigation to the dashboard below still
        // runs.
        try {
            Toast.makeText(this, sampleToast, Toast.LENGTH_SHORT).show()
            // Off the main thread this only logs; the toast has already been attempted.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
        viewModel.clearOnboardingData()
        CoroutineHelper().execute()
        ObvivioUtils.goToDashboard(this)
        finish()
    }

    private fun onPrimaryCtaClick(deeplink: String) {
        AnalysisInfo.trackCtaClick("primary_cta_click")
        // When checkRequiredSections returns false, nothing happens beyond the tracking call and
        // the screen stays open.
        val areMandatorySectionsChecked = viewModel.checkRequiredSections()
        if (areMandatorySectionsChecked) {
            AppLogger.debug(
                TAG, "onPrimaryCtaClick returningflow = $returningUserFlow deeplink opened $deeplink"
            )

            viewModel.clearOnboardingData()
            if (deeplink.isEmpty()) {
                // With no deeplink the loading activity starts with the stored flow.
                OnboardingLoadingActivity.start(this, returningUserFlow)
            } else {
                BaseApplication.getInstance().openDeeplink(this, deeplink, null)
            }
            finish()
        }
    }

    @Composable
    override fun Content() {
        ReturningUserTheme {
            ReturningUserScreen(
                viewModel, ::onSecondaryCtaClick, ::onPrimaryCtaClick, ::onExceptionCase, ::onBackPress
            )
        }
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // A missing key gives "fc" for the flow and "default" for the variant.
        returningUserFlow = arguments.getString("returning_user_flow", "fc")
        variant = arguments.getString("variant", "default")
        // The ViewModel learns the variant only through this call.
        viewModel.setVariant(variant)
    }

    /**
     * Hands the given lifecycle to the forwarder; onCreate passes the activity's own lifecycle.
     */
    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycleForwarder.register(lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, "onCreate")
        registerLifecycle(lifecycle)
        // A null flow is reported as "fc", the same default extractArguments uses.
        AnalysisInfo.trackScreenView(variant, returningUserFlow ?: "fc")
    }

    companion object {
        private const val TAG = "ReturningUserActivityV2"
    }
}
