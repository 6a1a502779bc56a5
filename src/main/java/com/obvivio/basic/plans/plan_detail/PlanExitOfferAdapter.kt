/*
 * Lists a plan's exit-offer month options in a RecyclerView, longest term first. Each row shows a
 * per-month price, the plan amount struck through, and a label of discounts and deductions.
 * onCreateViewHolder applies fixed styling and attaches one shared click listener.
 * onBindViewHolder fills in the prices and stores the row's month text and AvailableMonth as view
 * tags. On a tap, the listener reads those tags and, if the hosting Context implements
 * CouponCallback, passes them on with the exit-intent coupon code, its percentage, and an expiry
 * time formatted from now plus the offer's expiry seconds.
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
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.basic.R
import com.obvivio.basic.databinding.WebPaymentItemBinding
import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.referral.ReferralCreditHelper
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.UiHelper
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class PlanExitOfferAdapter(
    private val context: Context,
    private val plan: PlansV3EachPlan?,
    private val planColor: Int
) : RecyclerView.Adapter<PlanExitOfferAdapter.PlanViewHolder>() {

    /**
     * The adapter's own Context must implement this. If it does not, tapping a row does nothing.
     */
    interface CouponCallback {
        fun onCouponApplied(
            headerText: String,
            couponDiscount: Float,
            coupon: String?,
            couponExpiry: String?,
            availableMonth: AvailableMonth
        )
    }

    class PlanViewHolder(
        binding: WebPaymentItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val container: View = binding.clWebPaymentItem
        val recommendedLabel: TextView = binding.tvWebPaymentRecommended
        val monthsLabel: TextView = binding.tvWebPaymentMonths
        val costMonthlyStriked: TextView = binding.tvWebPaymentCostMonthlyStriked
        val costMonthly: TextView = binding.tvWebPaymentCostMonthly
        val cost: TextView = binding.tvWebPaymentCost
        val perMonthLabel: TextView = binding.tvWebPaymentPerMonth
    }

    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.planItemCornerRadius).toFloat()

    // The clicked item carries its header text and month option as view tags
    private val itemClickListener = View.OnClickListener { view ->
        val couponCallback = context as? CouponCallback ?: return@OnClickListener
        // These tags are set in onBindViewHolder, so a view that was never bound returns here
        // without calling back.
        val headerText = view.getTag(R.id.tagHeaderText) as? String ?: return@OnClickListener
        val availableMonth = view.getTag(R.id.tagAvailableMonth) as? AvailableMonth ?: return@OnClickListener
        val exitIntent = plan?.info?.exitIntent
        // With no exit intent this still calls back, with a zero discount, a null code and an
        // expiry formatted at the current time.
        couponCallback.onCouponApplied(
            headerText,
            exitIntent?.discountPercentage ?: 0f,
            exitIntent?.discountCode,
            CalendarUtils.getCouponStringCompleteFormat(
                System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(exitIntent?.discountExpiry ?: 0),
                TimeZone.getDefault()
            ),
            availableMonth
        )
    }

    /**
     * Sorting puts the largest month count first, so months 3, 12, 6 become rows 12, 6, 3. A
     * missing plan or list gives zero rows.
     */
    private val availableMonths = plan?.info?.availableMonths.orEmpty().sortedByDescending { it.months }
    /**
     * -1 means there is no default, so no row shows the recommended label.
     */
    private val defaultMonths = plan?.info?.uiInfo?.defaultMonths ?: -1
    private val inflater = LayoutInflater.from(context)
    private val highlightColor = ContextCompat.getColor(context, R.color.couponHighlight)
    private val separator = " • "

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = WebPaymentItemBinding.inflate(inflater, parent, false)
        val holder = PlanViewHolder(binding)
        // One listener serves every row; it tells rows apart only by the tags set during binding.
        holder.container.setOnClickListener(itemClickListener)
        holder.costMonthlyStriked.paintFlags = holder.costMonthlyStriked.paintFlags or
            Paint.STRIKE_THRU_TEXT_FLAG
        holder.costMonthly.isAllCaps = false
        holder.perMonthLabel.visibility = View.GONE
        BaseUiUtils.setViewBackground(
            holder.recommendedLabel,
            UiHelper.createShapeDrawableForPlanColor(planColor, cornerRadius, true)
        )
        return holder
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val availableMonth = availableMonths[position]
        // The label is set on every bind, in both directions, because holders are reused across
        // rows.
        val isDefault = defaultMonths != -1 && defaultMonths == availableMonth.months
        holder.recommendedLabel.visibility = if (isDefault) View.VISIBLE else View.GONE

        // An option of 0 months is treated as 1, so the division below never divides by zero and
        // the plural text reads one month.
        val months = if (availableMonth.months == 0) 1 else availableMonth.months
        val monthsText = context.resources.getQuantityString(R.plurals.monthsCount, months, months)
        holder.monthsLabel.text = monthsText

        val info = plan?.info
        val exitIntent = info?.exitIntent
        val discount = exitIntent?.discountPercentage ?: 0f
        // The first element of the result is divided by the month count and truncated to Int. For
        // example, 2999f over 3 months gives 999.
        val perMonthPrice = (PaymentUtils.getDiscountedAndDiscountAmount(
            plan,
            availableMonth,
            0,
            0,
            discount,
            1,
            null,
            info?.upgradeDeduction ?: 0f
        )[0] / months).toInt()
        val currencyCode = info?.currencyInfo?.getCurrencySymbol() ?: "₹"
        holder.costMonthly.text = context.getString(R.string.currencyAmount, currencyCode, perMonthPrice)

        // The plan amount is struck through only when it exceeds the per-month price. Otherwise
        // the text is cleared so a reused holder keeps no stale value.
        if ((info?.amount ?: 0) > perMonthPrice) {
            holder.costMonthlyStriked.text =
                context.getString(R.string.currencyAmount, currencyCode, info?.amount ?: 0)
        } else {
            holder.costMonthlyStriked.text = ""
        }

        holder.cost.text = buildPriceLabel(context, plan, availableMonth, discount)

        // itemClickListener reads these two tags back when the row is tapped.
        holder.container.setTag(R.id.tagHeaderText, monthsText)
        holder.container.setTag(R.id.tagAvailableMonth, availableMonth)
    }

    override fun getItemCount(): Int = availableMonths.size

    private fun buildPriceLabel(
        context: Context,
        plan: PlansV3EachPlan?,
        availableMonth: AvailableMonth,
        discount: Float
    ): CharSequence {
        val membershipDiscount = availableMonth.discount
        val creditBalance = ReferralCreditHelper.getCreditBalance()
        val currentPlanDeduction = plan?.info?.upgradeDeduction ?: 0f
        // A negative upgrade deduction counts as 0, so it cannot lower the credit shown.
        val totalNetDeduction = if (currentPlanDeduction < 0) 0f else currentPlanDeduction
        // The deduction figure is the referral credit plus the clamped deduction, rounded. For
        // example, 50.4 + 100 gives 150.
        return (creditBalance + totalNetDeduction).roundToInt().let { price ->
            SpannableStringBuilder().apply {
                if (membershipDiscount > 0) {
                    append(context.getString(R.string.discountPercentOff, membershipDiscount))
                }

                // A null value is treated as false, so the coupon part is shown unless the option
                // explicitly excludes coupons.
                val couponsExcluded = availableMonth.exclude_coupons ?: false
                if (discount > 0f && !couponsExcluded) {
                    // The separator is added only when an earlier part exists, so the label never
                    // starts with " • ".
                    if (isNotEmpty()) {
                        append(separator)
                    }
                    // The start offset limits the colour and typeface spans to the coupon text
                    // alone.
                    val start = length
                    append(context.getString(R.string.couponDiscountPercent, discount.roundToInt()))
                    setSpan(
                        ForegroundColorSpan(highlightColor),
                        start,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        TypefaceSpan("sans-serif-medium"),
                        start,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // Zero or a negative total adds no deduction part.
                if (price > 0) {
                    if (isNotEmpty()) {
                        append(separator)
                    }
                    val currencyCode = plan?.info?.currencyInfo?.getCurrencySymbol() ?: "₹"
                    append(context.getString(R.string.currencyDeduction, currencyCode, price.toString()))
                }

                // When no discount, coupon or deduction applies, this default label keeps the row
                // from being blank.
                if (isEmpty()) {
                    append(context.getString(R.string.defaultPriceLabel))
                }
            }
        }
    }
}
