/*
 * Renders a timeline entry as a card with an icon, a time, a glucose value, an optional insight
 * title and message, and an optional coach section whose message the footer expands and collapses.
 * Instances come only from Factory.create. The init block wires the CTA and footer listeners once,
 * and bind fills the views per entry. bind stores the holder on the footer and the deeplink on the
 * CTA text view, so both click handlers reach the current binding and URL through view tags, and a
 * chevron is rotated to match the expanded state.
 */
package app.cgm.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ProgressCardBinding
import app.cgm.data.CoachResponse
import app.cgm.data.TimelineInsight
import app.cgm.data.TimelineInsightParameter
import com.obvivio.basic.R
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.getParsedColor
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils

class SummaryViewHolder private constructor(private val binding: ProgressCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    init {
        bindClickListeners()
    }

    /**
     * A rotation of 0 means expanded and 180 means collapsed, animated over 400 ms. A null
     * iconView makes this a no-op.
     */
    private fun animateChevron(iconView: View?, expand: Boolean) {
        iconView?.animate()?.rotation(if (expand) 0f else 180f)?.setDuration(400)?.setInterpolator(
            AccelerateDecelerateInterpolator()
        )?.start()
    }

    private fun bindClickListeners() {
        binding.titleText.setOnClickListener { openTagLink(it) }
        binding.footer.setOnClickListener {
            toggleDetails(it)
        }
    }

    private fun openTagLink(view: View) {
        val deeplink = view.getTag(R.id.tag_deeplink) as String
        ObvivioApp.getInstance().openUrl(context, deeplink, null)
    }

    private fun toggleDetails(footer: View) {
        // The method returns without change when the footer carries no SummaryViewHolder tag,
        // which is the case before bind has run.
        val holder =
            footer.getTag(R.id.tag_view_holder) as? SummaryViewHolder ?: return
        val binding = holder.binding

        // Expanded state is not stored in a field. It is read from firstLabel visibility, so it
        // follows the view through recycling.
        val isExpanded = binding.firstLabel?.isVisible == true

        // On expanding, the CTA shows only if a deeplink tag is set. Collapsing always hides it.
        // For example, collapsing an expanded card with a deeplink hides firstLabel and titleText
        // and turns the chevron to 180.
        binding.titleText?.isVisible =
            !isExpanded && binding.titleText.getTag(R.id.tag_deeplink) != null
        binding.firstLabel?.isVisible = !isExpanded
        animateChevron(binding.iconImage, !isExpanded)
    }

    fun bind(timelineData: TimelineInsightParameter) {
        val timelineInsight: TimelineInsight? = timelineData.getTimelineInsight()
        val coachResponse: CoachResponse? = timelineData.getCoachResponse()

        // toggleDetails reads this tag, so the footer does nothing until bind has run at least
        // once.
        binding.footer.setTag(R.id.tag_view_holder, this)

        binding.run {
            ImageLoader.loadImage(
                context,
                timelineData.getIconUrl(),
                thumbnail,
                R.drawable.img_placeholder
            )
            fifthLabel.setText(
                ObvivioUtils.getDisplayTime(
                    DateUtils.getCalendar(timelineData.time ?: System.currentTimeMillis()).time
                )
            )
            thirdLabel.text = context.getString(
                R.string.glucose_value_format,
                (timelineData.glucoseValue ?: 0).toString()
            )

            // The group's visibility follows whether the entry has an insight.
            timelineInsight?.let {
                sixthLabel.text = timelineInsight.title
                fourthLabel.text = timelineInsight.msg
                group?.isVisible = true
            } ?: run {
                group?.isVisible = false
            }

            coachResponse?.let {
                footer?.isVisible = true
                secondLabel.text = context.getString(R.string.coach_name_format, it.coachName)
                firstLabel.text = it.coachMsg
                ImageLoader.loadImage(
                    context,
                    it.coachImgUrl,
                    photo,
                    R.drawable.img_placeholder
                )

                // The tag is cleared as well as hidden, and toggleDetails relies on this to keep
                // the CTA hidden when expanding.
                if (it.deeplink.isNullOrEmpty()) {
                    titleText?.isVisible = false
                    titleText.setTag(R.id.tag_deeplink, null)
                } else {
                    titleText?.isVisible = true
                    titleText.text = it.ctaText
                    val color = it.ctaHexCode.getParsedColor(ContextCompat.getColor(context, R.color.default_cta_color))
                    titleText.setTextColor(color)
                    titleText.setTag(R.id.tag_deeplink, it.deeplink)
                }

                // bind never changes firstLabel's visibility in this branch. A recycled holder
                // therefore keeps the expanded state it last had, and the chevron is set to match
                // it.
                animateChevron(iconImage, firstLabel?.isVisible == true)
            } ?: run {
                // Hiding firstLabel here makes the next toggle treat the card as collapsed.
                footer?.isVisible = false
                titleText?.isVisible = false
                firstLabel?.isVisible = false
            }
        }
    }

    companion object Factory {

        fun create(parent: ViewGroup): SummaryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ProgressCardBinding.inflate(inflater, parent, false)
            return SummaryViewHolder(binding)
        }
    }
}
