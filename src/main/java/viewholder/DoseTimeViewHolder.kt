/*
 * Holds the add row; its root view is the TextView that the adapter makes clickable.
 */
package viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LabelBinding

class DoseTimeViewHolder(private val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root) {
    val doseTimeView: TextView = binding.root
}
