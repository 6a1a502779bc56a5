/*
 * RecyclerView adapter for low cost plan benefit rows; a click sends an analytics event with the
 * row's CTA text, then opens the row's deep link when one is set.
 */
package app.proplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.pro_plan.data.Items
import com.obvivio.basic.R

class LowCostPlanAdapter(private val context: Context, private val items: List<Items>) : RecyclerView.Adapter<LowCostPlanViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * One listener serves every row; it finds the row through the position tag that the view
     * holder's bind stores, so bind must run before a click is handled.
     */
    private val clickListener = View.OnClickListener {
        val position = it.getTag(R.id.positionTag) as Int
        CleverTapUtils.sendEventWithExtra(
            "low_cost_plan_onboarding",
            "benefit_click",
            items.get(position).ctaText
        )
        items.get(position).ctaDeeplink?.let { deepLink ->
            BaseApplication.getAppComponent().openDeepLink(context, deepLink, null)
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LowCostPlanViewHolder {
        val vh = LowCostPlanViewHolder.create(this.inflater, parent)
        // Attached once at creation, not on each bind.
        vh.itemView.setOnClickListener(this.clickListener)
        return vh
    }

    override fun onBindViewHolder(holder: LowCostPlanViewHolder, position: Int) {
        holder.bind(items[position], position)
    }
}
