/*
 * Shows one fixed row in a RecyclerView. The holder inflates the autoSelectItem layout and binds
 * it through ImageLabelsBinding, and onBindViewHolder fills its title and subtitle from string
 * resources. The row carries no data and has no click handling, so the adapter keeps no state
 * beyond its Context.
 */
package app.expert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageLabelsBinding
import com.obvivio.basic.R

class AutoSelectAdapter(private val context: Context) : RecyclerView.Adapter<AutoSelectAdapter.AutoSelectViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoSelectViewHolder {
        return AutoSelectViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.autoSelectItem,
                parent,
                false
            )
        )
    }

    /**
     * There is always exactly one row, so the position is never read when binding.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: AutoSelectViewHolder, position: Int) {
        holder.title.text = context.getString(R.string.autoSelectTitle)
        holder.subtitle.text = context.getString(R.string.autoSelectSubtitle)
    }

    inner class AutoSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ImageLabelsBinding = ImageLabelsBinding.bind(itemView)
        val title = binding.title
        val subtitle = binding.subtitle
    }
}
