/*
 * Provides the shared binding flow for insight cards shown as list items, while subclasses supply
 * the layout, their CTA, feedback and share views, the card content and the lock styling. The
 * final bind runs in a fixed order: it logs a one-time view event, chooses between a CTA button
 * and a yes/no feedback question, lets the subclass apply lock state, wires the share button,
 * applies empty-state styling and calls bindCardContent last. Per-instance flags limit the view
 * event to one per card object and keep the thank-you text across rebinds. The feedback title's
 * view tag carries its original colors between binds. Every analytics event here goes under one
 * event name, with the user type, the card title and a freemium value.
 */
package insights.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.viewbinding.ViewBinding
import app.cards.InsightCard2
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R.color as QuestionSettings
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseShareUtils as ShareUtils2
import com.obvivio.riainsights.mealtype.MealType
import com.obvivio.riainsights.utils.BranchInsightShareParams
import app.ui.binding2.ButtonImageBinding
import app.ui.binding6.TripleTextBinding
import app.insights.card.InsightV3LockConfig
import insights.util.BlurFilters
import com.xwray.groupie.viewbinding.BindableItem
import org.koin.java.KoinJavaComponent
import resources.R
import app.branch2.BranchCallback
import app.branch2.BranchManager
import com.obvivio.basic.R.color as ThemeColors
import java.util.Calendar

abstract class BaseInsightCard<V : ViewBinding>(
    protected val context: Context,
    protected val mealType: MealType,
    protected val date: Calendar,
    protected val shouldShowEmptyState: Boolean,
    private val params: InsightCard2
) : BindableItem<V>() {

    /**
     * Resolved lazily from the Koin container on first read, so the lookup happens only when an
     * event or a feedback call needs it.
     */
    val freemiumState by KoinJavaComponent.inject<BooleanStateProvider>(BooleanStateProvider::class.java)
    /**
     * Built once per card and shared with subclasses, which assign it to text paints while locked
     * and set those paints' filter back to null when unlocked.
     */
    protected val blurMaskFilter = BlurFilters.createBlurMaskFilter(context)
    /**
     * Open, so a subclass may choose another color; the base reads it only in the empty state, to
     * tint the CTA text and its drawables.
     */
    @ColorInt
    protected open val accentColor: Int = ContextCompat.getColor(context, ThemeColors.accent)

    /**
     * Set after the first view event. Because it lives on the card object, scrolling the same card
     * back into view sends no second event, while a newly created card object sends its own.
     */
    private var hasViewed = false

    /**
     * Per-instance flag, so a rebind of this card keeps showing the thank-you message.
     */
    private var hasGivenFeedback = false

    /**
     * Taken from params once at construction. bindCta uses the text to choose between CTA and
     * feedback, and uses the deeplink as the click target.
     */
    private val ctaPair = Pair(params.ctaText, params.ctaDeeplink)

    private fun trackCtaClicked() {
        CleverTapUtils2.sendEventWithMap(
            "insights_v3",
            EventMapBuilder.create(SOURCE)
                .put(KEY_USER_TYPE, BlurFilters.getCurrentUserValue())
                .put(KEY_CTA_CLICK, params.title)
                .put(KEY_FREEMIUM_STATE, BlurFilters.getFreemiumLockStatus(freemiumState))
                .build()
        )
    }

    /**
     * Unlike the other events, the key itself varies here (the yes or no key), and the freemium
     * value comes from isAvailable on the passed provider rather than from the lock-status helper.
     */
    private fun trackFeedback(valueFeedback: String, freemium: BooleanStateProvider) {
        CleverTapUtils2.sendEventWithMap(
            "insights_v3",
            EventMapBuilder.create(SOURCE)
                .put(KEY_USER_TYPE, BlurFilters.getCurrentUserValue())
                .put(valueFeedback, params.title)
                .put(KEY_FREEMIUM_STATE, freemium.isAvailable())
                .build()
        )
    }

    private fun trackViewed() {
        if (!hasViewed) {
            CleverTapUtils2.sendEventWithMap(
                "insights_v3",
                EventMapBuilder.create(SOURCE)
                    .put(KEY_USER_TYPE, BlurFilters.getCurrentUserValue())
                    .put(KEY_ON_VIEW, params.title)
                    .put(KEY_FREEMIUM_STATE, BlurFilters.getFreemiumLockStatus(freemiumState))
                    .build()
            )
            hasViewed = true
        }
    }

    /**
     * Subclasses may return null from these lookups, and each caller then skips the step that
     * needs the missing view, so a card with no share view never gets a share listener.
     */
    abstract fun getShareView(viewBinding: V): ImageView?

    abstract fun getCtaView(viewBinding: V): TextView?

    abstract fun getFeedbackLayout(viewBinding: V): TripleTextBinding?

    abstract fun bindCardContent(viewBinding: V)

    /**
     * Called during bind after bindCta has wired the CTA and before bindCardContent, so lock
     * styling can override the clickability that the CTA listener set.
     */
    abstract fun bindLockState(viewBinding: V)

    /**
     * The current title colors are stored in the view's tag before the submitted color is applied,
     * so bindFeedbackButtons can restore them when a recycled view is bound for a card without
     * feedback.
     */
    private fun hideFeedbackQuestion(llFeedbackQuestion: TripleTextBinding) {
        llFeedbackQuestion.titleText.tag = llFeedbackQuestion.titleText.textColors
        llFeedbackQuestion.titleText.setTextColor(
            ContextCompat.getColor(
                llFeedbackQuestion.titleText.context,
                QuestionSettings.feedbackSubmittedColor
            )
        )
        llFeedbackQuestion.titleText.setText(llFeedbackQuestion.root.context.getString(R.string.thanks_for_the_feedback))
        // Both answer options are hidden and only the thank-you line remains, so no second answer
        // can be tapped.
        llFeedbackQuestion.secondText.visibility = View.GONE
        llFeedbackQuestion.subtitleText.visibility = View.GONE
    }

    /**
     * Builds a share link asynchronously. The caller has already hidden the share, CTA and
     * feedback views, so the captured bitmap of view leaves them out. Each callback branch that
     * shares, including one where sharing throws, shows the share view again and rebinds the CTA
     * or feedback.
     */
    private fun shareInsight(
        view: View?,
        shareView: ImageView?,
        ctaView: TextView?,
        feedbackLayout: TripleTextBinding?
    ) {
        BranchManager.baseInstance.generateShareLink(
            context,
            BranchInsightShareParams(null).apply {
                setCampaign("insights_v3")
                setRedirectionUrl("hmein://activity/DashboardActivity")
            },
            null,
            object : BranchCallback() {
                override fun onSuccess(url: String) {
                    // Without a root view there is nothing to capture, so the callback returns
                    // before sharing.
                    view ?: return
                    try {
                        // The root view is shared as an image, and the generated link is inserted
                        // into the body text through the formatted string.
                        ShareUtils2.shareBitmapWithSubjectAndText(
                            context,
                            view,
                            context.getString(R.string.insights_share_body),
                            context.getString(R.string.insights_share_body_with_link, url),
                            "", ""
                        )
                        shareView?.visibility = View.VISIBLE
                        bindCta(ctaView, feedbackLayout)
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                        shareView?.visibility = View.VISIBLE
                        bindCta(ctaView, feedbackLayout)
                    }
                }

                override fun onError(error: String) {
                    // The link error is logged, and then the same share runs with a fixed link
                    // instead of a generated one.
                    ErrorLogger.logError(Exception(error))
                    try {
                        ShareUtils2.shareBitmapWithSubjectAndText(
                            context,
                            view,
                            context.getString(R.string.insights_share_body),
                            context.getString(
                                R.string.insights_share_body_with_link,
                                "https://share.example/APP_LINK_ID"
                            ),
                            "", ""
                        )
                        shareView?.visibility = View.VISIBLE
                        bindCta(ctaView, feedbackLayout)
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                        shareView?.visibility = View.VISIBLE
                        bindCta(ctaView, feedbackLayout)
                    }
                }
            }
        )
    }

    /**
     * Fills a lock header for subclasses. A null config, or a blank title or CTA text, falls back
     * to the default strings; for example, a title of three spaces yields the
     * complete-your-profile text. The title is parsed as HTML and the button text is not.
     */
    protected fun bindLockOverlay(
        binding: ButtonImageBinding,
        insightLockConfig: InsightV3LockConfig?
    ) {
        binding.label.text = HtmlUtils.fromHtml(
            insightLockConfig?.title?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.complete_your_profile)
        )
        binding.button.text = insightLockConfig?.ctaText?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.btn_take_assessment)
        // The deeplink is chosen at tap time from the config and falls back to a fixed in-app
        // route when the URL is null or blank. The unlock event is logged after the link is
        // opened.
        binding.button.setOnClickListener { view ->
            val deeplink =
                insightLockConfig?.ctaUrl?.takeIf { it.isNotBlank() }
                    ?: "hmein://activity/DiyFeatures"
            BaseApplication.getInstance()
                .openDeepLink(context, deeplink, "insights_v2")
            CleverTapUtils2.sendEventWithMap(
                "insights_v3",
                EventMapBuilder.create(SOURCE)
                    .put(KEY_USER_TYPE, BlurFilters.getCurrentUserValue())
                    .put(KEY_UNLOCK_CLCIK, params.title)
                    .put(KEY_FREEMIUM_STATE, BlurFilters.getFreemiumLockStatus(freemiumState))
                    .build()
            )
        }
    }

    /**
     * Resets the whole question on every bind, because the layout may still show another card's
     * thank-you text. Clicks do nothing when params has no insightsInfo: no feedback is submitted,
     * no flag is set and no event is sent.
     */
    private fun bindFeedbackButtons(binding: TripleTextBinding) {
        val insightInfo = params.insightsInfo
        val feedback = BlurFilters.createInsightLabels(context)
        binding.titleText.text = feedback.questionText
        (binding.titleText.tag as? ColorStateList)?.let { binding.titleText.setTextColor(it) }
        binding.secondText.text = feedback.yesText
        binding.secondText.visibility = View.VISIBLE
        binding.subtitleText.text = feedback.noText
        binding.subtitleText.visibility = View.VISIBLE

        // Yes and no differ only in the flag passed to getPositiveFeedbackRating and in the event
        // key. Each submits feedback with this card's date and meal type, then records the answer
        // on this card.
        binding.secondText.setOnClickListener { view ->
            insightInfo?.let { info ->
                BlurFilters.submitInsightFeedback(info, BlurFilters.getPositiveFeedbackRating(true), null, date, mealType)
                hasGivenFeedback = true
                hideFeedbackQuestion(binding)
                trackFeedback(KEY_FEEDBACK_YES, freemiumState)
            }
        }
        binding.subtitleText.setOnClickListener { view ->
            insightInfo?.let { info ->
                BlurFilters.submitInsightFeedback(info, BlurFilters.getPositiveFeedbackRating(false), null, date, mealType)
                hasGivenFeedback = true
                hideFeedbackQuestion(binding)
                trackFeedback(KEY_FEEDBACK_NO, freemiumState)
            }
        }
        // Runs after the buttons are reset, so a card answered earlier shows the thank-you state
        // again on rebind.
        if (hasGivenFeedback) {
            hideFeedbackQuestion(binding)
        }
    }

    /**
     * A null or empty CTA text selects the feedback question, and any other text selects the CTA.
     * With no feedback layout, the first branch changes nothing, not even the CTA's visibility. A
     * null deeplink is passed on as an empty string.
     */
    private fun bindCta(ctaView: TextView?, feedbackLayout: TripleTextBinding?) {
        if (ctaPair.first.isNullOrEmpty()) {
            feedbackLayout?.run {
                root.visibility = View.VISIBLE
                bindFeedbackButtons(this)
                if (ctaView != null) {
                    ctaView.visibility = View.GONE
                }
            }
        } else {
            ctaView?.visibility = View.VISIBLE
            feedbackLayout?.root?.visibility = View.GONE
            ctaView?.text = ctaPair.first
            ctaView?.setOnClickListener { view ->
                BaseApplication.getInstance()
                    .openDeepLink(
                        context,
                        ctaPair.second ?: "",
                        null
                    )
                trackCtaClicked()
            }
        }
    }

    /**
     * Final, so every card follows the same order. bindCardContent comes last and may overwrite
     * what the earlier steps set on the same views.
     */
    final override fun bind(
        viewBinding: V,
        position: Int
    ) {
        trackViewed()

        var cta = getCtaView(viewBinding)
        var feedbackLayout = getFeedbackLayout(viewBinding)
        var shareView = getShareView(viewBinding)

        // Must run before bindLockState: setOnClickListener makes the CTA clickable again, and
        // locked subclasses turn clickability off afterwards.
        bindCta(cta, feedbackLayout)

        bindLockState(viewBinding)

        // Hiding the share, feedback and CTA views before the capture keeps them out of the shared
        // image, and shareInsight's callback restores them. The share event is logged at tap time,
        // whether or not the link succeeds.
        shareView?.setOnClickListener { v ->
            shareView?.visibility = View.GONE
            feedbackLayout?.root?.visibility = View.GONE
            cta?.visibility = View.GONE
            shareInsight(viewBinding.root, shareView, cta, feedbackLayout)
            CleverTapUtils2.sendEventWithMap(
                "insights_v3",
                EventMapBuilder.create(SOURCE)
                    .put(KEY_USER_TYPE, BlurFilters.getCurrentUserValue())
                    .put(KEY_SHARE, params.title)
                    .put(KEY_FREEMIUM_STATE, BlurFilters.getFreemiumLockStatus(freemiumState))
                    .build()
            )
        }
        // Runs after bindCta and overrides it: the feedback layout and share view stay hidden even
        // if bindCta showed them. The CTA text and each compound drawable are tinted with
        // accentColor using SRC_ATOP, which keeps each drawable's own alpha shape.
        if (shouldShowEmptyState) {
            shareView?.visibility = View.GONE
            cta?.run {
                setTextColor(accentColor)
                compoundDrawablesRelative.forEach {
                    it?.setColorFilter(
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            accentColor,
                            BlendModeCompat.SRC_ATOP
                        )
                    )
                }
            }
            feedbackLayout?.root?.visibility = View.GONE
        }
        bindCardContent(viewBinding)
    }

    /**
     * Keys for the analytics maps; SOURCE is passed to the map builder for every event sent from
     * this class.
     */
    companion object {
        private const val KEY_USER_TYPE = "user_type"
        private const val KEY_CTA_CLICK = "insight_cta_clicked"
        private const val KEY_UNLOCK_CLCIK = "insight_unlock_click"
        private const val KEY_FEEDBACK_YES = "insight_card_feedback_yes"
        private const val KEY_FEEDBACK_NO = "insight_card_feedback_no"
        private const val KEY_ON_VIEW = "insight_viewed"
        private const val KEY_FREEMIUM_STATE = "freemium_state"
        private const val KEY_SHARE = "share"
        private const val SOURCE = 3
    }
}
