/*
 * Shows one clickable row per PlanInfo, with HTML description text and an image loaded from the
 * item's title value. Each row's root carries its position as a tag, and one shared listener turns
 * that tag back into an index for onBenefitClick.
 */
package app.plandetail.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ImageRoundedTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import plan.detail.model.PlanInfo

class BenefitsAdapter(
    context: Context,
    private val benefits: List<PlanInfo>,
    private val onBenefitClick: (Int) -> Unit,
) : RecyclerView.Adapter<BenefitsAdapter.BenefitHolder>() {

    class BenefitHolder(val binding: ImageRoundedTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(planBenefit: PlanInfo, itemPosition: Int) {
            // The tag is rewritten on every bind, so a recycled view reports its current position,
            // not the one it was created for.
            binding.root.tag = itemPosition
            binding.titleText.text = HtmlUtils.fromHtml(planBenefit.description)
            ImageLoader2.loadImage(binding.root.context, planBenefit.title, binding.photo)
        }
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitHolder = BenefitHolder(
        ImageRoundedTextBinding.inflate(inflater, parent, false).apply {
            root.setOnClickListener(clickListener)
        })

    override fun getItemCount() = benefits.size
    override fun onBindViewHolder(holder: BenefitHolder, position: Int) {
        holder.bind(benefits[position], position)
    }

    private val clickListener: View.OnClickListener = View.OnClickListener {
        val itemPosition = it?.getTag() as? Int
        // A missing or non-Int tag, or an index at or past the list size, falls back to 0; for
        // example, tag 5 with three benefits reports 0.
        onBenefitClick.invoke(itemPosition?.takeIf { it2 -> it2 < benefits.size } ?: 0)
    }

}
