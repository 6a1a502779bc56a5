/*
 * Renders one timeline entry as a card with an icon, a display time, a glucose value and, when a
 * coach response exists, the coach's name, message, photo and an optional button. Instances come
 * only from Factory.create. The init block attaches the button listener once, and bind refreshes
 * the views for each entry. The deeplink passes from bind to the click handler through a view tag
 * on the button.
 */
package app.cgm.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.binding3.CardButtonListBinding
import app.cgm.data.CoachResponse
import app.cgm.data.TimelineInsightParameter
import com.obvivio.basic.R
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.getParsedColor
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils

class ActivityDetailViewHolder private constructor(private val binding: CardButtonListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = itemView.context

    init {
        // The listener is registered once per holder, not in bind, so rebinding a recycled holder
        // does not stack listeners. The handler reads the current deeplink tag at click time.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.actionButton.setOnClickListener {
            openCoachChat(it)
        }
    }

    private fun openCoachChat(view: View) {
        // bind shows the button only after storing a non-empty deeplink under this tag.
        val deeplink = view.getTag(R.id.tag_deeplink) as String
        ObvivioApp.getInstance().openUrl(context, deeplink, null)
        AnalyticsTracker.tracker.sendEvent("click_talk_to_coach")
    }

    fun bind(timelineData: TimelineInsightParameter) {
        val coachResponse: CoachResponse? = timelineData.getCoachResponse()

        binding.run {
            ImageLoader.loadImage(
                context,
                timelineData.getIconUrl(),
                bottomImage,
                R.drawable.timeline_icon_placeholder
            )
            // A missing time falls back to the current moment, so an undated entry shows the time
            // it was bound.
            fourthText.text = ObvivioUtils.getDisplayTime(
                DateUtils.getCalendar(timelineData.time ?: System.currentTimeMillis()).time
            )
            // A null glucose value is shown as "0".
            thirdText.text = context.getString(
                R.string.glucose_value_format,
                (timelineData.glucoseValue ?: 0).toString()
            )

            coachResponse?.let {
                linearLayout?.isVisible = true
                firstText?.isVisible = true
                secondText.text = context.getString(R.string.coach_name_format, it.coachName)
                firstText.text = it.coachMsg
                ImageLoader.loadImage(
                    context,
                    it.coachImgUrl,
                    topImage,
                    R.drawable.img_placeholder
                )

                // For a null or empty deeplink the button is hidden. Otherwise ctaHexCode is
                // parsed with default_cta_color passed as the fallback colour.
                if (it.deeplink.isNullOrEmpty()) {
                    actionButton?.isVisible = false
                } else {
                    actionButton?.isVisible = true
                    actionButton.text = it.ctaText
                    val color =
                        it.ctaHexCode.getParsedColor(ContextCompat.getColor(context, R.color.default_cta_color))
                    actionButton.setTextColor(color)
                    actionButton.setTag(R.id.tag_deeplink, it.deeplink)
                }
            } ?: run {
                // Hiding every coach view here also clears what a recycled holder showed for its
                // previous entry.
                linearLayout?.isVisible = false
                actionButton?.isVisible = false
                firstText?.isVisible = false
            }
        }
    }

    companion object Factory {

        fun create(parent: ViewGroup): ActivityDetailViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CardButtonListBinding.inflate(inflater, parent, false)
            return ActivityDetailViewHolder(binding)
        }
    }
}
