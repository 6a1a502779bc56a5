/*
 * Lists PlanItem entries as rows showing the plan name and a formatted monthly price, and opens
 * plan details when a row is tapped. One click listener is created in init and attached to every
 * row when its holder is created. bind stores the plan id as the row's tag, and onPlanClicked
 * reads it back to decide what to do.
 */
package plan.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextBinding15
import com.obvivio.basic.R
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils

class PlanAdapter(private val context: Context) : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    private val clickListener: View.OnClickListener
    private val inflater: LayoutInflater
    private var plans: List<PlanItem> = emptyList()

    init {
        inflater = LayoutInflater.from(context)
        clickListener = View.OnClickListener { view -> onPlanClicked(view) }
    }

    private fun onPlanClicked(view: View?) {
        // A missing tag becomes -1, which shows the invalid-plan message and calls
        // refreshAllPlanRelatedData(false) instead of launching details. A real plan id of -1
        // takes the same path.
        val plansId = (view?.getTag() as Int?) ?: -1
        if (plansId == -1) {
            ToastUtils.showMessage(R.string.invalidPlanMessage)
            PaymentUtils.refreshAllPlanRelatedData(false)
        } else {
            PlanDetailsActivity.launch(context, plansId)
        }
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(plans[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder(ImageTextBinding15.inflate(inflater, parent, false), clickListener)
    }

    fun setPlans(data: List<PlanItem>) {
        this.plans = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return plans.size
    }

    inner class PlanViewHolder internal constructor(private val binding: ImageTextBinding15, clickListener: View.OnClickListener) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            binding.getRoot().setOnClickListener(clickListener)
        }

        internal fun bind(item: PlanItem) {
            binding.subtitle.setText(item.planDisplayName)
            binding.title.setText(itemView.getContext().getString(R.string.planPricePerMonth, item.currencySymbol, item.planAmountPerMonth))
            // The untagged setTag holds the id that the click handler reads. The plan name is
            // stored under planNameTag, so the two values do not overwrite each other.
            binding.getRoot().setTag(item.planId)
            binding.getRoot().setTag(R.id.planNameTag, item.planDisplayName)
        }
    }
}
