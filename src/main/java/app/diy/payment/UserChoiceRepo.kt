/*
 * Contract for user-choice billing. It covers availability checks and two suspending calls, one
 * refreshing payment state and one fetching options, whose result may be null. It also maps an
 * option, or a Google/non-Google flag, to a payment method view, icon and title. Finally, it picks
 * preferred and default options and labels or validates a chosen UserChoiceOption.
 */
package app.diy.payment

import android.content.Context
import billing.userchoice.UserChoiceBillingInfo
import billing.userchoice.UserChoiceOption

interface UserChoiceRepo {
    fun isGoogleBillingAvailable(): Boolean
    suspend fun refreshPaymentState()
    suspend fun fetchPaymentOptions(context: Context): UserChoiceBillingInfo?
    fun isBillingSupported(): Boolean
    fun createPaymentOptionView(context: Context, option: UserChoiceBillingInfo.BillingOption): UserChoiceBillingInfo.PaymentMethod
    fun getPaymentIconRes(isGoogle: Boolean): Int
    fun getPaymentTitleRes(isGoogle: Boolean): Int
    fun getPreferredPaymentOption(context: Context): UserChoiceBillingInfo.BillingOption
    fun getDefaultPaymentOption(context: Context): UserChoiceBillingInfo.BillingOption
    fun getPaymentMethodLabel(context: Context, paymentInfo: UserChoiceOption, buddySelected: Boolean, enablePlayStoreUserChoice: Boolean): String?
    fun isPaymentValid(context: Context, paymentInfo: UserChoiceOption): Boolean
}
