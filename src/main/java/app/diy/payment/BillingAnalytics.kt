/*
 * Sends analytics events for the payment-method fork and the Play Billing info sheet through
 * CleverTapUtils2.sendEventWithExtra. Every event shares the same first category. The second
 * argument separates fork events from variant-3 action events, and the third carries the specific
 * action or the chosen option's title.
 */
package app.diy.payment

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Analytics helper for play billing user choice
 */
object BillingAnalytics {

    private const val CATEGORY_DIY = "diy_plan_detail"
    private const val CATEGORY_FORK = "user_choice_billing_payment_method_fork"
    private const val CATEGORY_V3_ACTIONS = "variant_3_actions"

    fun logPaymentForkShown() {
        CleverTapUtils2.sendEventWithExtra(CATEGORY_DIY, CATEGORY_FORK, "shown")
    }

    fun logPaymentForkSelected(title: String) {
        CleverTapUtils2.sendEventWithExtra(CATEGORY_DIY, CATEGORY_FORK, title)
    }

    fun logPlayBillingInfoSheetShown() {
        CleverTapUtils2.sendEventWithExtra(CATEGORY_DIY, CATEGORY_V3_ACTIONS, "play_billing_info_bottom_sheet_shown")
    }

    fun logPlayBillingInfoLearnMoreClick() {
        CleverTapUtils2.sendEventWithExtra(CATEGORY_DIY, CATEGORY_V3_ACTIONS, "play_billing_info_bottom_sheet_learnmore_click")
    }

    fun logPlayBillingInfoContinueClick() {
        CleverTapUtils2.sendEventWithExtra(CATEGORY_DIY, CATEGORY_V3_ACTIONS, "play_billing_info_bottom_sheet_continue_click")
    }

    /**
     * Sends a fixed label instead of a passed title, so this choice lands under the same fork
     * category as logPaymentForkSelected.
     */
    fun logPaymentForkIxtevoSelected() {
        CleverTapUtils2.sendEventWithExtra(CATEGORY_DIY, CATEGORY_FORK, "Contoso Payment")
    }
}
