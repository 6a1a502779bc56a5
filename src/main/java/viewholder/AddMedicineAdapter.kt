/*
 * Supplies a RecyclerView with exactly one row, inflated from SingleTextBinding, whose text view
 * calls onAddMedicineClicked when tapped. Creation inflates the row, and binding wires the tap.
 */
package viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding6.SingleTextBinding

class AddMedicineAdapter(
    private val context: Context,
    private val text: String,
    private val onAddMedicineClicked: () -> Unit
) : RecyclerView.Adapter<AddMedicineViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: AddMedicineViewHolder, position: Int) {
        // Set on every bind, so a recycled holder gets the same callback again.
        holder.addButton.setOnClickListener {
            onAddMedicineClicked()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddMedicineViewHolder {
        val binding = SingleTextBinding.inflate(inflater, parent, false)
        return AddMedicineViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return 1
    }
}
