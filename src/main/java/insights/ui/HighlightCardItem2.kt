/*
 * Renders one insight highlight as a yes/no feedback card inside a carousel and reports what the
 * user does to analytics. bind fills the image, the HTML-formatted title and the two feedback
 * labels, wires their clicks to sendFeedback, and logs a view event once. A tap submits the rating
 * with the item's date and meal type, then invokes the owner's onClearCache callback, then swaps
 * the feedback row for the value text, then logs the answer. viewedTracked is the only mutable
 * state, and it lives as long as the item rather than the view.
 */
package insights.ui

import android.content.Context
import android.view.View
import app.cards.HighlightFeedbackCard
import com.obvivio.basic.R
import app.ui.binding2.DetailCardBinding
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.riainsights.mealtype.MealType
import insights.util.BlurFilters
import com.xwray.groupie.viewbinding.BindableItem
import org.koin.java.KoinJavaComponent
import java.util.Calendar

internal class HighlightCardItem2(
    private val context: Context,
    private val mealType: MealType,
    private val date: Calendar,
    private val cardData: HighlightFeedbackCard,
    private val onClearCache: () -> Unit
) : BindableItem<DetailCardBinding>() {

    private val userInfoLazy: Lazy<BooleanStateProvider> = KoinJavaComponent.inject(BooleanStateProvider::class.java)

    private val userInfo: BooleanStateProvider by userInfoLazy
    /**
     * Set after the first view event; it stops duplicate events because bind runs again every time
     * a recycled view is rebound to this item.
     */
    private var viewedTracked = false

    override fun getLayout(): Int = R.layout.detail_card

    override fun bind(viewBinding: DetailCardBinding, position: Int) {
        viewBinding.root.tag = "highlight_card_tag_${cardData.title}"

        ImageLoader2.loadImage(context, cardData.imageUrl, viewBinding.iconImage)
        viewBinding.valueText.text = HtmlUtils.fromHtml(cardData.title)
        viewBinding.subtitleText.text = cardData.positiveFeedbackCtaText
        viewBinding.titleText.text = cardData.negativeFeedbackCtaText
        viewBinding.detailRow?.visibility = View.VISIBLE
        // The view showing the positive CTA sends a positive rating labelled "yes", and the one
        // showing the negative CTA sends "no"; these are the only labels trackFeedbackEvent ever
        // receives.
        viewBinding.subtitleText.setOnClickListener { sendFeedback(true, "yes", viewBinding) }
        viewBinding.titleText.setOnClickListener { sendFeedback(false, "no", viewBinding) }

        trackCardViewed(BlurFilters.getFreemiumLockStatus(userInfo))
    }

    private fun sendFeedback(isFeedbackPositive: Boolean, feedbackText: String, viewBinding: DetailCardBinding) {
        // When insightsInfo is null a tap does nothing: no submission, no cache callback, no
        // layout change and no analytics event.
        cardData.insightsInfo?.let { data ->
            val feedbackState = BlurFilters.getPositiveFeedbackRating(isFeedbackPositive)
            BlurFilters.submitInsightFeedback(data, feedbackState, null, date, mealType)

            onClearCache()

            // Hiding the row stops a second answer through this view, but a later bind sets it
            // back to VISIBLE.
            viewBinding.detailRow?.visibility = View.GONE
            viewBinding.valueText?.visibility = View.VISIBLE

            trackFeedbackEvent(feedbackText)
        }
    }

    private fun trackFeedbackEvent(feedback: String) {
        CleverTapUtils2.sendEventWithMap(
            "insights_v3",
            EventMapBuilder.create(2)
                .put("highlights_feedback", feedback)
                .put("user_type", BlurFilters.getCurrentUserValue())
                .build()
        )
    }

    private fun trackCardViewed(freemiumState: String) {
        if (viewedTracked) return

        val eventBuilder = EventMapBuilder.create(3)
            .put("user_type", BlurFilters.getCurrentUserValue())

        // Falls back to an empty rule name when insightsInfo, extraInfo or ruleName is null, so
        // the view event is still sent.
        val rule = cardData.insightsInfo?.extraInfo?.ruleName.orEmpty()

        CleverTapUtils2.sendEventWithMap(
            "insights_v3",
            eventBuilder.put("highlights_viewed", rule)
                .put("freemium_state", freemiumState)
                .build()
        )

        viewedTracked = true
    }

    override fun initializeViewBinding(view: View): DetailCardBinding = DetailCardBinding.bind(view)
}
