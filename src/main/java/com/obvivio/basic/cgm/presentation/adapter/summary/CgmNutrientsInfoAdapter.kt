/*
 * Shows a nutrition breakdown as one header row followed by one row per pfcfInfo entry. setInfo
 * replaces the whole NutritionInfo and redraws. getItemViewType marks position 0 as the header, so
 * onCreateViewHolder builds a TextView header holder there and item holders elsewhere.
 * onBindViewHolder then shifts item positions down by one.
 */
package com.obvivio.basic.cgm.presentation.adapter.summary

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.tracking.model.CGMTagSummaryData
import com.obvivio.basic.databinding.CgmNutrientsItemBinding
import com.obvivio.common_ui.CommonTypes
import com.obvivio.common_ui.databinding.CommonHeaderBinding

class CgmNutrientsInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var info: CGMTagSummaryData.NutrientsData.NutritionInfo? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setInfo(info: CGMTagSummaryData.NutrientsData.NutritionInfo?) {
        this.info = info
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Counts the header plus the entries, so three entries give four rows. A null info, a null
        // list or an empty list gives zero rows, so a header is never shown alone.
        return info?.pfcfInfo?.takeIf { it.isNotEmpty() }?.size?.plus(1) ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) CommonTypes.HEADER.ordinal else CommonTypes.ITEM.ordinal
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The header root is a TextView, since its init block sets text on it directly; the safe
        // cast skips binding for any other view.
        if (holder is HeaderViewHolder) {
            (holder.itemView as? TextView)?.text = info?.header
        }
        if (holder is ItemViewHolder) {
            // Position 1 maps to entry 0. If the list is shorter than expected, getOrNull leaves
            // the row's previous contents in place.
            info?.pfcfInfo?.getOrNull(position - 1)?.let { data ->
                holder.bind(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == CommonTypes.HEADER.ordinal) {
            val headerBinding = CommonHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The header text is set when the holder is created and refreshed on every bind, so a
            // later setInfo with a new header is shown.
            HeaderViewHolder(binding = headerBinding, headerText = info?.header)
        } else {
            val adjustmentsBinding = CgmNutrientsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(adjustmentsBinding)
        }
    }

    inner class HeaderViewHolder(binding: CommonHeaderBinding, headerText: String?) : ViewHolder(binding.root) {

        init {
            binding.root.text = headerText
            // updateLayoutParams casts to RecyclerView.LayoutParams. The root has that type
            // because it was inflated against the RecyclerView parent; any other type would throw.
            binding.root.updateLayoutParams<RecyclerView.LayoutParams> {
                bottomMargin = binding.root.context.resources.getDimensionPixelSize(R.dimen.headerBottomMargin)
            }
        }

    }

    class ItemViewHolder(val binding: CgmNutrientsItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(info: CGMTagSummaryData.NutrientsData.NutritionInfo.PfcfInfo) {
            binding.root.tag = info.icon
            binding.tvTitle.text = info.title
            binding.tvQuantity.text = info.quantity
            // The three known icon keys map to their own drawables, and any other value falls back
            // to the default nutrient icon.
            val icon = when (info.icon) {
                "fa-fat" -> R.drawable.icFat
                "fa-carb" -> R.drawable.icCarb
                "fa-fibre" -> R.drawable.icFibre
                else -> R.drawable.icNutrientDefault
            }
            binding.ivIcon.setImageResource(icon)
        }

    }

}
