/*
 * Lists other plan cards, leaving view setup to PlanCardRenderer and sharing one click listener
 * across all cards. A click reads the card from the view's tag, opens its action URL, and logs
 * analytics only when both pitched-plan flags are true.
 */
package app.plandetail.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.telvoria.PlanCardOther
import com.obvivio.base.BaseApplication
import com.obvivio.plans_cards_ui.PlanCardRenderer
import plan.details.PlanDetailsAnalytics
import ui.plans.MealPlanCardBinding

class PlansAdapter(context: Context, private val isPitchedPlan: Boolean, private val isPitchedPlanTab: Boolean, private val list: List<PlanCardOther>) :
        RecyclerView.Adapter<PlansAdapter.PlanCardHolder>() {
    class PlanCardHolder(val binding: MealPlanCardBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanCardHolder = PlanCardHolder(
            MealPlanCardBinding.inflate(inflater, parent, false)
    )

    override fun getItemCount() = list.size
    override fun onBindViewHolder(holder: PlanCardHolder, position: Int) {
        // Because one listener serves every card, per-card data must reach it through the view tag
        // rather than the position.
        PlanCardRenderer.bindOtherPlanCard(holder.binding, list[position], clickListener)
    }

    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        val planCard = view.tag as? PlanCardOther
        val action = planCard?.action
        action?.let {
            BaseApplication.getInstance().openUrl(view.context, action, null)
            if((isPitchedPlan && isPitchedPlanTab)) {
                    // Both flags are true here, so the event is recorded with true, true.
                    PlanDetailsAnalytics.trackClick(isPitchedPlan, isPitchedPlanTab, "secondary_plan_card")
                }
            }
    }
}
