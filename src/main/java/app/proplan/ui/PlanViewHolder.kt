package app.proplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.pro_plan.data.Items
import planbindings.PlanBinding

/**
 * [create] inflates the item layout and returns a new [PlanViewHolder].
 * [bind] fills the item views from an [Items] entry and tags the item view with its position.
 */
class PlanViewHolder private constructor(private val binding: PlanBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    /**
     * The placeholder is shown until the icon loads.
     */
    fun bind(data: Items, itemPosition: Int) {
        ImageLoader.loadImage(
            context,
            data.iconImageUrl,
            binding.ivIcon,
            R.drawable.placeholder
        )
        binding.tvTitle.text = data.title
        binding.tvSubtitle.text = data.subTitle
        // The item view is the binding root, so this is the tag the adapter's listener reads.
        itemView.setTag(R.id.positionTag, itemPosition)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): PlanViewHolder {
            return PlanViewHolder(PlanBinding.inflate(inflater, parent, false))
        }
    }
}
