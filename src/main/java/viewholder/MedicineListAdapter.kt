/*
 * Shows Medicine items as cards, each with a small thumbnail and a capitalized name, and sends a
 * tapped card's Medicine to MedicineListViewModel.selectMedicine. setMedicines swaps in a new list
 * and redraws every row. During binding, each holder stores its Medicine in the tags of two views.
 * One shared click listener reads that tag back. When the tag is not a Medicine, the listener
 * shows an error toast instead of selecting anything.
 */
package viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding.RoundedImageCardBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.presentation.viewmodels.MedicineListViewModel
import medicine.ui2.loadMedicineImageSmall
import medicine.ui2.setCapitalizedName

class MedicineListAdapter(
    private val context: Context,
    private val medicineListViewModel: MedicineListViewModel
) : RecyclerView.Adapter<MedicineListAdapter.MedicineViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Replaced wholesale by setMedicines; starts empty, so getItemCount is 0 until data arrives.
     */
    private var medicines = listOf<Medicine>()
    /**
     * Shared by every holder and relies on bind having put the Medicine in the tapped view's tag;
     * a view with no tag, or a tag of another type, takes the error branch.
     */
    private val onItemClickListener = View.OnClickListener { v ->
        val medicine = v.tag as? Medicine
        if (medicine == null) {
            try {
                Toast.makeText(v.context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Toasts belong on the main thread; log when one is shown from elsewhere
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // An exception thrown while showing the toast is reported rather than rethrown, so
                // it does not escape the click handler.
                CrashReporter.logException(e, true)
            }
        } else {
            medicineListViewModel.selectMedicine(medicine)
        }
    }

    override fun onBindViewHolder(holder: MedicineViewHolder, position: Int) {
        holder.bind(medicines[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicineViewHolder {
        val binding = RoundedImageCardBinding.inflate(inflater, parent, false)
        return MedicineViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMedicines(data: List<Medicine>) {
        medicines = data
        // Full refresh with no diffing: every visible row rebinds even if only one item changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return medicines.size
    }

    inner class MedicineViewHolder(private val binding: RoundedImageCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(medicine: Medicine) {
            // Both the card and its image carry the item, since either one can receive the click.
            binding.root.tag = medicine
            binding.imageView.tag = medicine
            binding.ivThumb.loadMedicineImageSmall(medicine)
            binding.tvName.setCapitalizedName(medicine.name)
        }

        /**
         * Listeners are attached once per holder; the current item comes from the tag, so
         * rebinding needs no new listener.
         */
        init {
            binding.root.setOnClickListener(onItemClickListener)
            binding.imageView.setOnClickListener(onItemClickListener)
        }
    }

}
