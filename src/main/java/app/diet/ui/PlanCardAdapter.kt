package app.diet.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.GuidelineCardBinding
import app.diy.model.DiyCardPlan
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.view.activity.DiyFeaturesActivity
import com.obvivio.basic.utils.UIUtils

/**
 * Shows a list of plan cards, each bound from a DiyCardPlan's cardInfo: HTML title, subtitle and
 * price, a CTA, two images and a text color parsed from the data. updateData replaces the backing
 * list and rebinds everything. onBindViewHolder stores the card's LorneVik and position as view
 * tags, and one shared click listener reads them back to log an analytics event before opening
 * DiyFeaturesActivity. Card height is fixed once, when each holder is created.
 */
class PlanCardAdapter(private val context: Context) : RecyclerView.Adapter<PlanCardAdapter.PlanViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val plans = mutableListOf<DiyCardPlan>()
    /**
     * Applied only to cards whose lorneVik.info.isLegend is true; all others get zero elevation.
     */
    private val cardElevation =
        context.resources.getDimensionPixelSize(R.dimen.planCardElevation).toFloat()
    /**
     * The height is 80% of the screen width minus the horizontal spacing. With a width of 1080 px
     * and spacing of 80 px, the card is (1080 - 80) * 0.8 = 800 px tall. It is computed once, when
     * the adapter is constructed.
     */
    private val cardHeight = (((((context.resources.displayMetrics.widthPixels) -
                (context.resources.getDimensionPixelSize(R.dimen.planCardHorizontalSpacing))))) * 0.8).toInt()

    /**
     * The listener depends on the tags set in onBindViewHolder and returns silently if either is
     * missing. The logged position is one-based, so the first card reports 1, and a missing title
     * is logged as "noname".
     */
    private val clickListener = View.OnClickListener {
        val lorneVik = it.tag as? LorneVik ?: return@OnClickListener
        val position = it.getTag(R.id.planPositionTag) as? Int ?: return@OnClickListener
        CleverTapUtils2.sendEventWithMap(
            "ai_plans_comparison",
            EventMapBuilder.create(2)
                .put(
                    "plan_select",
                    lorneVik.baseInfo?.cardInfo?.title ?: "noname"
                ).put("position", position + 1).build()
        )
        openAiPlans(lorneVik)
    }

    class PlanViewHolder(binding: GuidelineCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val card : CardView  = binding.cvCard
        val titleText : TextView = binding.tvCardTitle
        val subtitleText : TextView = binding.tvCardSubtitle
        val backgroundImage : ImageView = binding.ivCardBg
        val cardImage : ImageView = binding.ivCardImage
        val priceText : TextView = binding.tvCardPrice
        val ctaText : TextView = binding.tvCardCta
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {

        val diyCardPlan = plans[position]
        val cardInfo = diyCardPlan.cardInfo
        // Falls back to the default plan text color when infoColor cannot be parsed. The color is
        // applied to the title, subtitle, CTA text and CTA drawables, but not to the price.
        val textColor = ViewUtils2.getParsedColor(cardInfo.infoColor, ContextCompat.getColor(context, R.color.planCardDefaultTextColor))

        holder.titleText.text = HtmlUtils.fromHtml(cardInfo.title)
        holder.titleText.setTextColor(textColor)

        holder.subtitleText.text = HtmlUtils.fromHtml(cardInfo.description)
        holder.subtitleText.setTextColor(textColor)

        holder.priceText.text = HtmlUtils.fromHtml(cardInfo.priceText)
        holder.ctaText.text = cardInfo.ctaText
        holder.ctaText.setTextColor(textColor)
        UIUtils.setColorToTextViewDrawable(holder.ctaText,textColor)

        ImageLoader2.loadImage(context, cardInfo.cardImageUrl, holder.cardImage)
        ImageLoader2.loadImage(context, cardInfo.cardBgUrl, holder.backgroundImage)
        // The tags must be set on every bind, because a recycled holder would otherwise report the
        // previous plan and position when clicked.
        holder.card.tag = diyCardPlan.lorneVik
        holder.card.setTag(R.id.planPositionTag, position)
        // Setting 0f explicitly clears elevation left over from a legend card that used this
        // holder before.
        holder.card.cardElevation = if(diyCardPlan.lorneVik.info?.isLegend == true) cardElevation else 0f

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = GuidelineCardBinding.inflate(inflater, parent, false)
        val holder = PlanViewHolder(binding)
        // The one shared listener is attached when the holder is created, not on each bind; the
        // tags carry the data for each item.
        holder.card.setOnClickListener(clickListener)
        val params = holder.card.layoutParams
        params.height = cardHeight
        holder.card.layoutParams = params
        return holder
    }

    override fun getItemCount() = plans.size

    /**
     * Replaces the whole list, and notifyDataSetChanged rebinds every visible card.
     */
    fun updateData(newList: List<DiyCardPlan>) {
        this.plans.clear()
        this.plans.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Opens the features screen with a fixed screen key and a null third argument.
     */
    private fun openAiPlans(lorneVik: LorneVik) {
        DiyFeaturesActivity.start(context, "ai_plans_screen", null)
    }
}
