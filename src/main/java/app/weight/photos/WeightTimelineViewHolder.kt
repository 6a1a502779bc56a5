/*
 * Fills one RecyclerView row of a weight-log timeline from a WeightLogTimelineData: the weight
 * with its trend, a date and source subtitle, a rounded photo, up to two body metrics and two
 * milestone feedback blocks. bind sets the top fields, then calls bindAppFeedback and then
 * bindCoachFeedback, and that order matters. Both feedback methods write to feedbackCard and
 * appFeedbackImage, and coachBadgeText is the same view as appFeedbackTitle. So whatever the coach
 * path does runs last and wins. The bound data is stored as a tag on photoView, metricsContainer
 * and feedbackCard. The analytics flags live on the holder, so they persist across rebinds.
 */
package app.weight.photos

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.weight_tracker.data.WeightLogTimelineData
import com.obvivio.basic.weight_tracker.domain.WeightDisplayUtils
import com.obvivio.profile_units.WeightUnit
import weight.tracking.WeightTrackAnalytics

class WeightTimelineViewHolder(
    itemView: View,
    private val context: Context
) : RecyclerView.ViewHolder(itemView) {

    /**
     * These flags are never reset in bind. Each view event is therefore sent at most once per
     * holder instance, even when the holder is recycled for other timeline entries.
     */
    private var coachFeedbackLogged = false
    private var appFeedbackLogged = false

    private val weightText: TextView = itemView.findViewById(R.id.weightText)
    private val subtitleText: TextView = itemView.findViewById(R.id.subtitleText)
    private val metricsGroup: Group = itemView.findViewById(R.id.metricsGroup)
    val photoView: ImageView = itemView.findViewById(R.id.photoView)

    private val metricOneValue: TextView = itemView.findViewById(R.id.metricOneValue)
    private val metricOneLabel: TextView = itemView.findViewById(R.id.metricOneLabel)
    private val metricTwoValue: TextView = itemView.findViewById(R.id.metricTwoValue)
    private val metricTwoLabel: TextView = itemView.findViewById(R.id.metricTwoLabel)
    private val appFeedbackTitle: TextView = itemView.findViewById(R.id.appFeedbackTitle)
    private val appFeedbackText: TextView = itemView.findViewById(R.id.appFeedbackText)
    private val appFeedbackImage: ImageView = itemView.findViewById(R.id.appFeedbackImage)

    val feedbackCard: MaterialCardView = itemView.findViewById(R.id.feedbackCard)
    private val coachImage: ImageView = itemView.findViewById(R.id.coachImage)
    private val coachTitle: TextView = itemView.findViewById(R.id.coachTitle)
    // Same view as appFeedbackTitle: the coach bottom card reuses the feedback card
    private val coachBadgeText: TextView = itemView.findViewById(R.id.appFeedbackTitle)
    private val coachText: TextView = itemView.findViewById(R.id.coachText)
    private val coachContainer: ConstraintLayout = itemView.findViewById(R.id.coachContainer)
    val metricsContainer: ConstraintLayout = itemView.findViewById(R.id.metricsContainer)
    private val divider: View = itemView.findViewById(R.id.divider)

    /**
     * Resources are resolved once at construction rather than on every bind.
     */
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.imageCornerRadius)
    /**
     * unitLabel is passed as the kilogram label and unitAltLabel as the pound label in bind.
     */
    private val unitLabel: String = context.getString(R.string.unitLabel)
    private val unitAltLabel: String = context.getString(R.string.unitAltLabel)
    private val readMoreText = context.getString(R.string.readMoreText)

    fun bind(
        data: WeightLogTimelineData,
        currentUnit: WeightUnit?,
        position: Int,
        itemCount: Int
    ) {
        val weightInfo = data.weightInfo
        weightText.text = WeightDisplayUtils.formatWeightWithLabel(
            currentUnit = currentUnit,
            labelPound = unitAltLabel,
            labelKg = unitLabel,
            weight = weightInfo?.weight
        )
        // The image URL and the whole data item are attached as view tags, keyed by R.id.photoTag
        // and R.id.dataTag.
        photoView.setTag(R.id.photoTag, weightInfo?.imageUrl)
        photoView.setTag(R.id.dataTag, data)
        metricsContainer.setTag(R.id.dataTag, data)
        WeightDisplayUtils.applyWeightTrendIndicator(
            context = context,
            tvWeight = weightText,
            trend = weightInfo?.trend,
            trendColorCode = weightInfo?.trendColorCode
        )
        // A null weightInfo still produces a subtitle, because the nullable source name is passed
        // straight into the format arguments.
        subtitleText.text = context.getString(
            R.string.weightSummary,
            WeightDisplayUtils.getShortDateLabel(data.date),
            weightInfo?.sourceName
        )

        ImageLoader2.loadRoundedCornerImage(context, weightInfo?.imageUrl, photoView, R.drawable.photoPlaceholder, cornerRadius)

        // Only the row at itemCount - 2 hides its divider; every other row shows one, including
        // the last. For example, with itemCount 10, only position 8 hides it.
        divider.isGone = position == itemCount - 2

        val metrics = data.measuresInfo
        if (metrics.isNullOrEmpty()) {
            metricsGroup.isGone = true
        } else {
            metricsGroup.isVisible = true

            // Only the first two entries of measuresInfo are shown; any further ones are ignored.
            val metricOne = metrics[0]
            metricOneValue.text = buildString {
                append(metricOne.value)
                // When the unit equals the percent resource string, a bare "%" is appended instead
                // of the unit. Otherwise the unit follows the value with no space, so value 24.5
                // with unit "kg" reads "24.5kg".
                if (metricOne.measurementUnit == context.getString(R.string.percentUnit)) {
                    append("%")
                } else {
                    append(metricOne.measurementUnit)
                }
            }
            metricOneLabel.text = metricOne.measurementName
            WeightDisplayUtils.applyWeightTrendIndicator(
                context = context,
                tvWeight = metricOneValue,
                trend = metricOne.trend,
                trendColorCode = metricOne.trendColorCode
            )

            // With a single metric the second value and label are cleared, so nothing a previous
            // bind wrote remains; the group visibility controls whether they show.
            if (metrics.size > 1) {
                val metricTwo = metrics[1]
                metricTwoValue.text = buildString {
                    append(metricTwo.value)
                    if (metricTwo.measurementUnit == context.getString(R.string.percentUnit)) {
                        append("%")
                    } else {
                        append(metricTwo.measurementUnit)
                    }
                }
                metricTwoLabel.text = metricTwo.measurementName
                WeightDisplayUtils.applyWeightTrendIndicator(
                    context = context,
                    tvWeight = metricTwoValue,
                    trend = metricTwo.trend,
                    trendColorCode = metricTwo.trendColorCode
                )
            } else {
                // The relative compound drawables are removed too, so a recycled view keeps no
                // icon from an earlier bind.
                metricTwoValue.text = ""
                metricTwoValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                metricTwoLabel.text = ""
            }
        }

        // This must run before bindCoachFeedback, which may overwrite or hide the shared feedback
        // card afterwards.
        bindAppFeedback(data)

        bindCoachFeedback(data)
    }

    private fun bindCoachFeedback(data: WeightLogTimelineData) {
        val coachFeedback = data.milestoneInfo?.coachFeedback
        // Both a non-blank title and a non-blank text are required. On early return only
        // coachContainer is hidden, so feedbackCard keeps whatever state bindAppFeedback left.
        if (coachFeedback == null || coachFeedback.title.isNullOrBlank() || coachFeedback.text.isNullOrBlank()) {
            coachContainer.visibility = View.GONE
            return
        }

        coachContainer.visibility = View.VISIBLE
        feedbackCard.setTag(R.id.dataTag, data)
        // A null result from fromHtml is shown as an empty string.
        coachTitle.text = HtmlUtils.fromHtml(coachFeedback.title) ?: ""
        coachText.text = HtmlUtils.fromHtml(coachFeedback.text) ?: ""
        HMeStringUtils.makeTextViewResizable(
            coachText,
            3,
            readMoreText,
            false,
            Color.GRAY,
            false,
            null,
            null
        )
        ImageLoader2.loadImage(context, coachFeedback.iconUrl, coachImage, R.drawable.iconPlaceholder)
        val coachBottomCardInfo = coachFeedback.bottomCardInfo
        // The bottom card needs only a non-blank title. It takes over feedbackCard,
        // appFeedbackImage and the shared title view, replacing anything the app-feedback path
        // just wrote.
        if (coachBottomCardInfo != null && !coachBottomCardInfo.title.isNullOrBlank()) {
            feedbackCard.visibility = View.VISIBLE
            val color = ViewUtils2.getParsedColor(
                context,
                coachBottomCardInfo.backgroundColor,
                R.color.feedbackDefaultColor
            )
            // If the alpha change throws, the exception is logged and the card keeps its previous
            // background.
            try {
                val newColor = ViewUtils2.changeColorAlpha(
                    color,
                    0.1f
                )
                feedbackCard.setCardBackgroundColor(newColor)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
            ImageLoader2.loadImage(context, coachBottomCardInfo.iconUrl, appFeedbackImage, R.drawable.placeholder)
            coachBadgeText.text = HtmlUtils.fromHtml(coachBottomCardInfo.title) ?: ""
            // The fallback here is badgeTitleDefaultColor, whereas the app-feedback title falls
            // back to feedbackDefaultColor.
            coachBadgeText.setTextColor(
                ViewUtils2.getParsedColor(
                    coachBadgeText.context,
                    coachBottomCardInfo.titleColor,
                    R.color.badgeTitleDefaultColor
                )
            )
            // The app-feedback body is hidden so that only the badge title and icon show on the
            // shared card.
            appFeedbackText.visibility = View.GONE
        } else {
            // This hides the card even if bindAppFeedback displayed app feedback for the same item
            // moments earlier.
            feedbackCard.visibility = View.GONE
        }

        // The event fires whether or not a bottom card was shown, but only once per holder.
        if (!coachFeedbackLogged) {
            WeightTrackAnalytics.trackMilestoneFeedback("view_coach_feedback_timeline")
            coachFeedbackLogged = true
        }
    }

    private fun bindAppFeedback(data: WeightLogTimelineData) {
        val feedback = data.milestoneInfo?.appFeedback
        if (feedback == null || feedback.title.isNullOrBlank() || feedback.text.isNullOrBlank()) {
            // With missing or blank feedback, only the card is hidden; its texts and image keep
            // their old content until a later successful bind.
            feedbackCard.visibility = View.GONE
            return
        }

        feedbackCard.visibility = View.VISIBLE
        // The text is made visible again explicitly, because the coach bottom-card path may have
        // set it to GONE on an earlier bind of this holder.
        appFeedbackText.visibility = View.VISIBLE
        feedbackCard.setTag(R.id.dataTag, data)

        // If backgroundColor cannot be parsed, the colour falls back to feedbackDefaultColor. The
        // result is then set to alpha 0.1 for the card tint.
        val color = ViewUtils2.getParsedColor(
            context,
            feedback.backgroundColor,
            R.color.feedbackDefaultColor
        )
        try {
            feedbackCard.setCardBackgroundColor(
                ViewUtils2.changeColorAlpha(
                    color,
                    .1f
                )
            )
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        appFeedbackTitle.text = HtmlUtils.fromHtml(feedback.title) ?: ""
        appFeedbackTitle.setTextColor(
            ViewUtils2.getParsedColor(
                appFeedbackTitle.context,
                feedback.titleColor,
                R.color.feedbackDefaultColor
            )
        )
        appFeedbackText.text = HtmlUtils.fromHtml(feedback.text) ?: ""
        HMeStringUtils.makeTextViewResizable(
            appFeedbackText,
            3,
            readMoreText,
            false,
            Color.GRAY,
            false,
            null,
            null
        )
        ImageLoader2.loadImage(context, feedback.iconUrl, appFeedbackImage, R.drawable.iconPlaceholder)
        if (!appFeedbackLogged) {
            // When isPositive is null, only the milestone view event is sent.
            feedback.isPositive?.let { WeightTrackAnalytics.trackAppFeedback(it) }
            WeightTrackAnalytics.trackMilestoneFeedback("view_app_feedback_timeline")
            appFeedbackLogged = true
        }
    }
}
