/*
 * Shows a cancelable dialog that lists subscription plans in a RecyclerView and reports the chosen
 * plan's tag and recurring flag to a listener. The init block fixes the inflater, colors and
 * content view, and show() attaches the list each time it runs. The adapter stores each PlanItem
 * in its row's tag, so one shared click handler reads the plan back from the clicked view.
 * Disabled plans are dimmed, lose their arrow and get no click listener.
 */
package com.obvivio.basic.payment

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerListBinding
import databinding.SubscriptionPlanItemBinding as RelativeImageBinding
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R
import payment.PlanItem

class SubscriptionPlansDialog(context: Context, subscriptionPlans: List<PlanItem>,
                              optionsClickListener: PlanOptionsListener) : Dialog(context, R.style.SubscriptionPlansDialogTheme) {
    private var plans: List<PlanItem>
    private val inflater: LayoutInflater
    private val listener: PlanOptionsListener
    /**
     * Both colors are resolved once from the constructor context and reused for every row.
     */
    private val disabledColor : Int
    private val enabledColor : Int
    private val binding: RecyclerListBinding

    init {
        this.listener = optionsClickListener
        this.plans = subscriptionPlans

        inflater = LayoutInflater.from(context)
        enabledColor = ContextCompat.getColor(context, R.color.black)
        disabledColor = ContextCompat.getColor(context, R.color.medium_gray)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding = RecyclerListBinding.inflate(inflater, null, false)
        setContentView(binding.root)
    }

    /**
     * The list is attached after super.show(), and each call builds a new layout manager and
     * adapter over the same plans.
     */
    override fun show() {
        super.show()
        val rvTimeTable = binding.recyclerView
        val llm = LinearLayoutManager(context)
        rvTimeTable.layoutManager = llm
        rvTimeTable.adapter = PlanAdapter(plans)
    }

    interface PlanOptionsListener {
        fun onPlanSelected(tag: String, isRecurring: Boolean)
    }

    private inner class PlanAdapter(private val plans: List<PlanItem>) :
        RecyclerView.Adapter<PlanViewHolder>() {
        /**
         * One listener instance serves every row, and the row's tag tells which plan was clicked.
         */
        private val clickListener = View.OnClickListener { view -> onPlanClicked(view) }

        private fun onPlanClicked(view: View) {
            val item = view.tag
            // The type check also rejects a null tag, and disabled plans are ignored even if a
            // click reaches this point.
            if (item is PlanItem && !item.disabled) {
                AnalyticsUtils.sendEventWithExtra("plan_checkout", "recurring_option",
                    if (item.recurring) "subscription" else "one_time_payment")
                // The dialog is dismissed before the listener is called, so the callback runs with
                // the dialog already closing.
                dismiss()
                listener.onPlanSelected(item.tag, item.recurring)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
            val subPlanBinding = RelativeImageBinding.inflate(inflater, parent, false)

            return PlanViewHolder(subPlanBinding)
        }

        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            val plan = plans[position]

            holder.titleView.text = plan.title
            holder.subtitleView.text = plan.subtitle

            holder.container.tag = plan

            // The title always uses the gray color. Enabled and disabled rows differ in alpha (1
            // versus 0.4), subtitle color, click listener and arrow visibility.
            holder.titleView.setTextColor(disabledColor)
            if (!plan.disabled) {
                holder.container.isEnabled = true
                holder.titleView.alpha = 1f
                holder.subtitleView.alpha = 1f
                holder.subtitleView.setTextColor(enabledColor)
                holder.container.setOnClickListener(clickListener)
                holder.arrowView.visibility = View.VISIBLE
            } else {
                holder.container.isEnabled = false
                holder.titleView.alpha = 0.4f
                holder.subtitleView.alpha = 0.4f
                holder.subtitleView.setTextColor(disabledColor)
                // Rows are recycled, so a listener set while the row showed an earlier enabled
                // plan is cleared here.
                holder.container.setOnClickListener(null)
                holder.arrowView.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return plans.size
        }
    }

    inner class PlanViewHolder(planBinding: RelativeImageBinding) : RecyclerView.ViewHolder(planBinding.root) {
        val container: View = planBinding.clContainer
        val titleView: TextView = planBinding.tvPlanTitle
        val subtitleView: TextView = planBinding.tvPlanSubtitle
        val arrowView: ImageView = planBinding.ivArrow
    }
}
