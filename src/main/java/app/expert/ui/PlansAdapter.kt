/*
 * Binds plans to two-text rows in a RecyclerView: a plan name, and a monthly price line that ends
 * in a bullet icon tinted with primaryColor. Each row view's tag holds its bound plan, and one
 * shared click listener reads that tag to open the plan's detail screen.
 */
package app.expert.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding2 as TwoTextBinding
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity
import com.obvivio.basic.utils.UIUtils

class PlansAdapter(private val context: Context, private val plans: List<PlansV3EachPlan>, private val primaryColor: Int) : RecyclerView.Adapter<PlansAdapter.PlanViewHolder>() {

    private val inflater by lazy { LayoutInflater.from(context) }
    /**
     * Every row shares this listener. The as? cast yields null, so nothing launches, when the tag
     * is not a plan, as on a row that was never bound.
     */
    private val clickListener by lazy { View.OnClickListener { v -> (v.getTag() as? PlansV3EachPlan)?.let { plan -> context.startActivity(PlanDetailsActivity.createIntent(context, plan, false)) } } }
    private var tintedDrawable: Drawable? = null

    override fun getItemCount(): Int {
        return plans.size
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = plans.get(position)
        holder.binding.textTwo.setText(plan.info?.displayName)
        // A missing currency falls back to the rupee sign and a missing amount to 0, so a plan
        // with no info still renders a price line.
        holder.binding.textOne.text = context.getString(R.string.p_master_s_month_home, plan.info?.currencyInfo?.symbol ?: "\u20b9", plan.info?.amount ?: 0)
        holder.binding.textOne.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, tintedDrawable, null)
        // clickListener reads this tag to know which plan was tapped.
        holder.itemView.setTag(plan)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        // This runs on every holder creation. mutate gives the drawable its own state, so the
        // color filter does not tint other users of the same resource.
        tintedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_bullet_dark_teal)?.mutate()
        tintedDrawable = UIUtils.getDrawableWithColorFilterForColor(tintedDrawable, primaryColor)
        val viewHolder = PlanViewHolder(TwoTextBinding.inflate(inflater, parent, false))
        viewHolder.itemView.setOnClickListener(clickListener)
        return viewHolder
    }

    class PlanViewHolder(val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root)
}
