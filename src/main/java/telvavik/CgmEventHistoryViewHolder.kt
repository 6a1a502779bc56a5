/*
 * Binds one event-history insight in a RecyclerView: a header with two texts, then one row per
 * activity inside innerLayout. Rows are reused across binds: extra ones are hidden, missing ones
 * are inflated, and then each visible row is filled by index. Every row is given the same click
 * listener, and its deeplink is stored in view tags. Instances come only from Factory.create
 * because the constructor is private.
 */
package telvavik

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextLayoutBinding
import cgmdata.EventHistoryInsight
import app.cgm.data.ScoreInfo
import cgmformat.CgmFormatter
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import itembinding.EventHistoryItemBinding
import kotlin.math.abs

class CgmEventHistoryViewHolder private constructor(
    private val binding: TwoTextLayoutBinding,
    private val clickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context

    /**
     * Shows or hides the score ring for one row. A null scoreInfo hides it, and a missing value or
     * fill becomes 0. The ring's filled part uses the parsed colorCode, or R.color.scoreDefault as
     * the fallback, and the unfilled part uses that color at 10% alpha.
     */
    private fun bindScoreInfo(scoreInfo: ScoreInfo?, binding: EventHistoryItemBinding) {
        if (scoreInfo != null) {
            // scoreLayout is nullable in the row binding, so its visibility is only changed when
            // that view exists.
            binding.scoreLayout?.visibility = View.VISIBLE
            val scoreValue = scoreInfo.scoreValue ?: 0
            val fillPercentage = scoreInfo.fillPercentage ?: 0
            // Fill is clamped to the ring's 0..100 range, so 130 shows as 100 and -5 as 0.
            binding.scoreProgress.progress = fillPercentage.coerceIn(0, 100)

            val defaultScoreColor = ViewUtils.getParsedColor(context, scoreInfo.colorCode, R.color.scoreDefault)
            val defaultRingColor = ViewUtils.changeColorAlpha(defaultScoreColor, 0.1f)
            binding.scoreProgress.finishedStrokeColor = defaultScoreColor
            binding.scoreProgress.unfinishedStrokeColor = defaultRingColor

            binding.tvScore.run {
                text = CgmFormatter.formatScore(scoreValue)
                setTextColor(ColorStateList.valueOf(defaultScoreColor))
            }
        } else {
            binding.scoreLayout?.visibility = View.GONE
        }
    }

    fun bind(cgmEventHistoryInsight: EventHistoryInsight) {
        val activityList = cgmEventHistoryInsight.activityList
        binding.let {
            it.subtitleText.text = cgmEventHistoryInsight.title
            it.titleText.text = cgmEventHistoryInsight.subTitle

            // Falls back to R.color.subtitleDefault when subtitleColorCode cannot be parsed.
            val color = ViewUtils.getParsedColor(cgmEventHistoryInsight.subtitleColorCode, ContextCompat.getColor(context, R.color.subtitleDefault))
            it.titleText.setTextColor(color)
        }

        if (!activityList.isNullOrEmpty()) {
            binding.innerLayout.visibility = View.VISIBLE
            val bodyLayout = binding.innerLayout
            // Despite its name, this holds the row layout resource id, and it is the layout
            // inflated for each missing row.
            val mChildCount = R.layout.eventHistoryItem
            val viewCount = activityList.size
            // Surplus (positive) or shortfall (negative) of existing rows. For example, 5 children
            // and 3 items gives 2, so rows 0 to 2 are shown and rows 3 and 4 are hidden. 2
            // children and 5 items gives -3, so both rows are shown and 3 more are inflated.
            val childCount = bodyLayout.childCount - viewCount

            // Match the number of visible rows to the item count, inflating missing rows
            if (childCount > 0) {
                for (i in 0 until bodyLayout.childCount) {
                    val childView = bodyLayout.getChildAt(i)
                    if (i < viewCount) childView?.visibility = View.VISIBLE else childView?.visibility = View.GONE
                }
            } else if (childCount < 0) {
                for (i in 0 until bodyLayout.childCount) {
                    bodyLayout.getChildAt(i)?.visibility = View.VISIBLE
                }
                // Each inflate attaches a new row to the end of bodyLayout, so indexes 0 to size-1
                // exist by the time the binding loop below runs.
                for (i in 0 until abs(childCount)) {
                    View.inflate(bodyLayout.context, mChildCount, bodyLayout)
                }
            } else {
                for (i in 0 until bodyLayout.childCount) {
                    bodyLayout.getChildAt(i)?.visibility = View.VISIBLE
                }
            }

            for ((parentPosition, eventHistoryInsight) in activityList.withIndex()) {
                // Row i binds to child i, so once the rows are matched a child can only be null if
                // bodyLayout's children changed in between.
                val child = binding.innerLayout.getChildAt(parentPosition)
                if (child != null) {
                    // Needs innerLayout to be a LinearLayoutCompat, otherwise the cast throws. The
                    // 16 dp bottom margin spaces the rows apart.
                    val params = (child.layoutParams as LinearLayoutCompat.LayoutParams)
                    params.setMargins(0, 0, 0, AppUtils.dpToPx(16))

                    val layout = EventHistoryItemBinding.bind(child)
                    // The listener only receives the clicked view, so it can tell rows apart only
                    // through these tags: the plain tag carries the row's deeplink and the keyed
                    // tag marks the source.
                    layout.root.tag = eventHistoryInsight.deeplink
                    layout.root.setTag(R.id.eventSourceTag, "event_history")

                    layout.root.setOnClickListener(clickListener)
                    ImageLoader.loadImage(
                        layout.ivFood.context, eventHistoryInsight.iconUrl, layout.ivFood,
                        R.drawable.foodPlaceholder
                    )
                    layout.tvDateTime.text = eventHistoryInsight.eventDatetime
                    layout.tvTitle.text = eventHistoryInsight.title

                    bindScoreInfo(eventHistoryInsight.scoreInfo, layout)
                }
            }
        } else {
            // A null or empty list hides the whole block; earlier rows stay in place and are
            // reused by the next bind.
            binding.innerLayout.visibility = View.GONE
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, itemClickListener: View.OnClickListener): CgmEventHistoryViewHolder {
            // attachToRoot is false because the RecyclerView attaches the holder's view itself.
            val binding = TwoTextLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CgmEventHistoryViewHolder(binding, itemClickListener)
        }
    }
}
