/*
 * Implements UserChoiceRepo by reading feature flags, the stored user location and stored billing
 * UI info, while the payment options themselves come from PaymentMethodProvider. The three
 * preference sources are Lazy, so each one is resolved the first time a method that reads it runs.
 * isGoogleBillingAvailable reports the shown flag that refreshPaymentState sets to true.
 */
package payment.gateway

import android.content.Context
import app.diy.payment.UserChoiceRepo
import app.featureflags2.FeatureFlagPreferences
import billing.userchoice.UserChoiceBillingInfo
import billing.userchoice.UserChoiceOption
import com.obvivio.basic.billing.domain.PaymentMethodProvider
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plans.persistance.PlansExtraPreference

/**
 * Implementation of [UserChoiceRepo].
 * Uses [PaymentMethodProvider] for payment method logic,
 * [PlansExtraPreference] for billing UI info, and [HmePref] for user location.
 */
class PaymentGateway(
    private val plansExtraPreference: Lazy<PlansExtraPreference>,
    private val hmePref: Lazy<HmePref>,
    private val faPreference: Lazy<FeatureFlagPreferences>
) : UserChoiceRepo {

    /**
     * Returns the userChoiceBilling feature flag, which isPaymentValid requires.
     */
    fun hasPlayStoreSubscription(): Boolean {
        return faPreference.value.userChoiceBilling
    }

    override fun isBillingSupported(): Boolean {
        return faPreference.value.playStoreUserChoiceBilling
    }

    override fun isPaymentValid(
        context: Context,
        paymentInfo: UserChoiceOption
    ): Boolean {
        // A payment is valid only when the userChoiceBilling flag is on and the provider finds
        // mixed links for this option.
        return hasPlayStoreSubscription() &&
            PaymentMethodProvider.hasMixedLinks(context, paymentInfo)
    }

    override fun getDefaultPaymentOption(context: Context): UserChoiceBillingInfo.BillingOption {
        return PaymentMethodProvider.buildHmeBillingOption(context)
    }

    override fun getPaymentTitleRes(isGoogle: Boolean): Int {
        return PaymentMethodProvider.getSubtitleResId(isGoogle)
    }

    override fun createPaymentOptionView(
        context: Context,
        option: UserChoiceBillingInfo.BillingOption
    ): UserChoiceBillingInfo.PaymentMethod {
        val isGoogle = option.isGoogle
        val userLocation = hmePref.value.userLocationData
        val provider = PaymentMethodProvider
        // A missing location, a code that is null after normalizing, or a blank code all fall back
        // to the India billing option.
        val countryCode = provider.normalizeCountryCode(userLocation?.countryCode)
        if (countryCode.isNullOrBlank()) {
            return provider.getIndiaBillingOption(context, isGoogle)
        }

        // A country with no entry in the option also falls back to the India option, so a
        // PaymentMethod is always returned.
        return option.getPaymentMethod(countryCode) ?: provider.getIndiaBillingOption(context, isGoogle)
    }

    override fun getPaymentIconRes(isGoogle: Boolean): Int {
        return PaymentMethodProvider.getLabelResId(isGoogle)
    }

    override fun getPreferredPaymentOption(context: Context): UserChoiceBillingInfo.BillingOption {
        return PaymentMethodProvider.buildGoogleBillingOption(context)
    }

    override fun getPaymentMethodLabel(
        context: Context,
        paymentInfo: UserChoiceOption,
        buddySelected: Boolean,
        enablePlayStoreUserChoice: Boolean
    ): String? {
        return PaymentMethodProvider.findPaymentLink(
            context,
            paymentInfo,
            buddySelected,
            enablePlayStoreUserChoice
        )
    }

    /**
     * Stored billing UI info takes priority, and the provider builds default payment methods only
     * when none is stored.
     */
    override suspend fun fetchPaymentOptions(context: Context): UserChoiceBillingInfo {
        return plansExtraPreference.value.getUserChoiceBillingUiInfo()
            ?: PaymentMethodProvider.buildPaymentMethods(context)
    }

    override fun isGoogleBillingAvailable(): Boolean {
        return plansExtraPreference.value.isUserChoiceBillingInfoShown()
    }

    /**
     * Only marks the billing info as shown; isGoogleBillingAvailable reads that stored flag
     * afterwards.
     */
    override suspend fun refreshPaymentState() {
        plansExtraPreference.value.setUserChoiceBillingInfoShown(true)
    }
}
