/*
 * Shows at most one dynamic card with HTML content and up to two call-to-action buttons, or no row
 * at all when there is no card content. The card is set through setCard and read on each bind;
 * each CTA button carries its CardCta in its tag, so the shared click listener knows which one was
 * pressed. A CTA with an action opens it as a deeplink, while one without an action dismisses the
 * card: the card is cleared and the list notified before dismissClickCallback runs. A shown event
 * and click events are sent through CleverTapUtils2.
 */
package workout.cards

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.PelsaNoCardBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import workout.CardContent
import workout.CardCta

// Responsible for showing dynamic cards in diy workout set plans
internal class HeaderItem(
    private val context: Context,
    private val dismissClickCallback: () -> Unit
) :
    RecyclerView.Adapter<HeaderItem.PelsaNoCardViewHolder>() {
    private var card: CardContent? = null
    /**
     * Set after the first bound card and never reset here, so the shown event goes out at most
     * once per adapter instance, even if setCard later supplies a new card.
     */
    private var cardShownTracked = false

    override fun onBindViewHolder(holder: PelsaNoCardViewHolder, position: Int) {
        // Guards against a bind after the card was cleared; getItemCount already returns 0 in that
        // case.
        val card = this.card ?: return

        // Bind card's content
        holder.contentView.text = HtmlUtils.fromHtml(card.content)

        val extras = card.extras
        if (extras.isNullOrEmpty()) {
            holder.ctaContainer.visibility = View.GONE
        } else {
            // Make CTA container visible and select button to be shown
            // depending upon number of CTAs
            holder.ctaContainer.visibility = View.VISIBLE
            // With one CTA the second button is hidden; with two or more it is shown.
            if (extras.size == 1) {
                holder.cta2View.visibility = View.GONE
            } else {
                holder.cta2View.visibility = View.VISIBLE
            }
            // Bind each CTA
            for ((i, extra) in extras.withIndex()) {
                if (i == 0) {
                    holder.cta1View.text = HtmlUtils.fromHtml(extra.ctaText)
                    holder.cta1View.tag = extra
                } else if (i == 1) {
                    holder.cta2View.text = HtmlUtils.fromHtml(extra.ctaText)
                    holder.cta2View.tag = extra
                }
            }
        }

        if (!cardShownTracked) {
            CleverTapUtils2.sendEventWithExtra(
                "diy_workout_sets_plan_view",
                "dynamic_card_shown",
                card.content
            )
            cardShownTracked = true
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PelsaNoCardViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = PelsaNoCardBinding.inflate(inflater, parent, false)
        val holder = PelsaNoCardViewHolder(binding)

        // Handle clicks for card and it's CTA/s
        holder.itemView.setOnClickListener(cardClickListener)
        holder.cta1View.setOnClickListener(ctaClickListener)
        holder.cta2View.setOnClickListener(ctaClickListener)

        return holder
    }

    fun setCard(cardInfo: CardContent?) {
        this.card = cardInfo
    }

    private val cardClickListener = View.OnClickListener {
        this.onCardBodyClick(it)
    }

    private val ctaClickListener = View.OnClickListener {
        this.onCtaClick(it)
    }

    /**
     * One row only when a card is set and its content is neither null nor empty.
     */
    override fun getItemCount() =if (hasCardContent()) 1 else 0

    @SuppressLint("NotifyDataSetChanged")
    private fun dismissCard() {
        // Reset card's data and notify UI refresh
        card = null
        // With card now null, getItemCount drops to 0, so this notify removes the row before the
        // callback runs.
        notifyDataSetChanged()

        // Run the dismiss callback
        dismissClickCallback.invoke()
    }

    private fun openDeeplink(deeplinkUrl: String) {
        BaseApplication.getAppComponent().go(context, deeplinkUrl, null)
    }

    private fun hasCardContent() = card != null && !card?.content.isNullOrEmpty()

    private fun onCardBodyClick(view: View) {
        // Does nothing when the card or its action is null.
        card?.action?.let(this::openDeeplink)
    }

    private fun onCtaClick(view: View) {
        // Views without a CardCta tag are ignored.
        val ctaData = view.tag as? CardCta ?: return
        CleverTapUtils2.sendEventWithExtra(
            "diy_workout_sets_plan_view",
            "dynamic_card_clicked",
            ctaData.ctaText
        )
        // An empty or missing action makes the CTA dismiss the card instead of navigating.
        if (ctaData.action.isNullOrEmpty()) {
            dismissCard()
        } else {
            openDeeplink(ctaData.action)
        }
    }

    class PelsaNoCardViewHolder(private val binding: PelsaNoCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val contentView: TextView = binding.tvCardContent
        val ctaContainer: LinearLayout = binding.llCtaContainer
        val cta1View: TextView = binding.tvWorkoutCardCta1
        val cta2View: TextView = binding.tvWorkoutCardCta2
    }
}
