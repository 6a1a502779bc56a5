package nutrientitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import databinding.BetterNutrientsHeaderBinding

/**
 * The first section of the all-nutrients list: one row with the list's title.
 */
class NutrientsHeaderItem(context: Context) : RecyclerView.Adapter<NutrientsHeaderItem.HeaderViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return HeaderViewHolder(BetterNutrientsHeaderBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.binding.tvTitle.setText(R.string.allNutrientsTitle)
        holder.binding.ivLock.visibility = android.view.View.GONE
    }

    class HeaderViewHolder(val binding: BetterNutrientsHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
