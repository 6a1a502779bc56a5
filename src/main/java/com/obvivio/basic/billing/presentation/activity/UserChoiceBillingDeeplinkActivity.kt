/*
 * Hosts the user-choice billing bottom sheet and turns the option the user picks into navigation
 * to a payment URL. The intent extras supply two URLs and a source. The sheet and this activity
 * share one activity-scoped UserChoiceBillingViewModel, whose events the activity observes to log
 * analytics and to open the chosen option. When the sheet reports its dismissal, the activity
 * detaches and finishes, so it lives only as long as the sheet.
 */
package com.obvivio.basic.billing.presentation.activity

import app.diy.payment.BillingAnalytics
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.billing.presentation.fragment.UserChoiceBillingBottomSheetFragment
import com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel
import com.obvivio.basic.utils.UrlUtils
import billing.userchoice.UserChoiceBillingInfo

class UserChoiceBillingDeeplinkActivity : BillingBaseActivity(), UserChoiceBillingBottomSheetFragment.DismissListener {
    private val viewModel by viewModels<UserChoiceBillingViewModel>()
    /**
     * Each URL stays null when its extra is absent, and openBillingOption then takes the
     * error-toast path instead of navigating.
     */
    private var hmeUrl: String? = null
    private var gpayUrl: String? = null
    private var source: String? = null

    /**
     * Returns 0 rather than a layout id, because the only visible UI is the bottom sheet.
     */
    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        hmeUrl = arguments.getString(HME_URL_EXTRA)
        gpayUrl = arguments.getString(GPAY_URL_EXTRA)
        source = arguments.getString(SOURCE_EXTRA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModels() scopes the view model to this activity, so these events come from the same
        // instance the sheet writes its clicks and setup events to.
        viewModel.onOptionClicked.observeEvents(this, ::onPaymentOptionSelected)
        viewModel.onBillingInfoShown.observeEvents(this, ::trackPrimaryAction)
        viewModel.onRefreshClicked.observeEvents(this, ::trackSecondaryAction)
        viewModel.onRetryClicked.observeEvents(this, ::trackTertiaryAction)
        viewModel.onCloseClicked.observeEvents(this, ::trackQuaternaryAction)
        // show commits its transaction asynchronously, so the listener is attached before the
        // sheet can ever be dismissed.
        UserChoiceBillingBottomSheetFragment.show(supportFragmentManager).setListener(this)
    }

    private fun onPaymentOptionSelected(option: UserChoiceBillingInfo.BillingOption) {
        BillingAnalytics.logPaymentForkSelected(option.title)
        openBillingOption(option)
    }

    private fun trackPrimaryAction(unit: Unit) {
        BillingAnalytics.logPlayBillingInfoSheetShown()
    }

    private fun trackSecondaryAction(unit: Unit) {
        BillingAnalytics.logPlayBillingInfoLearnMoreClick()
    }

    private fun trackTertiaryAction(unit: Unit) {
        BillingAnalytics.logPlayBillingInfoContinueClick()
    }

    private fun trackQuaternaryAction(unit: Unit) {
        BillingAnalytics.logPaymentForkShown()
    }

    private fun openBillingOption(option: UserChoiceBillingInfo.BillingOption) {
        // A Google option uses the gpay_url extra and any other option uses hme_url. For example,
        // isGoogle false with no hme_url extra gives null, which leads to the toast.
        val url = if (option.isGoogle) gpayUrl else hmeUrl
        if (url.isNullOrBlank()) {
            // Error toast; off the main thread the call is logged as well
            try {
                Toast.makeText(this, StringResourceIds.genericError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return
        }
        UrlUtils.openStackedActivitiesOrWebView(this, url, source)
    }

    override fun onBillingSheetDismissed(bottomSheet: UserChoiceBillingBottomSheetFragment) {
        try {
            // Clearing the listener first keeps the sheet from holding or calling back into the
            // finishing activity.
            bottomSheet.setListener(null)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        // Each dismissal that reaches this callback ends the activity, whether an option was
        // picked or the sheet was simply closed.
        finish()
    }

    companion object {
        private const val HME_URL_EXTRA = "hme_url"
        private const val GPAY_URL_EXTRA = "gpay_url"
        private const val SOURCE_EXTRA = "source"
    }
}
