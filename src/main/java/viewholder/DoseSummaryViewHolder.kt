/*
 * Binds a dose row, putting the label into the secondary text and the timing, formatted by
 * MedicineScheduler, into the primary text; the icon is exposed for the adapter's menu.
 */
package viewholder

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextPairBinding
import medicine.reminder.MedicineScheduler

class DoseSummaryViewHolder(private val binding: ImageTextPairBinding) : RecyclerView.ViewHolder(binding.root){
    val overflowMenuIcon: ImageView = binding.imageIcon

    fun bind(count: String, time: Int) {
        binding.secondaryText.text = count
        binding.primaryText.text = MedicineScheduler.getFormattedTime(time)
    }
}
