/*
 * Binds one combined-insight card: its icon, display time, button text, an optional score donut
 * and a variable-length column of image-and-text rows. The card's click listener is fixed at
 * creation. bind stores the item in the card's tag so that listener can read it. Rows inside
 * content are reused across binds: bind first grows or hides children to match the list, then
 * fills the first ones in order.
 */
package app.cgm.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.binding3.DonutCardBinding
import app.binding3.ImageTextBinding
import app.cgm.data.TimelineInsightParameter
import com.obvivio.basic.R
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.utils.ObvivioUtils
import formatting.CgmFormatter
import theme.AppImages
import ui.theme.ThemeColors

class CgmInsightViewHolder private constructor(
    private val binding: DonutCardBinding,
    insightSummaryClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    companion object {
        fun create(parent: ViewGroup, insightSummaryClickListener: View.OnClickListener): CgmInsightViewHolder {
            return CgmInsightViewHolder(
                DonutCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                insightSummaryClickListener
            )
        }
    }

    init {
        // The same listener is shared by every card and tells cards apart only through the tag set
        // in bind.
        binding.card.setOnClickListener(insightSummaryClickListener)
    }

    fun bind(timelineData: TimelineInsightParameter) {
        val combinedInsightList = timelineData.timelineCombinedInsight
        val scoreInfo = timelineData.scoreInfo
        with(binding) {
            card.tag = timelineData
            ImageLoader2.loadImage(context, timelineData.iconUrl, icon, R.drawable.iconPlaceholder)
            // A missing time falls back to the current time.
            text.text = ObvivioUtils.getDisplayTime(DateUtils2.getCalendar(timelineData.time ?: System.currentTimeMillis()).time)
            button.text = timelineData.deeplinkText ?: context.getString(R.string.defaultDeeplinkText)

            if (scoreInfo != null) {
                group?.visibility = View.VISIBLE

                val score = scoreInfo.scoreValue
                // Null counts as 0 and the value is clamped, so 140 becomes 100 and -5 becomes 0.
                val progress = (scoreInfo.fillPercentage ?: 0).coerceIn(0, 100).toFloat()
                val circleColor = ViewUtils2.getParsedColor(context, scoreInfo.colorCode, ThemeColors.defaultScoreColor)
                // The unfinished part of the ring uses the same color at 10 percent alpha, so the
                // track matches the score color.
                val bgColor = ViewUtils2.changeColorAlpha(circleColor, 0.1f)

                progressBar.progress = progress
                // A null score shows a placeholder string instead of a formatted number.
                subtitleText.text = if (score == null) context.getString(R.string.emptyScoreText) else CgmFormatter.format(score)
                subtitleText.setTextColor(circleColor)
                titleText.text = scoreInfo.title ?: ""
                progressBar.finishedStrokeColor = circleColor
                progressBar.unfinishedStrokeColor = bgColor
            } else {
                group?.visibility = View.GONE
            }

            if (combinedInsightList.isNullOrEmpty()) {
                content?.visibility = View.GONE
            } else {
                content?.visibility = View.VISIBLE
                val countView = combinedInsightList.size
                // Children are never removed, only hidden, so the container keeps as many rows as
                // the largest list it has shown. Example: 2 children and 5 insights give diff -3,
                // so three rows are inflated. With 4 children and 2 insights, the first two stay
                // visible and the other two are hidden.
                content?.let { viewGroup ->
                    val diff = viewGroup.childCount - countView
                    if (diff < 0) {
                        viewGroup.children.forEach { it.visibility = View.VISIBLE }
                        for (i in 1..kotlin.math.abs(diff)) {
                            // View.inflate with a root attaches the new row to the container
                            // directly.
                            View.inflate(viewGroup.context, R.layout.imageTextItem, viewGroup)
                        }
                    } else if (diff > 0) {
                        viewGroup.children.forEachIndexed { index, view ->
                            if (index < countView) {
                                view.visibility = View.VISIBLE
                            } else {
                                view.visibility = View.GONE
                            }
                        }
                    } else {
                        viewGroup.children.forEach { it.visibility = View.VISIBLE }
                    }
                }

                // Relies on the sizing step above so that child i exists for each insight i. The
                // null check on getChildAt skips any row that does not exist.
                combinedInsightList.forEachIndexed { i, data ->
                    content?.getChildAt(i)?.let {
                        val contentBinding = ImageTextBinding.bind(it)
                        with(contentBinding) {
                            subtitleText.text = data.title
                            titleText.text = data.message
                            ImageLoader2.loadImage(context, data.taggedImageInfo?.thumbnailImageUrl, imageView, AppImages.thumbnailPlaceholder)
                        }
                    }
                }
            }
        }
    }
}
