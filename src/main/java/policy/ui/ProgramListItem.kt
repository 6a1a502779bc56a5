/*
 * Wraps a policy list in one row that holds a nested RecyclerView from view binding. Each time the
 * row binds, it attaches a PolicyAdapter over every policy.
 */
package policy.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config.model.PlanPolicy
import app.ui.binding5.RecyclerContainerBinding

class ProgramListItem(
    private val policies: List<PlanPolicy>
) : RecyclerView.Adapter<ProgramListItem.PolicyViewHolder>() {

    override fun onBindViewHolder(holder: PolicyViewHolder, position: Int) {
        holder.policyRecyclerView.apply {
            // Here, context is the nested RecyclerView's own context, because this adapter keeps
            // no Context field.
            adapter = PolicyAdapter(context, policies)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyViewHolder {
        val binding = RecyclerContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PolicyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return 1
    }

    class PolicyViewHolder(binding: RecyclerContainerBinding) : RecyclerView.ViewHolder(binding.root) {
        val policyRecyclerView: RecyclerView = binding.recyclerView
    }

}
