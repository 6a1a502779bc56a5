/*
 * Binds the plain timeline card, which CgmInsightTimelineAdapter creates for view type 7 and for
 * any type it does not recognise. It shows the icon, display time and glucose value. It also shows
 * an insight title-and-message group, but only when the item has an insight.
 */
package app.cgm.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedCardBinding
import app.cgm.data.TimelineInsightParameter
import com.obvivio.basic.R
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.utils.ObvivioUtils

class TimelineItemViewHolder private constructor(
    private val binding: RoundedCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    companion object {
        fun create(parent: ViewGroup): TimelineItemViewHolder {
            return TimelineItemViewHolder(
                RoundedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bind(timelineData: TimelineInsightParameter) {
        val insightData = timelineData.timelineInsight
        with(binding) {
            ImageLoader2.loadImage(context, timelineData.iconUrl, image, R.drawable.iconPlaceholder)
            // A missing time falls back to the current time, so the card shows the current time
            // instead of an empty value.
            valueText.text = ObvivioUtils.getDisplayTime(
                DateUtils2.getCalendar(timelineData.time ?: System.currentTimeMillis()).time
            )
            // A null glucose value is shown as 0 in the formatted string.
            titleText.text = context.getString(R.string.glucoseValueFormat, (timelineData.glucoseValue ?: 0).toString())

            // The group's visibility is set on every bind, so a recycled holder does not keep an
            // earlier item's insight showing.
            if (insightData != null) {
                captionText.text = insightData.title
                subtitleText.text = insightData.msg
                group?.visibility = View.VISIBLE
            } else {
                group?.visibility = View.GONE
            }
        }
    }

}
