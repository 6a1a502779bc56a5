/*
 * Fills one timeline entry into a tracked-activity card in a RecyclerView list. Factory.create
 * inflates the view binding and builds the holder. The insight-summary listener is attached once
 * in init, while bind refills every view for each item. bind stores the TimelineData as a view
 * tag: always on the insight layout, and on the add-image card when there is no image URL. Shared
 * click listeners can then find the tapped entry from the clicked view. Because holders are
 * recycled, every branch sets visibility and listeners both ways, so no state is left over from
 * the previous item.
 */
package com.obvivio.basic.cgm.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.obvivio.basic.R
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.KeyboardUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.snap.SnapSource
import formatter.ScoreFormatter
import shape.ShapeUtils
import timeline.TimelineData
import databinding.ItemCgmActivityTrackedBinding





/**
 * The private constructor makes Factory.create the only way to build a holder.
 */
class CgmActivityTrackedViewHolder private constructor(
    private val binding: ItemCgmActivityTrackedBinding,
    private val addImageClickListener: View.OnClickListener?,
    insightSummaryClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {

        fun create(
            parent: ViewGroup,
            addImageClickListener: View.OnClickListener?,
            insightSummaryClickListener: View.OnClickListener
        ): CgmActivityTrackedViewHolder {
            // attachToParent is false because the RecyclerView adds the item view itself.
            val binding = ItemCgmActivityTrackedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CgmActivityTrackedViewHolder(binding, addImageClickListener, insightSummaryClickListener)
        }
    }

    private val context: Context = binding.root.context
    /**
     * Read once per holder in pixels and passed to the rounded image load.
     */
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.image_corner_radius)

    /**
     * Built on the first bind that shows the auto-tracked badge, then reused by every later bind
     * of this holder.
     */
    private val allCornerRoundShape: MaterialShapeDrawable by lazy {
        ShapeUtils.createRoundedShape()
    }

    init {
        binding.layoutInsightSummary.setOnClickListener(insightSummaryClickListener)
    }

    fun bind(timelineData: TimelineData) {
        val insight = timelineData.insight
        val imageSum = timelineData.activityScore
        val imageData = timelineData.image

        // The listener set in init gets the view, so it reads the current entry from this tag.
        binding.layoutInsightSummary.tag = timelineData

        ImageUtils.loadImage(context, timelineData.iconUrl, binding.ivActivityIcon, R.drawable.activity_placeholder)
        binding.tvActivityTitle.text = timelineData.title ?: context.getString(R.string.default_activity_title)

        // A missing timestamp falls back to the current time, so such an entry shows "now".
        binding.tvTime.text = ObvivioUtils.getDisplayTime(
            CalendarProvider.getCalendar(timelineData.timestamp?.toLong() ?: System.currentTimeMillis()).time
        )

        // A null calorie count counts as 0, which hides the calories label.
        val calories = timelineData.calories ?: 0

        if (calories == 0) {
            binding.tvCalories?.visibility = View.GONE
        } else {
            binding.tvCalories?.visibility = View.VISIBLE
            binding.tvCalories.text = context.getString(R.string.calories_value, calories.toString())
        }

        var insightVisible = false
        // There are three states. With no image, or showImage false, the whole block is hidden.
        // With a URL, the picture loads and is not clickable. Without a URL, a clickable add-image
        // prompt is shown.
        if (imageData != null && imageData.showImage) {
            binding.layoutImage.root.visibility = View.VISIBLE
            imageData.imageUrl?.let { sourceUrl ->
                binding.layoutImage.cardAddImage.setOnClickListener(null)
                ImageUtils.loadRoundedCornerImage(
                    context,
                    sourceUrl,
                    binding.layoutImage.ivImage,
                    R.drawable.ic_add_image,
                    cornerRadius
                )

                binding.layoutImage.tvAddImage.visibility = View.GONE
                binding.layoutImage.ivAddImage.visibility = View.GONE
                binding.layoutImage.viewImageOverlay.visibility = View.VISIBLE
            } ?: run {
                binding.layoutImage.cardAddImage.setOnClickListener(addImageClickListener)
                binding.layoutImage.cardAddImage.tag = timelineData

                // Resets to the placeholder so a recycled holder does not keep the previous item's
                // picture.
                binding.layoutImage.ivImage.setImageResource(R.drawable.ic_add_image)

                binding.layoutImage.tvAddImage.visibility = View.VISIBLE
                binding.layoutImage.ivAddImage.visibility = View.VISIBLE
                binding.layoutImage.viewImageOverlay.visibility = View.GONE
            }
        } else {
            binding.layoutImage.root.visibility = View.GONE
        }
        insight?.let {
            if (it.heading.isNullOrEmpty()) {
                binding.tvInsightTitle?.visibility = View.GONE
            } else {
                binding.tvInsightTitle?.visibility = View.VISIBLE
                binding.tvInsightTitle.text = insight.heading
            }

            if (it.description.isNullOrEmpty()) {
                binding.tvInsightDescription?.visibility = View.GONE
            } else {
                binding.tvInsightDescription?.visibility = View.VISIBLE
                binding.tvInsightDescription.text = insight.description
            }

            insightVisible = true
        }

        // insightVisible is true only when insight is non-null, so with no insight both texts are
        // hidden.
        if (!insightVisible) {
            binding.tvInsightDescription?.visibility = View.GONE
            binding.tvInsightTitle?.visibility = View.GONE
        }

        imageSum?.let {

            binding.layoutScore?.visibility = View.VISIBLE
            val padding = it.score
            val percentage = it.percentage
            // The percentage is truncated toward zero and a null becomes 0. The progress line then
            // clamps it, so 130.7 becomes 130 and then 100, and -5 becomes 0.
            val scorePercentage = percentage?.toInt() ?: 0
            val parsedColor =
                KeyboardUtils.getParsedColor(context, it.colorHex, R.color.default_score_color)
            // The unfinished arc uses the score color passed through changeColorAlpha with 0.1f.
            // The finished arc and the score text use the full color.
            val unFinishColor = KeyboardUtils.changeColorAlpha(parsedColor, 0.1f)
            binding.tvScoreLabel.text = it.label ?: ""
            binding.progressScore.progress = scorePercentage.coerceIn(0, 100)
            // A null score shows the score_not_available string. Otherwise the score is truncated
            // to Int before formatting.
            binding.tvScore.text =
                padding?.let { ScoreFormatter.formatScore(it.toInt()) }
                    ?: context.getString(R.string.score_not_available)
            binding.tvScore.setTextColor(parsedColor)
            binding.progressScore.finishedStrokeColor = parsedColor
            binding.progressScore.unfinishedStrokeColor = unFinishColor
        } ?: run {
            binding.layoutScore?.visibility = View.GONE
        }

        // The auto-tracked badge is shown only for images coming from auto tracking
        val snapSourceId = imageData?.sourceType ?: -1
        // The badge sits inside layoutImage, so it can only be seen when the image block above is
        // visible.
        if (snapSourceId == SnapSource.AUTO_TRACKING.sourceId || snapSourceId == SnapSource.AUTO_TRACK_ONBOARDING.sourceId) {
            binding.layoutImage.tvAutoTracked.visibility = View.VISIBLE
            ViewCompat.setBackground(binding.layoutImage.tvAutoTracked, allCornerRoundShape)
        } else {
            binding.layoutImage.tvAutoTracked.visibility = View.GONE
        }
    }
}
