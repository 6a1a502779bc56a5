/*
 * Lists a plan's purchasable durations, longest first, one row each, with the per-month price
 * after discounts, the plan's base monthly amount struck through when it is higher, and a one-line
 * summary of the percent discount, the exit-intent coupon and the credits. onBindViewHolder fills
 * each row and tags its container with the duration label and the AvailableMonth. The shared click
 * listener reads those tags back and passes them, with the plan's exit-intent coupon, to the
 * hosting Context. It does this only when that Context implements CouponClickListener. The private
 * extension properties at the end map the row's generic binding fields to the names the adapter
 * uses.
 */
package com.obvivio.basic.plans.plan_detail

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardTextGridBinding
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.UiHelper
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The plan may be null, in which case the list is empty and nothing is shown; planColor only tints
 * the recommended badge.
 */
class PlanDurationAdapter(
    private val context: Context,
    private val plan: PlansV3EachPlan?,
    private val planColor: Int
) : RecyclerView.Adapter<PlanDurationAdapter.PlanDurationViewHolder>() {

    private val cornerRadius =
        context.resources.getDimensionPixelSize(R.dimen.planBadgeCornerRadius).toFloat()

    /**
     * One listener is shared by every row and relies on the tags set in onBindViewHolder; if the
     * Context does not implement CouponClickListener or a tag is missing, a tap does nothing. The
     * coupon expiry is now plus discountExpiry seconds, formatted in the default time zone, so a
     * missing expiry yields the current time.
     */
    private val itemClickListener = View.OnClickListener { v ->
        (context as? CouponClickListener)?.run {
            (v.getTag(R.id.tagHeaderText) as? String)?.let { headerText ->
                (v.getTag(R.id.tagAvailableMonth) as? AvailableMonth)?.let { availableMonth ->
                    val exitIntent = plan?.info?.exitIntent
                    onExitIntentCouponSelected(
                        headerText = headerText,
                        couponDiscount = exitIntent?.discountPercentage?.toFloat() ?: 0f,
                        coupon = exitIntent?.discountCode,
                        couponExpiry = CalendarUtils.getCouponStringCompleteFormat(
                            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                                exitIntent?.discountExpiry?.toLong() ?: 0L
                            ), TimeZone.getDefault()
                        ),
                        availableMonth = availableMonth
                    )
                }
            }
        }
    }

    /**
     * Computed once at construction, so later changes to the plan's months are not reflected.
     */
    private val availableMonths =
        plan?.info?.availableMonths?.sortedWith(MonthsDescendingComparator()) ?: emptyList()
    /**
     * -1 marks that there is no recommended duration, and the check in onBindViewHolder tests for
     * it before comparing.
     */
    private val defaultMonths = plan?.info?.uiInfo?.defaultMonths ?: -1
    private val discountColor = ContextCompat.getColor(context, R.color.couponDiscountColor)

    private val layoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: PlanDurationViewHolder, position: Int) {
        val availableMonth = availableMonths[position]

        holder.recommendedBadge?.run {
            if (defaultMonths != -1 && defaultMonths == availableMonth.months) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // A zero-month entry is shown and priced as one month, which keeps the division below from
        // dividing by zero.
        val months = availableMonth.months.let {
            if (it == 0) {
                1
            } else {
                it
            }
        }
        val durationText = context.resources.getQuantityString(
            R.plurals.monthCount,
            months,
            months
        )
        holder.monthsLabel.text = durationText

        val exitDiscountPercent = plan?.info?.exitIntent?.discountPercentage?.toFloat() ?: 0f
        val discountData = PaymentUtils.getDiscountedAndDiscountAmount(
            plan,
            availableMonth,
            0,
            0,
            exitDiscountPercent,
            1,
            null,
            plan?.info?.upgradeDeduction ?: 0f
        )
        // The first value from PaymentUtils is taken as the total for the whole duration and
        // spread per month, truncating: 1199 over 12 months gives 99.
        val monthlyCostValue = (discountData[0] / months).toInt()
        // Falls back to the rupee sign when the plan has no currency info; buildPriceText uses the
        // same fallback.
        val currencySymbol = plan?.info?.currencyInfo?.symbol ?: "₹"
        holder.monthlyCost.text =
            context.getString(
                R.string.currencyAmount,
                currencySymbol,
                monthlyCostValue
            )

        val originalPricePerMonth = plan?.info?.amount ?: 0
        // Clearing the text in the else branch matters because rows are recycled and would
        // otherwise keep another duration's struck price.
        if (originalPricePerMonth > monthlyCostValue) {
            holder.strikedMonthlyCost.text =
                context.getString(
                    R.string.currencyAmount,
                    currencySymbol,
                    originalPricePerMonth
                )
        } else {
            holder.strikedMonthlyCost.text = ""
        }

        holder.totalCost.text =
            buildPriceText(context, plan, availableMonth, exitDiscountPercent)

        // Retagged on every bind so a recycled row reports the duration it currently shows when
        // tapped.
        holder.itemContainer.run {
            setTag(R.id.tagHeaderText, durationText)
            setTag(R.id.tagAvailableMonth, availableMonth)
        }
    }

    /**
     * Joins up to three parts with separatorText: the month's percent discount, the coupon percent
     * (coloured and medium weight), and the credits. If none applies, noDiscountText is shown
     * instead. Example: discount 20, coupon 10.4 and credits 50 plus a deduction of -5 give the
     * discount text, then the coupon text for 10, then the credits text for 50.
     */
    private fun buildPriceText(
        context: Context,
        plan: PlansV3EachPlan?,
        availableMonth: AvailableMonth,
        couponDiscount: Float,
    ): CharSequence {
        val calculatedDiscount = availableMonth.discount
        val rcAmount = ReferralUtils.getCreditsAmount()
        // Negative upgrade deductions count as zero
        val rc = rcAmount.plus(plan?.info?.upgradeDeduction?.coerceAtLeast(0f) ?: 0f).roundToInt()
        val text = SpannableStringBuilder()
        if (calculatedDiscount > 0) {
            text.append(
                context.getString(
                    R.string.discountPercentOff,
                    calculatedDiscount
                )
            )
        }

        // The coupon line is skipped for months that exclude coupons; a null exclude_coupons
        // counts as not excluded.
        val couponDiscountAmount =
            couponDiscount.takeIf { it > 0f && availableMonth.exclude_coupons != true }
        if (couponDiscountAmount != null) {
            if (text.isNotEmpty()) {
                text.append(separatorText)
            }

            // Start and end bracket only the coupon text so the colour and typeface spans do not
            // reach the other parts.
            val start = text.length
            text.append(
                context.getString(
                    R.string.couponDiscountPercent,
                    couponDiscountAmount.roundToInt()
                )
            )
            val end = text.length
            text.setSpan(ForegroundColorSpan(discountColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(TypefaceSpan("sans-serif-medium"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // rc is rounded, so a total below 0.5 shows no credits line.
        if (rc > 0) {
            if (text.isNotEmpty()) {
                text.append(separatorText)
            }
            text.append(
                context.getString(
                    R.string.creditsDeduction,
                    plan?.info?.currencyInfo?.symbol ?: "₹",
                    rc.toString()
                )
            )
        }
        if (text.isEmpty()) {
            text.append(
                context.getString(
                    R.string.noDiscountText
                )
            )
        }
        return text
    }
    /**
     * Declared after buildPriceText but initialised during construction, before any bind can call
     * it.
     */
    private val separatorText: String = " • "

    /**
     * Per-view setup that does not depend on position: the click listener, the strike-through
     * flag, and the badge background in the plan colour.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlanDurationViewHolder {
        return PlanDurationViewHolder(
            CardTextGridBinding.inflate(layoutInflater, parent, false)
        ).apply {
            this.itemContainer.setOnClickListener(itemClickListener)
            strikedMonthlyCost.paintFlags =
                strikedMonthlyCost.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            monthlyCost.isAllCaps = false
            perMonthLabel?.visibility = View.GONE
            ViewUtils2.setViewBackground(
                recommendedBadge,
                UiHelper.createShapeDrawableForPlanColor(planColor, cornerRadius, true)
            )
        }
    }

    override fun getItemCount() = availableMonths.size

    /**
     * Caches the row's views once so binding does not look them up again.
     */
    class PlanDurationViewHolder(binding: CardTextGridBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemContainer: View = binding.clWebPaymentItem
        val recommendedBadge = binding.tvWebPaymentRecommended
        val monthsLabel = binding.tvWebPaymentMonths
        val strikedMonthlyCost = binding.tvWebPaymentCostMonthlyStriked
        val monthlyCost = binding.tvWebPaymentCostMonthly
        val totalCost = binding.tvWebPaymentCost
        val perMonthLabel = binding.tvWebPaymentPerMonth
    }

    /**
     * sortedWith is stable, so entries with equal months keep their original relative order.
     */
    class MonthsDescendingComparator : Comparator<AvailableMonth> {
        // Sort by descending months value.
        override fun compare(a: AvailableMonth, b: AvailableMonth) = b.months.compareTo(a.months)
    }

    /**
     * Implemented by the hosting Context to receive a tapped duration's label and AvailableMonth,
     * together with the exit-intent coupon's percent, code and formatted expiry.
     */
    interface CouponClickListener {
        fun onExitIntentCouponSelected(
            headerText: String,
            couponDiscount: Float,
            coupon: String?,
            couponExpiry: String?,
            availableMonth: AvailableMonth
        )
    }
}

// The duration row's views by the names the adapter uses, on its generic binding: the row, the recommended badge,
// the months, the struck-through and the real monthly cost, the total and the per-month label.
private val CardTextGridBinding.clWebPaymentItem get() = layout
private val CardTextGridBinding.tvWebPaymentRecommended get() = text1
private val CardTextGridBinding.tvWebPaymentMonths get() = text2
private val CardTextGridBinding.tvWebPaymentCostMonthlyStriked get() = text3
private val CardTextGridBinding.tvWebPaymentCostMonthly get() = text4
private val CardTextGridBinding.tvWebPaymentCost get() = text5
private val CardTextGridBinding.tvWebPaymentPerMonth get() = text6
