/*
 * Renders a timeline entry as a card with an icon, time, glucose value, action label, optional
 * tagged-image section, optional insight text and optional score donut. create inflates the
 * layout; init attaches the card's click listener once, and bind stores each entry as the card's
 * tag so that listener can find it. The visibility of each optional part is set on every bind, so
 * recycled cards are reset for the new entry. The add-image listener is only wired when an entry
 * has tagged images enabled but no resized image yet.
 */
package app.cgm.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.DonutCardBinding
import app.cgm.data.TimelineInsightParameter
import com.google.android.material.shape.MaterialShapeDrawable
import com.obvivio.basic.R
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.snap.SnapSource
import formatters.CgmFormatter
import shapes.ShapeDrawables

class TimelineViewHolder private constructor(
    private val binding: DonutCardBinding,
    private val addImageClickListener: View.OnClickListener?,
    insightSummaryClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context
    /**
     * Read once per holder from the image_corner_radius dimension and passed to
     * loadRoundedCornerImage for tagged images.
     */
    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.image_corner_radius)
    /**
     * Lazy, so the shape drawable is built only when an auto-tracking entry is first bound, then
     * reused for later binds of this holder.
     */
    private val backgroundDrawable: MaterialShapeDrawable by lazy {
        createBackgroundDrawable()
    }

    init {
        binding.card.setOnClickListener(insightSummaryClickListener)
    }

    private fun createBackgroundDrawable(): MaterialShapeDrawable {
        return ShapeDrawables.createShapeDrawable()
    }

    fun bind(timelineData: TimelineInsightParameter) {
        val timelineInsightJsonObject = timelineData.timelineInsight
        val scoreInfo = timelineData.scoreInfo
        val taggedImageInfo = timelineData.taggedImageInfo

        binding.card.tag = timelineData
        ImageLoader2.loadImage(context, timelineData.iconUrl, binding.imageView, R.drawable.image_placeholder)
        // A null deeplinkText falls back to the default action string.
        binding.button.text = timelineData.deeplinkText ?: context.getString(R.string.timeline_default_action)

        binding.minText.text =
            ObvivioUtils.getDisplayTime(DateUtils2.getCalendar(timelineData.time ?: System.currentTimeMillis()).time)
        // Zero stands for a missing reading here: both null and an actual 0 hide the value.
        val glucose = timelineData.glucoseValue ?: 0
        if (glucose == 0) {
            binding.valueText?.visibility = View.GONE
        } else {
            binding.valueText?.visibility = View.VISIBLE
            binding.valueText.text = context.getString(R.string.glucose_value_format, glucose.toString())
        }

        // The section appears only when tagged-image info exists and is enabled; with a resized
        // URL it shows that image, otherwise a placeholder that invites adding one.
        if (taggedImageInfo != null && taggedImageInfo.isTaggedImageEnabled) {
            binding.donutStats.root?.visibility = View.VISIBLE
            val resizedImageUrl = taggedImageInfo.resizedImageUrl
            if (resizedImageUrl != null) {
                // The listener is cleared so a recycled holder does not keep the add-image action
                // from an entry that had no image.
                binding.donutStats.titleText.setOnClickListener(null)
                ImageLoader2.loadRoundedCornerImage(
                    context,
                    resizedImageUrl,
                    binding.donutStats.rightIcon,
                    R.drawable.tagged_image_placeholder,
                    imageSize
                )

                binding.donutStats.subtitleText?.visibility = View.GONE
                binding.donutStats.leftIcon?.visibility = View.GONE
                binding.donutStats.divider?.visibility = View.VISIBLE
            } else {
                binding.donutStats.titleText.setOnClickListener(addImageClickListener)
                // The tag lets addImageClickListener tell which entry the tap belongs to.
                binding.donutStats.titleText.tag = timelineData
                binding.donutStats.rightIcon.setImageResource(R.drawable.tagged_image_placeholder)

                binding.donutStats.subtitleText?.visibility = View.VISIBLE
                binding.donutStats.leftIcon?.visibility = View.VISIBLE
                binding.donutStats.divider?.visibility = View.GONE
            }
        } else {
            binding.donutStats.root?.visibility = View.GONE
        }

        if (timelineInsightJsonObject != null) {
            // Title and message are shown or hidden separately, each hidden when null or empty.
            if (timelineInsightJsonObject.title.isNullOrEmpty()) {
                binding.maxText?.visibility = View.GONE
            } else {
                binding.maxText?.visibility = View.VISIBLE
                binding.maxText.text = timelineInsightJsonObject.title
            }
            if (timelineInsightJsonObject.msg.isNullOrEmpty()) {
                binding.unitText?.visibility = View.GONE
            } else {
                binding.unitText?.visibility = View.VISIBLE
                binding.unitText.text = timelineInsightJsonObject.msg
            }
        } else {
            binding.unitText?.visibility = View.GONE
            binding.maxText?.visibility = View.GONE
        }

        if (scoreInfo != null) {

            binding.group?.visibility = View.VISIBLE
            val score = scoreInfo.scoreValue
            // Null becomes 0 and values are clamped into 0..100, so 130 draws as 100 and -5 as 0.
            val scorePercent = scoreInfo.fillPercentage?.coerceIn(0, 100) ?: 0
            val parsedColor = ViewUtils2.getParsedColor(context, scoreInfo.colorCode, R.color.default_score_color)
            // The unfinished part of the donut uses the score color passed through
            // changeColorAlpha with 0.1f.
            val disabledColor = ViewUtils2.changeColorAlpha(parsedColor, 0.1f)

            binding.caption.text = scoreInfo.title.orEmpty()
            binding.donut.setProgress(scorePercent)
            binding.subtitle.text =
                if (score == null) context.getString(R.string.score_placeholder) else CgmFormatter.formatScore(score)
            binding.subtitle.setTextColor(parsedColor)
            binding.donut.setFinishedStrokeColor(parsedColor)
            binding.donut.setUnfinishedStrokeColor(disabledColor)
        } else {
            binding.group?.visibility = View.GONE
        }

        // A missing taggedImageInfo or snapSource becomes -1 and is matched like any other source
        // value, so only the two auto-tracking sources show the container.
        when (taggedImageInfo?.snapSource ?: -1) {

            SnapSource.AUTO_TRACKING.value,
            SnapSource.AUTO_TRACK_ONBOARDING.value -> {
                // enable container bg only for auto-tracking
                binding.donutStats.container?.visibility = View.VISIBLE
                ViewCompat.setBackground(binding.donutStats.container, backgroundDrawable)
            }

            else -> binding.donutStats.container?.visibility = View.GONE
        }
    }

    companion object {

        fun create(
            parent: ViewGroup,
            addImageClickListener: View.OnClickListener?,
            insightSummaryClickListener: View.OnClickListener
        ): TimelineViewHolder {
            val binding = DonutCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TimelineViewHolder(binding, addImageClickListener, insightSummaryClickListener)
        }
    }
}
