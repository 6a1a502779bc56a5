package editprefadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardItemBinding11
import app.diy.model.CtaCardConfig
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.utils.UrlUtils

/**
 * The DIY edit-preferences screen's call-to-action card (DiyEditPreferencesActivity): one card, or none without a
 * config, drawn like the plan switcher's cards (background, image, title, description and CTA in the config's
 * colours); a tap opens the card's link. Written from its caller.
 */
class CtaCardAdapter(
    private val context: Context,
    private val config: CtaCardConfig?
) : RecyclerView.Adapter<CtaCardAdapter.CardHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val defaultTextColor = ContextCompat.getColor(context, R.color.defaultCardTextColor)

    override fun getItemCount(): Int = if (config == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(CardItemBinding11.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = config ?: return
        val textColor = ViewUtils2.getParsedColor(card.textColor, defaultTextColor)
        with(holder.binding) {
            caption.isVisible = false
            title.setTextColor(textColor)
            title.text = HtmlUtils.fromHtml(card.title)
            subtitle.setTextColor(textColor)
            subtitle.text = HtmlUtils.fromHtml(card.description)
            subtitle.isVisible = !card.description.isNullOrEmpty()
            price.setTextColor(ViewUtils2.getParsedColor(card.ctaColor, textColor))
            price.text = HtmlUtils.fromHtml(card.ctaText)
            cardView.setCardBackgroundColor(ViewUtils2.getParsedColor(card.backgroundColor, cardView.cardBackgroundColor.defaultColor))
            ImageLoader2.loadImage(context, card.cardImageUrl, photo)
            ImageLoader2.loadImage(context, card.cardBgUrl, badge)
            cardView.setOnClickListener { UrlUtils.openStackedActivitiesOrWebView(context, card.ctaUrl, null) }
        }
    }

    class CardHolder(val binding: CardItemBinding11) : RecyclerView.ViewHolder(binding.root)
}
