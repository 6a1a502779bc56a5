/*
 * Fills a single SKU details card with a title, an HTML plan name, a struck-through original
 * price, the discounted price, a duration label, an optional limited-offer badge with expiry date,
 * and a list of suggested-info rows. Every bind first hides the conditional views and then shows
 * each one only when its data is present, so values from an earlier bind do not stay on screen.
 * setSectionVisibility toggles the three offer views as one group. The section view is reported to
 * one of two trackers, depending on fromReportScreen.
 */
package policy.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import core.R
import app.config.model.SkuSellingInfo
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import valbevel.utils.ColorHelper
import valbevel.utils.ValbeVelAnalytics

class HeaderItem(
    private val context: Context,
    private val data: SkuSellingInfo,
    private val fromReportScreen: Boolean
) : RecyclerView.Adapter<HeaderItem.SkuDetailsViewHolder>() {

    override fun onBindViewHolder(holder: SkuDetailsViewHolder, position: Int) {
        holder.nameView.text = data.title ?: ""
        holder.descriptionView.text = HtmlUtils.fromHtml(data.planName ?: "")

        // INVISIBLE keeps the space these views take, so the layout does not shift when a price or
        // duration is missing.
        holder.strikePriceView.visibility = View.INVISIBLE
        holder.quantityView.visibility = View.INVISIBLE
        holder.priceView.visibility = View.INVISIBLE

        // The original price shows only when it exists and differs from the discounted price. For
        // planPrice 999 and planDiscountedPrice 699, the struck text is the currency symbol
        // followed by the formatted 999; equal prices hide it.
        if (data.planPrice != null && data.planPrice != data.planDiscountedPrice) {
            // Falls back to the rupee sign when no currency symbol is given
            val price =
                (data.currencyInfo?.symbol ?: "\u20b9") +
                        StringUtils.getFormattedNumberString(data.planPrice!!.toInt())
            val sb = SpannableStringBuilder(price)
            sb.setSpan(StrikethroughSpan(), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.strikePriceView.text = sb
            holder.strikePriceView.visibility = View.VISIBLE
        } else {
            holder.strikePriceView.visibility = View.INVISIBLE
        }

        // With no discounted price, the price view stays invisible from the reset above.
        data.planDiscountedPrice?.run {
            holder.priceView.text = context.getString(
                R.string.rs_with,
                data.currencyInfo?.symbol ?: "\u20b9",
                StringUtils.getFormattedNumberString(this.toInt())
            )
            holder.priceView.visibility = View.VISIBLE
        }

        data.planDuration?.run {
            holder.quantityView.text = if (this <= 1) {
                holder.quantityView.context.getString(R.string.x_months, this)
            } else {
                holder.quantityView.context.getString(R.string.x_day_trial, this)
            }
            holder.quantityView.visibility = View.VISIBLE
        }

        // The offer views are hidden with GONE first, so they stay collapsed unless the offer flag
        // is true and planValidUpto yields a calendar. A null result leaves the section collapsed.
        setSectionVisibility(holder, false)
        if (data.offerAvailable == true) {
            DateUtils2.getCalendarFromDateTimeString(data.planValidUpto, "yyyy-MM-dd'T'HH:mm:ssZ")
                ?.let { calendar ->
                    holder.dateView.text = DateUtils2.getDisplayTimeWithFullDateString(calendar.time) ?: ""
                    setSectionVisibility(holder, true)
                }
        }

        // The container stays invisible for a null or empty list and is shown once the first row
        // is added. Clearing it first avoids duplicate rows on rebind.
        holder.featuresContainer.visibility = View.INVISIBLE
        holder.featuresContainer.removeAllViews()
        data.planSuggestedInfo?.forEach {
            val featureView = ColorHelper.createIconTextView(context)
            featureView.text = HtmlUtils.fromHtml(it)

            holder.featuresContainer.addView(featureView)
            holder.featuresContainer.visibility = View.VISIBLE
        }

        // This fires on every bind, not once per adapter.
        if(fromReportScreen) {
            ValbeVelAnalytics.trackFenlalioSkuPageSection("sku_details")
        } else {
            ValbeVelAnalytics.trackPostCompletionSkuPageSection("sku_details")
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden offer views take no space.
     */
    private fun setSectionVisibility(viewHolder: SkuDetailsViewHolder, shouldShow: Boolean) {
        viewHolder.badgeView.visibility = if (shouldShow) View.VISIBLE else View.GONE
        viewHolder.iconView.visibility = if (shouldShow) View.VISIBLE else View.GONE
        viewHolder.dateView.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuDetailsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.sku_selling_info_layout, parent, false)
        return SkuDetailsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 1
    }

    class SkuDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.tv_portion_size)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_sku_title)
        val quantityView: TextView = itemView.findViewById(R.id.tv_months)
        val strikePriceView: TextView = itemView.findViewById(R.id.tv_pre_discounted_price)
        val badgeView: TextView = itemView.findViewById(R.id.tv_limited_details)
        val iconView: ImageView = itemView.findViewById(R.id.iv_limited_price)
        val priceView: TextView = itemView.findViewById(R.id.tv_offer_price)
        val dateView: TextView = itemView.findViewById(R.id.tv_offer_date)
        val featuresContainer: LinearLayout = itemView.findViewById(R.id.ll_plan_suggested_info)
    }

}
