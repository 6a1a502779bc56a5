/*
 * Holds the inflated single-text row and exposes its text view as the tap target.
 */
package viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding6.SingleTextBinding

class AddMedicineViewHolder(private val binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root) {
    val addButton: TextView = binding.text
}
