/*
 * Shows one highlight card in a grouped list: an icon, an HTML title and description, an optional
 * share button and an optional call-to-action. Binding fills the views and sends a view event at
 * most once per item instance. The share button hides the action and share views, builds a share
 * link, passes the card's root view and text to the share helper, and then restores the views. The
 * call-to-action parses its deep link and either asks the host, through the scroll callback, to
 * scroll to a section on the current screen, or opens the link as a normal deep link.
 */
package insights.ui

import android.net.Uri
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import app.branch2.BranchCallback
import app.branch2.BranchManager
import app.cards.HighlightCard
import com.obvivio.basic.R
import app.ui.binding2.SummaryCardBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.BaseShareUtils as ShareUtils2
import com.obvivio.branch.BaseBranchInsightShareParams
import com.obvivio.riainsights.mealtype.MealType
import com.obvivio.riainsights.utils.BranchInsightShareParams
import insights.util.BlurFilters
import java.util.Calendar
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import com.xwray.groupie.viewbinding.BindableItem

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
class HighlightCardItem(
    private val context: Context,
    private val mealType: MealType,
    private val date: Calendar,
    private val highlight: HighlightCard,
    private val onScrollCardCtaClick: (String) -> Unit
) :
    BindableItem<SummaryCardBinding>() {

    /**
     * Resolved lazily from Koin on first use, which here is the first bind.
     */
    val preferences: BooleanStateProvider by KoinJavaComponent.inject(BooleanStateProvider::class.java)

    /**
     * Guards trackView, so rebinding the same item, as happens while scrolling, sends the view
     * event only once.
     */
    private var viewTracked = false

    override fun getLayout(): Int = R.layout.summaryCard

    override fun initializeViewBinding(view: View): SummaryCardBinding {
        return SummaryCardBinding.bind(view)
    }

    override fun bind(viewBinding: SummaryCardBinding, position: Int) {
        // The tag carries the title so the card's root view can be found by it.
        viewBinding.root.tag = "highlight_card_tag_${highlight.title}"

        ImageLoader2.loadImage(context, highlight.imageUrl, viewBinding.leftIcon)
        viewBinding.firstText.text = HtmlUtils.fromHtml(highlight.title)
        viewBinding.secondText.text = HtmlUtils.fromHtml(highlight.description)

        viewBinding.rightIcon.apply {
            val showShareIcon = highlight.isShareable
            visibility = if (showShareIcon) View.VISIBLE else View.GONE
        }

        viewBinding.rightIcon.setOnClickListener {
            shareHighlight(viewBinding)
        }

        bindCtaView(viewBinding.thirdText)

        trackView(BlurFilters.getFreemiumLockStatus(preferences))
    }

    private fun shareHighlight(viewBinding: SummaryCardBinding) {
        val rootView = viewBinding.root
        // The action text and share icon are hidden before sharing so they are absent from the
        // root view handed to the share helper. Both callbacks bring them back after the share
        // call returns, and the views stay hidden until one of those callbacks runs.
        viewBinding.thirdText.visibility = View.GONE
        viewBinding.rightIcon.visibility = View.GONE
        trackShare(BlurFilters.getFreemiumLockStatus(preferences))

        val shareParams: BaseBranchInsightShareParams = BranchInsightShareParams(null as JSONObject?).apply {
            setCampaign("insights_v3")
            setRedirectionUrl("hmein://activity/DashboardActivity")
        }

        BranchManager.baseInstance.generateShareLink(
            context,
            shareParams,
            null,
            object : BranchCallback() {
                override fun onSuccess(url: String) {
                    try {
                        ShareUtils2.shareBitmapWithSubjectAndText(
                            context,
                            rootView,
                            context.getString(R.string.shareSubject),
                            "${highlight.shareText} $url",
                            "",
                            ""
                        )
                        viewBinding.rightIcon.visibility = View.VISIBLE
                        bindCtaView(viewBinding.thirdText)
                    } catch (e: Exception) {
                        CrashReporter.logError(e)
                    }
                }

                // When link generation fails, the error is logged and the card is still shared,
                // with a fixed fallback link in place of the generated one.
                override fun onError(error: String) {
                    CrashReporter.logError(Exception(error))
                    try {
                        ShareUtils2.shareBitmapWithSubjectAndText(
                            context,
                            rootView,
                            context.getString(R.string.shareSubject),
                            "${highlight.shareText} https://share.example/app",
                            "",
                            ""
                        )
                        viewBinding.rightIcon.visibility = View.VISIBLE
                        bindCtaView(viewBinding.thirdText)
                    } catch (e: Exception) {
                        CrashReporter.logError(e)
                    }
                }
            }
        )
    }

    private fun bindCtaView(tvCta: TextView) {
        // Null, empty or whitespace-only action text hides the view, so a recycled view from a
        // card with an action does not keep it.
        if (highlight.ctaText.isNullOrBlank()) {
            tvCta.visibility = View.GONE
        } else {
            tvCta.visibility = View.VISIBLE
            tvCta.text = highlight.ctaText
            tvCta.setOnClickListener {
                openCta()
            }
        }
    }

    private fun openCta() {
        try {
            // A card without a deep link does nothing and sends no click event.
            val deeplink = highlight.ctaDeeplink ?: return

            val path: String?
            val calendar: Calendar?
            val mealType: MealType
            val childViewType: String?

            try {
                // Any exception in this block is logged and ends the click without navigation or a
                // click event.
                val deeplinkUri = Uri.parse(deeplink)
                path = deeplinkUri.path
                calendar = DateUtils2.getCalendarFromDateTimeString(
                    deeplinkUri.getQueryParameter("date"),
                    "yyyy-MM-dd"
                )
                childViewType = deeplinkUri.getQueryParameter("view_type_scroll")
                // A missing meal_type_char falls back to the all-meals character. If fromChar
                // returns null, the !! throws, and the catch below turns that into a silent
                // return.
                val mealTypeChar =
                    deeplinkUri.getQueryParameter("meal_type_char")
                        ?: MealType.ALL_MEALS.mealTypeChar
                mealType = MealType.fromChar(mealTypeChar)!!
            } catch (e: Exception) {
                CrashReporter.logException(e)
                return
            }
            // The local mealType parsed from the link is compared with this.mealType, the meal
            // type the card was created for.
            val matchesDeeplink =
                matchesDeeplink(path, childViewType, this.mealType, mealType, date, calendar)

            // Only a link that targets this same screen, meal type and date, and that names a
            // section, is handled by scrolling. Everything else, including a link with no
            // view_type_scroll, opens as a regular deep link.
            if (childViewType != null && matchesDeeplink) {
                onScrollCardCtaClick(childViewType)
            } else {
                //Directly opening activities
                BaseApplication.getInstance()
                    .openDeepLink(context, deeplink, null)
            }
            trackClick(BlurFilters.getFreemiumLockStatus(preferences))
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun trackClick(freemiumState: String) {
        // Missing insights info or extra info gives an empty rule name rather than skipping the
        // event.
        val ruleName = highlight.insightsInfo?.extraInfo?.ruleName.orEmpty()
        CleverTapUtils2.sendEventWithMap(
            "insights_v3",
            EventMapBuilder.create(3)
                .put("user_type", BlurFilters.getCurrentUserValue())
                .put("highlights_clicked", ruleName)
                .put("freemium_state", freemiumState).build()
        )
    }

    private fun trackShare(freemiumState: String) {
        CleverTapUtils2.sendEventWithMap(
            "insights_v3",
            EventMapBuilder.create(2)
                .put("highlights_shared", highlight.title)
                .put("user_type", BlurFilters.getCurrentUserValue())
                .put("freemium_state", freemiumState).build()
        )
    }

    private fun trackView(freemiumState: String) {
        if (viewTracked) return
        val ruleName = highlight.insightsInfo?.extraInfo?.ruleName.orEmpty()
        CleverTapUtils2.sendEventWithMap(
            "insights_v3",
            EventMapBuilder.create(3)
                .put("user_type", BlurFilters.getCurrentUserValue())
                .put("highlights_viewed", ruleName)
                .put("freemium_state", freemiumState).build()
        )
        viewTracked = true
    }

    companion object {
        /**
         * Decides whether a card's deep link points at the screen already shown. The checks run in
         * order, and any failure returns false. First, the path's last non-empty segment must
         * contain RiaInsightsV3 ignoring case; for example, '/x/riainsightsv3/' splits into '',
         * 'x', 'riainsightsv3', '' and passes. Next, a scroll view type must be present, and the
         * meal types must match. Finally, a link without a date matches any date, while a link
         * with a date must fall on the card's date.
         */
        @VisibleForTesting
        fun matchesDeeplink(
            deeplinkPath: String?,
            cardScrollViewType: String?,
            mealType: MealType,
            deeplinkMealType: MealType,
            date: Calendar,
            deeplinkCalendar: Calendar?
        ): Boolean {
            if (deeplinkPath == null) return false

            try {
                val lastPath = deeplinkPath.split('/').lastOrNull { it.isNotEmpty() } ?: return false

                if (!lastPath.contains(
                        "RiaInsightsV3",
                        ignoreCase = true
                    )
                ) return false

                if (cardScrollViewType.isNullOrEmpty()) return false

                if (mealType != deeplinkMealType) return false

                return if (deeplinkCalendar == null) {
                    true
                } else {
                    DateUtils2.isTwoCalendarDatesEquals(deeplinkCalendar, date)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                return false
            }
        }
    }
}
