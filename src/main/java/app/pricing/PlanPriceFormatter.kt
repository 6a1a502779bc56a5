/*
 * Builds pricing display text and amounts for plans: a deduction line from upgrade credit plus
 * referral credits, a copay note, a combined discount label, and totals multiplied by months or
 * reduced by credits. Public entry points that need referral credits read them from ReferralUtils,
 * then pass them to test-visible internal helpers that do the arithmetic, so those helpers can be
 * checked with fixed credit values. The object keeps no state of its own.
 */
package app.pricing

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.plans.pricing.PlanPriceUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.Info
import com.obvivio.basic.referral.ReferralUtils
import plan.cards.render.LowCostUtils

object PlanPriceFormatter {

    @VisibleForTesting
    internal fun getTotalDeduction(info: Info, referralCredits: Int): Int {
        // Each part is clamped at zero before adding, so upgradeDeduction -50 with credits 200
        // gives 200.
        val upgradeDeduction = info.upgradeDeduction.toInt().coerceAtLeast(0)
        val creditsDeduction = referralCredits.coerceAtLeast(0)
        return upgradeDeduction + creditsDeduction
    }

    fun getCopayDiscountText(availableMonth: AvailableMonth): String {
        val context = ObvivioApp.getInstance()
        val copay = availableMonth.copayDiscount
        // A zero or negative copay gives an empty string, leaving nothing to show.
        return if (copay > 0) {
            context.getString(R.string.copayDiscountFormat, copay)
        } else {
            ""
        }
    }

    fun getFormattedPrice(context: Context, info: Info?): String {
        val creditsAmount = ReferralUtils.getCreditsAmount()
        return formatPrice(context, info, creditsAmount)
    }

    @VisibleForTesting
    internal fun formatPrice(context: Context, info: Info?, referralCredits: Int): String {
        // Null info and a total deduction of zero both yield an empty string.
        if (info == null) return ""
        val builder = StringBuilder()
        val totalDeduction: Int = getTotalDeduction(info, referralCredits)
        if (totalDeduction > 0) {
            // Uses the rupee sign when currency info or its symbol is absent.
            val currencySymbol = when {
                info.currencyInfo?.symbol != null -> info.currencyInfo?.symbol ?: "₹"
                else -> "₹"
            }
            builder.append(currencySymbol)
                .append(StringUtils.getFormattedNumberString(totalDeduction)).append(" ").append(context.getString(R.string.deductionSuffix))
        }
        return builder.toString()
    }

    fun getDiscountLabel(
        context: Context,
        availableMonth: AvailableMonth,
        isPlanPitched: Boolean,
        showMonthDiscount: Boolean,
        planId: Int
    ): String {
        val monthDiscount = availableMonth.discount
        val monthInAppDiscount = availableMonth.inAppDiscount
        val discountBuilder = StringBuilder()
        // The month percentage appears only when amountAfterInAppDiscount is 0; otherwise any
        // non-blank in-app discount text is used. For example, discount 10 with
        // amountAfterInAppDiscount 0 gives "10%".
        if (showMonthDiscount && monthDiscount > 0 && availableMonth.amountAfterInAppDiscount == 0) {
            discountBuilder.append(monthDiscount).append("%")
        } else if (showMonthDiscount && monthInAppDiscount!=null && monthInAppDiscount.isNotBlank()) {
            discountBuilder.append(monthInAppDiscount).append("%")
        }
        if (availableMonth.buDiscount > 0) {
            val buDiscountText = "${availableMonth.buDiscount}%"
            // " + " goes before every part after the first, so month discount 10 and buDiscount 5
            // give "10% + 5%".
            if (discountBuilder.isNotEmpty()) discountBuilder.append(" + ")
            discountBuilder.append(buDiscountText)
        }
        // Resolve the discount descriptions for this plan and month
        val couponCode = PlanPriceUtils
            .getCouponDiscount(planId, availableMonth, isPlanPitched, false)


        // The second element of the pair also decides whether the suffix is added further down.
        val (discountText, discountPercentText) = LowCostUtils.buildCouponLabels(context, couponCode)


        if (!discountText.isNullOrBlank()) {
            if (discountBuilder.isNotEmpty()) discountBuilder.append(" + ")
            discountBuilder.append(discountText)

            // Append the second description only when it is present
            if (!discountPercentText.isNullOrBlank()) {
                discountBuilder.append(" - ").append(discountPercentText)
            }
        }


        // The suffix is skipped whenever the coupon percent text is non-blank, even when
        // discountText was blank and no coupon text was appended.
        if (discountBuilder.isEmpty()) {
            discountBuilder.append(context.getString(R.string.noDiscountLabel))
        } else if (discountPercentText.isNullOrBlank()) {
            discountBuilder.append(context.getString(R.string.discountSuffix))

        }

        return discountBuilder.toString()
    }

    fun getAmountForMonths(info: Info?, months: Int): Int {
        val amount = info?.amount ?: 0
        // A zero or negative month count returns the single amount; amount 499 with 3 months gives
        // 1497.
        return if (months <= 0) amount else amount * months
    }

    /**
     * Returns the payable amount after applying referral credits.
     */
    fun getPayableAmount(totalAmount:Int): Int{
        val creditsAmount = ReferralUtils.getCreditsAmount()
        return getAmountAfterCredits(totalAmount, creditsAmount)
    }

    /**
     * Subtracts the credits from the total amount, never going below zero.
     */
    @VisibleForTesting
    internal fun getAmountAfterCredits(totalAmount: Int, referralCredits: Int): Int {
        // A negative total returns 0 before credits apply; total 300 with credits 500 also gives
        // 0, while 300 with 100 gives 200.
        if (totalAmount < 0) return 0
        return if (totalAmount - referralCredits > 0) totalAmount - referralCredits else 0
    }
}
