/*
 * Loads payment options from UserChoiceRepo into LiveData, forwards label, resource,
 * default-option and validity lookups straight to that repo, and turns UI actions into event
 * streams the view observes. uiInfoData stays empty until fetchUiInfo succeeds, and the option
 * pickers take the info it delivered.
 */
package com.obvivio.basic.billing.presentation.viewmodel

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import billing.userchoice.UserChoiceBillingInfo
import billing.userchoice.UserChoiceBillingInfo.BillingOption
import billing.userchoice.UserChoiceBillingInfo.PaymentMethod
import billing.userchoice.UserChoiceOption
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.utils.UrlUtils
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch
import app.diy.payment.UserChoiceRepo

class UserChoiceBillingViewModel(
    private val repo: UserChoiceRepo,
    private val dispatcher: DispatcherProvider,
) : BaseViewModel() {

    private val uiInfo = MutableLiveData<UserChoiceBillingInfo>()
    val uiInfoData: LiveData<UserChoiceBillingInfo> = uiInfo

    private val optionClicks = SingleEventLiveData<UserChoiceBillingInfo.BillingOption>()
    val onOptionClicked: BaseSingleEventLiveData<BillingOption> = optionClicks

    private val billingInfoShownEvent = SingleEventLiveData<Unit>()
    val onBillingInfoShown: BaseSingleEventLiveData<Unit> = billingInfoShownEvent
    private val refreshEvent = SingleEventLiveData<Unit>()
    val onRefreshClicked: BaseSingleEventLiveData<Unit> = refreshEvent
    private val retryEvent = SingleEventLiveData<Unit>()
    val onRetryClicked: BaseSingleEventLiveData<Unit> = retryEvent
    private val closeEvent = SingleEventLiveData<Unit>()
    val onCloseClicked: BaseSingleEventLiveData<Unit> = closeEvent

    /**
     * Reports the repo's Google billing availability check, not any record of setBillingInfoShown
     * having run.
     */
    fun isBillingInfoShown() = repo.isGoogleBillingAvailable()

    fun isUserChoiceAvailable() = repo.isBillingSupported()

    fun fetchUiInfo(context: Context) {
        // The application context keeps the background coroutine from holding the caller's
        // context.
        val appContext = context.applicationContext
        viewModelScope.launch(dispatcher.io()) {
            runCatching {
                // Uses postValue because this runs on the IO dispatcher.
                uiInfo.postValue(repo.fetchPaymentOptions(appContext))
            }.onFailure {
                // A failed fetch is only logged, so observers keep the previous value.
                CrashReporter.logException(it)
            }
        }
    }

    fun setBillingInfoShown() {
        viewModelScope.launch(dispatcher.io()) {
            repo.refreshPaymentState()
        }
        // Posted at once, before the background refresh above finishes.
        billingInfoShownEvent.postContent(Unit)
    }

    fun isPaymentSupported(context: Context, paymentInfo: UserChoiceOption): Boolean {
        return repo.isPaymentValid(context, paymentInfo)
    }

    fun getBillingTitleRes(isGoogle: Boolean) = repo.getPaymentIconRes(isGoogle)

    /**
     * Fallbacks for getSelectedOption and getUnselectedOption when the loaded info lacks a
     * matching option.
     */
    @VisibleForTesting
    fun getDefaultGoogleOption(context: Context) = repo.getPreferredPaymentOption(context)

    @VisibleForTesting
    fun getDefaultOtherOption(context: Context) = repo.getDefaultPaymentOption(context)

    fun getSubtitleRes(isGoogle: Boolean) = repo.getPaymentTitleRes(isGoogle)

    // First Google option from the UI info, or the default one when none is present
    fun getSelectedOption(context: Context, uiInfo: UserChoiceBillingInfo): BillingOption {
        // Uses the uiInfo parameter, which shadows the field; e.g. options [other, google] return
        // the google entry, and an empty list falls back to the repo's preferred option.
        return uiInfo.options.find { it.isGoogle } ?: getDefaultGoogleOption(context)
    }

    // First non-Google option from the UI info, or the default one when none is present
    fun getUnselectedOption(context: Context, uiInfo: UserChoiceBillingInfo): BillingOption {
        // With options [google, google] nothing matches, so the repo's default option is returned.
        return uiInfo.options.find { !it.isGoogle } ?: getDefaultOtherOption(context)
    }

    fun getPaymentMessage(
        context: Context,
        paymentInfo: UserChoiceOption,
        isBuddySelected: Boolean,
        enablePlayStoreUserChoice: Boolean,
    ): String? {
        // Both flags are passed through unchanged, and a null result comes from the repo.
        return repo.getPaymentMethodLabel(context, paymentInfo, isBuddySelected, enablePlayStoreUserChoice)
    }

    /**
     * Like retry and close, this only posts an event, and the observing view does the work.
     */
    fun onRefreshClicked() {
        refreshEvent.postContent(Unit)
    }

    fun onRetryClicked() {
        retryEvent.postContent(Unit)
    }

    fun onCloseClicked() {
        closeEvent.postContent(Unit)
    }

    fun getOptionDetails(context: Context, option: BillingOption): PaymentMethod {
        return repo.createPaymentOptionView(context, option)
    }

    fun onOptionSelected(option: BillingOption) {
        // Only emits the option; nothing in this view model changes.
        optionClicks.postContent(option)
    }

    fun openBillingHelp(context: Context, source: String? = null) {
        // Opens the Play billing policy help page from the companion constant, passing source
        // along.
        UrlUtils.openStackedActivitiesOrWebView(
            context,
            URL_PLAY_BILLING_POLICY_HELP,
            source
        )
    }

    companion object {
        private const val URL_PLAY_BILLING_POLICY_HELP =
            "https://support.google.com/googleplay/answer/11174377"
    }

}
