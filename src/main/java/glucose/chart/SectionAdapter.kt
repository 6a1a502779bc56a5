/*
 * Shows nutrition info as one header row followed by one row per nutrient entry. Each entry row
 * has a title, a quantity and an icon chosen from the entry's icon code. setInfo swaps the whole
 * info object and redraws: with four entries the list has five rows, the header at 0 and the
 * entries at 1 to 4. A null info, or one whose items are null or empty, gives no rows.
 */
package glucose.chart

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.LabelImageBinding
import app.cgm.TagSummaryData.NutritionSection.NutritionInfo
import app.cgm.TagSummaryData.NutritionSection.NutritionInfo.PfcfInfo
import com.obvivio.basic.R
import com.obvivio.common_ui.CommonTypes
import headers.CgmHeaderBinding

class SectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var info: NutritionInfo? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setInfo(info: NutritionInfo?) {
        this.info = info
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The !! accesses run only after the null-or-empty check has passed, so items is non-empty
        // when they are read.
        return if (info?.items.isNullOrEmpty()) 0 else info!!.items!!.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) CommonTypes.HEADER.ordinal else CommonTypes.ITEM.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(info?.header)
        }
        if (holder is ItemViewHolder && info?.items != null) {
            // Entries start at position 1, so position minus one is the index, and getOrNull skips
            // binding when that index is outside the list.
            info?.items?.getOrNull(position - 1)?.let {
                holder.bind(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CommonTypes.HEADER.ordinal) {
            // Header text is read from info when the holder is created and set again in
            // onBindViewHolder.
            HeaderViewHolder(
                CgmHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                info?.header
            )
        } else {
            val binding = LabelImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(binding)
        }
    }

    inner class HeaderViewHolder(private val binding: CgmHeaderBinding, headerText: String?) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(headerText: String?) {
            binding.root.text = headerText
        }
        init {
            binding.root.text = headerText

            (binding.root.layoutParams as RecyclerView.LayoutParams).let { params ->
                params.bottomMargin =
                    binding.root.context.resources.getDimensionPixelSize(R.dimen.listItemBottomMargin)
                itemView.layoutParams = params
            }
        }
    }

    class ItemViewHolder(private val binding: LabelImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(info: PfcfInfo) {
            val icon = info.icon
            binding.root.setTag(icon)

            binding.primaryText.text = info.title
            binding.secondaryText.text = info.quantity
            // Unknown or null icon codes fall back to defaultIcon. The code itself is also kept as
            // the root's tag.
            binding.iconImage.setImageResource(
                when (icon) {
                    "fa-fibre" -> com.obvivio.basic.R.drawable.fibre
                    "fa-carb" -> com.obvivio.basic.R.drawable.carb
                    "fa-fat" -> com.obvivio.basic.R.drawable.fat
                    else -> com.obvivio.basic.R.drawable.defaultIcon
                }
            )
        }
    }
}
