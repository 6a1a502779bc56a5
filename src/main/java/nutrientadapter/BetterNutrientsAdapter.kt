package nutrientadapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import databinding.BetterNutrientsHeaderBinding

/**
 * The top card of the other-nutrients list: one row with the section's title, and a lock icon
 * while the nutrients are locked. The fragment adds it above the nutrient grid.
 */
class BetterNutrientsAdapter(
    context: Context,
    private var isLocked: Boolean
) : RecyclerView.Adapter<BetterNutrientsAdapter.HeaderViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    @SuppressLint("NotifyDataSetChanged")
    fun updateLockState(isLocked: Boolean) {
        this.isLocked = isLocked
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return HeaderViewHolder(BetterNutrientsHeaderBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.binding.tvTitle.setText(R.string.other_nutrients_title)
        holder.binding.ivLock.setImageResource(R.drawable.ic_lock)
        holder.binding.ivLock.visibility = if (isLocked) View.VISIBLE else View.GONE
    }

    class HeaderViewHolder(val binding: BetterNutrientsHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
