/*
 * Shows onboarding steps in a RecyclerView below a header row of HTML subtitle text. Row 0 is the
 * header and row n shows step n-1. Steps flagged isVisible use a layout with a description and a
 * call-to-action button; the others use a compact layout with connecting dash lines above and
 * below. All call-to-action buttons share one click listener, which reads the bound step from the
 * button tag, hands its deeplink to the constructor callback and sends an analytics event.
 * updateSteps replaces the subtitle and the steps together and redraws everything.
 */
package app.diy.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.databinding.StepVerticalItemBinding as ProfileCardBinding
import app.ui.binding6.SingleTextBinding
import app.databinding.StepCtaItemBinding
import app.onboarding6.OnboardingStep
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
class OnboardingStepsAdapter(private val context: Context,
                             private var subtitle: String,
                             private val ctaClickCallback: (String?) -> Unit)
    : RecyclerView.Adapter<ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val steps = mutableListOf<OnboardingStep>()
    /**
     * Attached once per call-to-action holder in onCreateViewHolder; the tag set on each bind
     * tells it which step was clicked. With no step in the tag, the callback gets null and the
     * event name ends in 0. Step number 3 gives ob_steps_screen_step_click_3.
     */
    private val stepClickListener = View.OnClickListener { view ->
        val step = view.tag as? OnboardingStep
        ctaClickCallback(step?.ctaDeeplink)
        AnalyticsUtils2.sendEventWithExtra("diy_onboarding_v2", "user_actions",
            "ob_steps_screen_step_click_${step?.stepNumber ?: 0}")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSteps(subtitle: String, steps: List<OnboardingStep>) {
        // The subtitle and the steps are both replaced before the full refresh, so the header and
        // the step rows are rebound from the same update.
        this.subtitle = subtitle
        this.steps.clear()
        this.steps.addAll(steps)
        notifyDataSetChanged()
    }

    // Position 0 is the subtitle header; steps start at position 1.
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return VIEW_TYPE_SUBTITLE
        return if (steps[position - 1].isVisible) {
            VIEW_TYPE_STEP_CTA
        } else {
            VIEW_HOLDER_STEP_VERTICAL
        }
    }

    /**
     * One more than the step count, for the header, so an empty step list still shows the
     * subtitle.
     */
    override fun getItemCount(): Int = steps.size + 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is SubtitleViewHolder) {
            // The subtitle is parsed from HTML again on every bind of the header.
            holder.subtitleView.text = HtmlUtils.fromHtml(subtitle)
            return
        }

        // The index is offset by one for the header. Non-header view types are only created for
        // positions of 1 or more, so this index is in range.
        val step = steps[position - 1]
        if (holder is StepViewHolder) {
            holder.name.text = step.stepText
            holder.number.text = step.stepSectionHeader
            ImageLoader2.loadImage(context, step.iconImageUrl, holder.image)

            // The dash lines join neighbouring steps: the last row hides its bottom dash and the
            // first step row hides its top one. With 3 steps, itemCount is 4, so position 3 loses
            // its bottom dash and position 1 its top dash. A single step at position 1 loses both.
            if (position == itemCount - 1) {
                holder.dashBottom.visibility = View.GONE
            } else {
                holder.dashBottom.visibility = View.VISIBLE
            }

            if (position == 1) {
                holder.dashTop.visibility = View.GONE
            } else {
                holder.dashTop.visibility = View.VISIBLE
            }
        }

        if (holder is StepCtaViewHolder) {
            holder.cta.text = step.ctaText
            holder.name.text = step.stepText
            holder.number.text = step.stepSectionHeader
            holder.desc.text = step.stepSubtext
            // Read by stepClickListener when the button is pressed.
            holder.cta.tag = step
            ImageLoader2.loadImage(context, step.iconImageUrl, holder.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       // Any view type other than the header and call-to-action types gets the compact step
       // layout.
       return when (viewType) {
           VIEW_TYPE_SUBTITLE -> {
               SingleTextBinding.inflate(inflater, parent, false)
                   .let { SubtitleViewHolder(it) }
           }
           VIEW_TYPE_STEP_CTA -> {
                    StepCtaItemBinding.inflate(inflater, parent, false)
                   .let { StepCtaViewHolder(it).apply { setItemClickListener() } }
            }
           else -> {
               ProfileCardBinding.inflate(inflater, parent, false)
                   .let { StepViewHolder(it) }
           }
       }
    }

    /**
     * Only the call-to-action button gets a click handler; the rest of the row has none here.
     */
    private fun StepCtaViewHolder.setItemClickListener() {
        cta.setOnClickListener(stepClickListener)
    }

    /**
     * Compact step row. Unlike the call-to-action row, it has the dash views whose visibility
     * onBindViewHolder sets for each position.
     */
    open class StepViewHolder(binding: ProfileCardBinding) : ViewHolder(binding.root) {
        val number = binding.tvStepNumber
        val name = binding.tvStepName
        val image = binding.rivStepImage

        val dashTop = binding.viewDashTop
        val dashBottom = binding.viewDashBottom
    }

    class StepCtaViewHolder(binding: StepCtaItemBinding) : ViewHolder(binding.root) {
        val number = binding.tvStepNumber
        val name = binding.tvStepName
        val cta = binding.tvStepCta
        val desc = binding.tvStepDesc
        val image = binding.rivStepImage
    }

    class SubtitleViewHolder(binding: SingleTextBinding) : ViewHolder(binding.root) {
        val subtitleView = binding.text
    }

    companion object {
        private const val VIEW_HOLDER_STEP_VERTICAL = 3030
        private const val VIEW_TYPE_STEP_CTA = 3040
        private const val VIEW_TYPE_SUBTITLE = 3050
    }
}
