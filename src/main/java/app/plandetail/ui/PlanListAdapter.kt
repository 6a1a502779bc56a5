/*
 * Lists purchasable plans as cards: each holder formats one PlanOptions2 into note, price,
 * strikethrough price, discount, currency, tag and label views, and a tap on the card passes that
 * plan to onBuyClick. The plan reaches the click handler through the root view's tag, which bind
 * sets and one shared listener reads. The first row bound also fires a single discount-shown
 * analytics event, flagged by whether that row had a currency to show. isPitchedPlan, together
 * with each plan's step, decides which price pair is displayed.
 */
package app.plandetail.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import app.view.binding.PlanItemBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import plan.detail.model.PlanOptions2
import plan.details.PlanDetailsAnalytics
import plan.details.PriceFormatter

class PlanListAdapter(
    context: Context,
    private val isPitchedPlan: Boolean,
    private val isPitchedPlanTab: Boolean,
    private val plans: List<PlanOptions2>,
    private val themeColor: String?,
    private val onBuyClick: (PlanOptions2) -> Unit
) : RecyclerView.Adapter<PlanListAdapter.PlanViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Cleared after the first logImpression call, so only the first row bound by this adapter
     * instance is reported; rows bound later, including recycled ones, add no events.
     */
    private var initialImpressionPending: Boolean = true

    /**
     * For example, if the first row bound has no currency, trackDiscountShown receives false, and
     * a later row that does have one is not reported.
     */
    private fun logImpression(isShown: Boolean) {
        if (initialImpressionPending) {
            PlanDetailsAnalytics.trackDiscountShown(isPitchedPlan, isPitchedPlanTab, isShown)
            initialImpressionPending = false
        }
    }

    /**
     * Serves every card; it relies on bind having stored the current plan in the root tag, and
     * logs an exception instead of calling onBuyClick when that tag is absent or of another type.
     */
    private val onClickListener = View.OnClickListener { v ->
        val planData = v.tag as? PlanOptions2

        if (planData == null) {
            CrashReporter.logException(Exception("PlanDetail Casting / Null Exception"))
            return@OnClickListener
        }

        onBuyClick(planData)
    }

    inner class PlanViewHolder(private val binding: PlanItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        init {
            // Set once per holder; because bind replaces the tag, a recycled holder reports the
            // plan it currently shows.
            binding.root.setOnClickListener(onClickListener)
        }

        fun bind(planData: PlanOptions2) {
            binding.root.tag = planData

            val note = planData.note

            if (note.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the note's space in the layout, so cards with
                // and without a note line up.
                binding.note?.visibility = View.INVISIBLE
            } else {
                binding.note?.visibility = View.VISIBLE
                binding.note.text = planData.note

                try {
                    // A failure to load or start the animation is logged and does not stop the
                    // rest of bind.
                    binding.note.startAnimation(AnimationUtils.loadAnimation(context, R.anim.enterAnimation))
                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                }
            }

            val finalAmount = planData.price

            binding.price.text = PriceFormatter.buildDurationText(context, finalAmount)

            // When the two prices match, neither branch below strikes the shown price; for
            // example, originalPrice 499 and discountedPrice 499 give shouldStrike false even
            // where maxPrice is the value displayed.
            val isPriceAndDiscountEqual = planData.originalPrice == planData.discountedPrice

            // Step 2 plans and pitched plans show the original and discounted price,
            // all others show the max price and max discount
            val originalPrice = if (planData.step == 2 || isPitchedPlan) {
                PriceFormatter.buildStrikethroughPrice(
                    context,
                    planData.subtitle,
                    planData.originalPrice,
                    shouldStrike = (isPriceAndDiscountEqual).not(),
                    isMonthAmount = false
                )
            } else {
                PriceFormatter.buildStrikethroughPrice(
                    context,
                    planData.subtitle,
                    planData.maxPrice,
                    shouldStrike = (isPriceAndDiscountEqual).not(),
                    isMonthAmount = false
                )
            }

            binding.originalPrice.text = originalPrice

            // Same choice as for the strikethrough price: in a non-pitched list a step-2 plan
            // shows discountedPrice, while a step-1 plan shows maxDiscount.
            val discount = if (planData.step == 2 || isPitchedPlan) {
                PriceFormatter.buildPriceText(
                    context,
                    planData.subtitle,
                    planData.discountedPrice
                )
            } else {
                PriceFormatter.buildPriceText(
                    context,
                    planData.subtitle,
                    planData.maxDiscount
                )
            }

            binding.discount.text = discount

            val currency = HtmlUtils.fromHtml(planData.currency)

            // The entrance animation and the true impression happen only when fromHtml returns a
            // value; the animation is also skipped when the original and discounted prices are
            // equal.
            if (currency == null) {
                binding.currency?.visibility = View.GONE
                logImpression(false)
            } else {
                binding.currency.apply {
                    text = currency
                    visibility = View.VISIBLE
                    if (isPriceAndDiscountEqual.not()) {
                        try {
                            startAnimation(
                                AnimationUtils.loadAnimation(
                                    context,
                                    R.anim.enterAnimation
                                )
                            )
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }
                }
                logImpression(true)
            }

            val planTag = HtmlUtils.fromHtml(planData.tag)

            if (planTag == null) {
                binding.tag?.visibility = View.GONE
            } else {
                binding.tag.text = planTag
                binding.tag?.visibility = View.VISIBLE
            }

            val planLabel = HtmlUtils.fromHtml(planData.label)

            if (planLabel == null) {
                binding.label?.visibility = View.GONE
            } else {
                binding.label.text = planLabel
                binding.label?.visibility = View.VISIBLE
            }

            binding.cardBackground.setBackgroundColor(
                ViewUtils2.getParsedColor(
                    themeColor,
                    ContextCompat.getColor(context, R.color.defaultCardColor)
                )
            )
        }
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        // Position indexes straight into plans, so getItemCount must stay equal to plans.size.
        holder.bind(plans[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder(PlanItemBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int {
        return plans.size
    }
}
