/*
 * Lists plan cards in a fixed layout: a header for the current plan, the current plan's card, a
 * header for eligible plans, then one card per eligible plan. updatePlans swaps in the whole
 * PlanSwitchResponse and redraws everything. Nothing is shown until a response with a non-null
 * eligiblePlans list arrives. Each card stores its CardConfig and a current-plan flag as view
 * tags, which the shared click listener reads to open the card's CTA URL and send an analytics
 * event.
 */
package app.diet.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardItemBinding11
import app.binding3.SeparatorTextBinding
import app.diy.model.CardConfig
import app.diy.model.PlanSwitchResponse
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.common_ui.CommonTypes

internal class PlanSwitcherAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until updatePlans is called; while it or its eligiblePlans is null, getItemCount
     * returns 0.
     */
    private var plans: PlanSwitchResponse? = null
    private val inflater = LayoutInflater.from(context)
    private val accentColor = ContextCompat.getColor(context, R.color.defaultCardTextColor)

    /**
     * A view without a CardConfig tag is ignored. collection_type is "current" only when the keyed
     * flag is true; a missing flag counts as eligible.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val card = view.tag as? CardConfig ?: return@OnClickListener
        val isCurrentPlan = view.getTag(R.id.tagIsCurrentPlan) as? Boolean
        UrlUtils.openStackedActivitiesOrWebView(context, card.ctaUrl, null)
        // The HTML-parsed title becomes plain text through the string template in the event map.
        val title = HtmlUtils.fromHtml(card.title)
        CleverTapUtils2.sendEventWithMap(
            "diy_switcher_screen",
            MapBuilder.create(2)
                .put("collection_clicked", "$title")
                .put("collection_type", if (isCurrentPlan == true) "current" else "eligible")
                .build()
        )
    }

    fun updatePlans(plansResponse: PlanSwitchResponse) {
        this.plans = plansResponse
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The +3 covers the two headers and the current-plan card. Example: 4 eligible plans give
        // 7 rows, with eligible cards at positions 3 to 6; an empty list still gives 3 rows.
        val currentCount = if (plans?.eligiblePlans == null) 0 else (plans?.eligiblePlans?.size ?: 0) + 3
        return currentCount
    }

    override fun getItemViewType(position: Int): Int {
        // Positions 0 and 2 are the two fixed headers; every other position is a card.
        return if (position == 0 || position == 2) CommonTypes.HEADER.ordinal else CommonTypes.ITEM.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CommonTypes.HEADER.ordinal) {
            PlanHeaderHolder(SeparatorTextBinding.inflate(inflater, parent, false))
        } else {
            val viewHolder = PlanCardHolder(CardItemBinding11.inflate(inflater, parent, false))
            // Set once per holder; the data it acts on comes from tags written during bind.
            viewHolder.cardView.setOnClickListener(itemClickListener)
            viewHolder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlanHeaderHolder -> {
                when (position) {
                    0 -> {
                        // The first header hides its divider because nothing sits above it, while
                        // the second shows one to separate it from the current plan card.
                        holder.titleView.text = context.getString(R.string.currentPlanHeader)
                        holder.divider.isGone = true
                    }
                    2 -> {
                        holder.titleView.text = context.getString(R.string.eligiblePlansHeader)
                        holder.divider.isVisible = true
                    }
                }
            }
            is PlanCardHolder -> {
                // Position 1 is the current plan, and positions from 3 map to
                // eligiblePlans[position - 3], so position 5 reads index 2. If the chosen config
                // is null, the holder is left unchanged.
                val config = if (position == 1) plans?.currentPlan else plans?.eligiblePlans?.get(position - 3)
                config?.let {
                    // One colour, derived from the config's textColor with accentColor as the
                    // other argument, is applied to all four text views.
                    val textColor = ViewUtils2.getParsedColor(it.textColor, accentColor)

                    holder.headerSmallView.setTextColor(textColor)
                    holder.headerSmallView.text =  HtmlUtils.fromHtml(it.header)
                    // The small header line is hidden when the config has no header text.
                    holder.headerSmallView.isVisible = !it.header.isNullOrEmpty()

                    holder.titleView.setTextColor(textColor)
                    holder.titleView.text = HtmlUtils.fromHtml(it.title)

                    holder.subtitleView.setTextColor(textColor)
                    holder.subtitleView.text = HtmlUtils.fromHtml(it.description)

                    holder.ctaView.setTextColor(textColor)
                    holder.ctaView.text = HtmlUtils.fromHtml(it.ctaText)
                    // The CTA is hidden on the current plan card but keeps its space, so both card
                    // kinds keep the same layout.
                    holder.ctaView.isInvisible = position == 1

                    ImageLoader2.loadImage(context, it.cardImageUrl, holder.cardImage)
                    ImageLoader2.loadImage(context, it.cardBgUrl, holder.cardBackground)

                    // Both tags are rewritten on every bind, so a recycled card never reports the
                    // previous plan.
                    holder.cardView.tag = it
                    holder.cardView.setTag(R.id.tagIsCurrentPlan, position == 1)
                }
            }
        }
    }

    inner class PlanHeaderHolder(itemViewBinding: SeparatorTextBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {
        val titleView: TextView = itemViewBinding.titleText
        val divider: View = itemViewBinding.divider
    }

    inner class PlanCardHolder(itemViewBinding: CardItemBinding11) : RecyclerView.ViewHolder(itemViewBinding.root) {
        val headerSmallView: TextView = itemViewBinding.caption
        val titleView: TextView = itemViewBinding.title
        val subtitleView: TextView = itemViewBinding.subtitle
        val ctaView: TextView = itemViewBinding.price
        val cardView: CardView = itemViewBinding.cardView
        val cardImage: ImageView = itemViewBinding.photo
        val cardBackground: ImageView = itemViewBinding.badge
    }

}
