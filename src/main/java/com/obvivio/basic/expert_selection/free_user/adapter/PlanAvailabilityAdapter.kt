/*
 * Lists plans as tappable rows, each showing the plan's display name, its monthly price and a
 * forward arrow tinted with primaryColor; a tap opens the plan detail screen. onBindViewHolder
 * stores the plan as the row view's tag, and one shared click listener reads it back, so no
 * adapter position lookup is needed. The tinted arrow is prepared in onCreateViewHolder, which
 * RecyclerView always calls before binding a new holder.
 */
package com.obvivio.basic.expert_selection.free_user.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity
import com.obvivio.basic.utils.UIUtils
import mk.PlanAvailabilityItemBinding

internal class PlanAvailabilityAdapter(val context : Context,
                                       private val plans : List<PlansV3EachPlan>,
                                       private val primaryColor : Int
) : RecyclerView.Adapter<PlanAvailabilityAdapter.PlanViewHolder>() {

    /**
     * Replaced on every onCreateViewHolder call; each bind attaches whichever instance is current,
     * so several rows can end up sharing one drawable.
     */
    private var tintedDrawable: Drawable? = null
    private val inflater : LayoutInflater by lazy { LayoutInflater.from(context) }

    private val clickListener : View.OnClickListener by lazy {
        View.OnClickListener{ view: View ->
            val plan = view.tag as? PlansV3EachPlan ?: return@OnClickListener
            context.startActivity(PlanDetailsActivity.getIntent(context, plan, false))
        }
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = plans[position]
        holder.binding.tvPlanName.text = plan.info?.displayName

        // Missing currency info falls back to the rupee sign, and a missing amount to 0; for
        // example, a null info gives plan_per_month_price formatted with "₹" and 0.
        val symbol = plan.info?.currencyInfo?.symbol ?: "₹"
        holder.binding.tvPlanPrice.text = context.getString(R.string.plan_per_month_price, symbol, plan.info?.amount ?: 0)
        // The arrow sits in the end slot, which follows text direction.
        holder.binding.tvPlanPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, tintedDrawable, null)

        // Read back by clickListener when the row is tapped.
        holder.itemView.tag = plan

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        // Mutated so the tint does not affect other users of the drawable
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_forward_in_circle)?.mutate()
        tintedDrawable = drawable
        // Tints the mutated arrow with primaryColor through UIUtils and keeps the result for the
        // bindings that follow.
        tintedDrawable = UIUtils.getDrawableWithColorFilterForColor(drawable, primaryColor)

        val binding = PlanAvailabilityItemBinding.inflate(inflater, parent, false)
        val viewHolder = PlanViewHolder(binding)
        // The same listener instance serves every row and finds its plan through the view tag.
        viewHolder.itemView.setOnClickListener(clickListener)
        return viewHolder
    }

    override fun getItemCount(): Int = plans.size


    class PlanViewHolder(val binding: PlanAvailabilityItemBinding) : RecyclerView.ViewHolder(binding.root)
}
