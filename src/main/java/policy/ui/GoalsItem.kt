/*
 * Renders a single plan-benefits card made of a title and one detail text view per benefit string,
 * each parsed from HTML, then reports the section view to analytics. fromReportScreen picks which
 * of two trackers receives the "plan_benefits" event.
 */
package policy.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import core.R
import app.config.model.PlanBenefits
import com.obvivio.base.utils.HtmlUtils
import valbevel.utils.ColorHelper
import valbevel.utils.ValbeVelAnalytics

class GoalsItem(
    private val context: Context,
    private val data: PlanBenefits,
    private val fromReportScreen: Boolean
) : RecyclerView.Adapter<GoalsItem.PlanBenefitsViewHolder>() {

    override fun onBindViewHolder(holder: PlanBenefitsViewHolder, position: Int) {
        holder.titleView.text = data.title ?: ""
        // Clearing first stops a rebind from stacking a second copy of every benefit view.
        holder.benefitsContainer.removeAllViews()
        data.benefits?.forEach {
            val benefitView = ColorHelper.createDetailTextView(context)
            benefitView.text = HtmlUtils.fromHtml(it)

            holder.benefitsContainer.addView(benefitView)
            // This is set inside the loop, so the container becomes visible only once at least one
            // benefit exists. A null or empty list leaves its visibility as it was.
            holder.benefitsContainer.visibility = View.VISIBLE
        }

        if(fromReportScreen) {
            ValbeVelAnalytics.trackFenlalioSkuPageSection("plan_benefits")
        } else {
            ValbeVelAnalytics.trackPostCompletionSkuPageSection("plan_benefits")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanBenefitsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.plan_benefits, parent, false)
        return PlanBenefitsViewHolder(view)
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, and position is never read.
        return 1
    }

    class PlanBenefitsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = itemView.findViewById(R.id.tv_plan_benefit)
        val benefitsContainer: LinearLayout = itemView.findViewById(R.id.ll_benefits)
    }

}
