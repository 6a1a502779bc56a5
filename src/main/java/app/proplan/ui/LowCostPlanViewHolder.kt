/*
 * View holder for a low cost plan row, filling icon, header, CTA, title and subtitle from an item.
 * Its private constructor leaves create as the only way to build one.
 */
package app.proplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.pro_plan.data.Items
import planbindings.LowCostPlanBinding

/**
 * [create] inflates the item layout and returns a new [LowCostPlanViewHolder].
 * [bind] fills the item views from an [Items] entry and tags the root view with its position.
 */
class LowCostPlanViewHolder private constructor(private val binding: LowCostPlanBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    fun bind(item: Items, itemPosition: Int) {
        ImageLoader.loadImage(
            context,
            item.iconImageUrl,
            binding.ivIcon,
            R.drawable.placeholder
        )
        // The header joins item.header and item.number through the PlanLabelFormat string
        // resource.
        val currentPlan = context.getString(
            R.string.PlanLabelFormat,
            item.header,
            item.number
        )
        binding.tvHeader.text = currentPlan
        binding.tvCta.text = item.ctaText
        binding.tvTitle.text = item.title
        binding.tvSubtitle.text = item.subTitle
        // The adapter's shared click listener reads this tag to find which item was clicked.
        binding.root.setTag(R.id.positionTag, itemPosition)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LowCostPlanViewHolder {
            // Inflates without attaching, leaving attachment to RecyclerView.
            return LowCostPlanViewHolder(
                LowCostPlanBinding.inflate(inflater, parent, false)
            )
        }
    }
}
