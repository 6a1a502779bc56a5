/*
 * Binds a list of Benefit items into card views, one card per item, and hides cards whose title is
 * null or empty. Title and subtext are rendered through HtmlUtils, and a flag chooses between a
 * colored card background and none. A benefits-viewed analytics event is logged once per adapter
 * instance, on the first bind of an item that has a title.
 */
package onboarding.coach

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.screens.ProfileCardBinding
import app.res2.CoachAnalytics
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.onboarding_growth_flow.Benefit

class BenefitAdapter(
    private val context: Context,
    private val isBackgroundChange: Boolean,
    private val isV4: Boolean,
    private val benefitList: List<Benefit>
) : RecyclerView.Adapter<BenefitAdapter.BenefitViewHolder>() {

    class BenefitViewHolder(val binding: ProfileCardBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Set after the first logged event so the analytics call fires once per adapter instead of
     * once per recycled row.
     */
    private var benefitsTracked = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val binding = ProfileCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return BenefitViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val ben = benefitList[position]

        // Empty titles collapse the card; VISIBLE is set again below because a recycled holder may
        // still carry GONE from an earlier position.
        if (ben.title.isNullOrEmpty()) {
            holder.binding.cardView.visibility = View.GONE
            return
        }

        holder.binding.cardView.visibility = View.VISIBLE

        // Falls back to the raw title if HTML parsing yields null; a missing subtext shows as
        // empty text.
        holder.binding.detailText.text = HtmlUtils.fromHtml(ben.title) ?: ben.title
        holder.binding.subtitleText.text = HtmlUtils.fromHtml(ben.subText) ?: ""

        if (isBackgroundChange) {
            holder.binding.cardView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.benefit_card_background)
            )
        } else {
            holder.binding.cardView.background = null
        }

        if (!benefitsTracked) {
            // isV4 true reports the v3 flow name, otherwise the v2 name is sent.
            val flowName = if (isV4) "onboarding_coach_flow_v3" else "onboarding_coach_flow_v2"
            CoachAnalytics.logBenefitsViewed(flowName)
            benefitsTracked = true
        }
    }

    override fun getItemCount(): Int = benefitList.size
}
