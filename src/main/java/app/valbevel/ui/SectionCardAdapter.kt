/*
 * Binds report cards, each with a rounded image, a title, a subtitle, an optional list of quantity
 * and name lines and optional bullet points. Every view is rebuilt on each bind because holders
 * are recycled. After binding, the card's section type is logged to analytics once per adapter.
 * The fromQuestion flag chooses which of the two tracking calls is used.
 */
package app.valbevel.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config.model.ReportCard
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import valbevel.utils.ColorHelper
import valbevel.utils.ValbeVelAnalytics

class SectionCardAdapter(
    private val context: Context,
    private val cards: List<ReportCard>,
    private val fromQuestion: Boolean
) : RecyclerView.Adapter<SectionCardAdapter.SectionCardViewHolder>() {

    /**
     * Section types already logged by this adapter instance; a card scrolled back into view is not
     * logged again.
     */
    private val shownSections = mutableListOf<Int>()

    /**
     * Maps types 1, 2 and 3 to section names. A null or other type returns from the whole
     * function, so it is neither recorded nor logged.
     */
    private fun logSectionOnce(card: ReportCard) {
        card.type?.let {
            if (!shownSections.contains(it)) {
                val sectionName = when (it) {
                    1 -> "diet_section"
                    2 -> "fitness_section"
                    3 -> "motivation_section"
                    else -> return
                }
                shownSections.add(it)
                if (fromQuestion) {
                    ValbeVelAnalytics.trackFenlalioUserReportSection(sectionName)
                } else {
                    ValbeVelAnalytics.trackPostCompletionUserReportSection(sectionName)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SectionCardViewHolder, position: Int) {
        val card = cards[position]
        ImageLoader2.loadRoundedImage(
            context,
            card.thumbUrl,
            holder.image,
            R.drawable.imagePlaceholder
        )

        // The card colour is parsed with a fallback to the default card colour. At 5% alpha it
        // becomes the background, and at full strength it colours the subtitle and the bullets.
        val defColor = ViewUtils2.getParsedColor(card.cardBgColor, ContextCompat.getColor(context, R.color.defaultCardColor))
        val color = ColorHelper.withAlpha(defColor, 0.05f)
        holder.cardLayout.setBackgroundColor(color)

        holder.title.text = card.title ?: ""
        holder.subtitle.text = card.subText ?: ""
        holder.subtitle.setTextColor(defColor)

        // Body data
        holder.bodyContainer.visibility = View.GONE
        // The old child views are removed before adding new ones; without this, a recycled holder
        // would add rows after the previous card's rows.
        holder.bodyContainer.removeAllViews()
        card.collectionInfo?.let { collection ->
            for ((index, item) in collection.withIndex()) {
                val text = context.getString(
                    R.string.collectionItemFormat,
                    item?.quantity ?: "",
                    item?.name ?: ""
                ).let {
                    // fromHtml may return null, in which case the line shows empty text.
                    HtmlUtils.fromHtml(it)
                } ?: ""

                val textView = ColorHelper.createDescriptionTextView(context).apply {
                    this.text = text
                }

                holder.bodyContainer.apply {
                    addView(textView)

                    // Dividers go only between items: three items give text, divider, text,
                    // divider, text. An empty or null collection leaves the container hidden.
                    if (index + 1 < collection.size) {
                        addView(ColorHelper.createDividerView(context))
                    }

                    visibility = View.VISIBLE
                }
            }
        }

        // Bullet data
        holder.bulletContainer.visibility = View.GONE
        holder.bulletContainer.removeAllViews()
        card.desc?.forEach {
            holder.bulletContainer.apply {
                val bulletTextView = ColorHelper.createTintedBulletTextView(this@SectionCardAdapter.context, defColor).apply {
                    text = it
                }
                addView(bulletTextView)
                // The container becomes visible only once a bullet has been added, so a null or
                // empty desc keeps it hidden.
                visibility = View.VISIBLE
            }
        }

        logSectionOnce(card)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionCardViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.itemSectionCard, parent, false)
        return SectionCardViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    class SectionCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.sectionCardImage)
        val title: TextView = view.findViewById(R.id.sectionCardTitle)
        val subtitle: TextView = view.findViewById(R.id.sectionCardSubtitle)
        val bodyContainer: LinearLayout = view.findViewById(R.id.sectionCardBody)
        val bulletContainer: LinearLayout = view.findViewById(R.id.sectionCardBullets)
        val cardLayout: ConstraintLayout = view.findViewById(R.id.sectionCardLayout)
    }
}
