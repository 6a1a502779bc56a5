/*
 * Renders one timeline entry as a tappable card showing an icon, the time, a glucose reading and
 * optional insight text. The constructor is private, so create is the only way to build the
 * holder; it inflates the layout and hands over the click listener. That listener is attached once
 * in init and shared by every row, while bind runs for each row shown and stores that row's data
 * as the card's tag, so the listener can read which entry was tapped from the clicked view.
 */
package app.cgm.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TitleCardBinding
import app.cgm.data.TimelineInsightParameter
import com.obvivio.basic.R
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.utils.ObvivioUtils

class AddLogViewHolder private constructor(
    private val binding: TitleCardBinding,
    addLogClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context = itemView.context

    init {
        binding.card.setOnClickListener(addLogClickListener)
    }

    fun bind(timelineData: TimelineInsightParameter) {
        val timelineInsightJsonObject = timelineData.timelineInsight
        // The shared click listener reads this tag to find the entry behind the tapped card.
        binding.card.tag = timelineData

        ImageLoader2.loadImage(context, timelineData.iconUrl, binding.iconImage, R.drawable.image_placeholder)
        // A null time falls back to the current moment, so an entry without a time shows the time
        // it was bound.
        binding.textThird.text =
            ObvivioUtils.getDisplayTime(DateUtils2.getCalendar(timelineData.time ?: System.currentTimeMillis()).time)
        // A null glucose value is shown as "0" through the format string rather than hidden.
        binding.textFirst.text = context.getString(R.string.glucose_value_format, (timelineData.glucoseValue ?: 0).toString())
        // Title and message are cleared when there is no insight, so a recycled row does not keep
        // old text.
        binding.textFourth.text = null
        binding.textSecond.text = null
        timelineInsightJsonObject?.let {
            binding.textFourth.text = it.title
            binding.textSecond.text = it.msg
        }
    }

    companion object {

        fun create(parent: ViewGroup, addLogClickListener: View.OnClickListener): AddLogViewHolder {
            val binding = TitleCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AddLogViewHolder(binding, addLogClickListener)
        }
    }
}
