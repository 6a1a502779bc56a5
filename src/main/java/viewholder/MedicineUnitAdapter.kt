/*
 * Lists MedicineUnit entries as avatar rows, each showing a thumbnail and a capitalized unit name.
 * Tapping a row passes its unit to MedicineUnitListViewModel.setSelectedUnit. setUnits copies the
 * incoming list and redraws all rows. onBindViewHolder stores the unit in the root view's tag, and
 * the one listener attached in onCreateViewHolder reads it back. A row whose tag is not a
 * MedicineUnit gets an error toast instead of a selection.
 */
package viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding.RoundedAvatarBinding
import app.medicine.model.MedicineUnit
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.trackers.medicine.presentation.viewmodels.MedicineUnitListViewModel
import medicine.reminder.MedicineScheduler
import medicine.ui2.MedicineViewBindings

class MedicineUnitAdapter(
    private val context: Context,
    private val medicineUnitListViewModel: MedicineUnitListViewModel
) : RecyclerView.Adapter<MedicineUnitViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds a copy made in setUnits, so later changes to the caller's list do not reach the
     * adapter until setUnits is called again.
     */
    private var units = mutableListOf<MedicineUnit>()
    private val onItemClickListener = View.OnClickListener { v ->
        val medicineUnit = v.tag as? MedicineUnit
        if (medicineUnit == null) {
            try {
                Toast.makeText(v.context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Toasts belong on the main thread; log when one is shown from elsewhere
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        } else {
            medicineUnitListViewModel.setSelectedUnit(medicineUnit)
        }
    }

    override fun onBindViewHolder(holder: MedicineUnitViewHolder, position: Int) {
        val medicineUnit = units[position]
        // Only the root carries the tag, matching the only view that gets the listener in
        // onCreateViewHolder.
        holder.binding.root.tag = medicineUnit
        holder.binding.avatarImage.loadThumbnail(medicineUnit)
        MedicineViewBindings.setCapitalizedName(holder.binding.nameText, medicineUnit.unitName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicineUnitViewHolder {
        val binding = RoundedAvatarBinding.inflate(inflater, parent, false)
        // Set once at creation; because the listener reads the current unit from the tag, a
        // recycled holder still reports the unit it now shows.
        binding.root.setOnClickListener(onItemClickListener)
        return MedicineUnitViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setUnits(units: List<MedicineUnit>) {
        this.units = units.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return units.size
    }

    private fun ImageView.loadThumbnail(medicineUnit: MedicineUnit) {
        // Pixel size of R.dimen.thumbSize, or 0 when resources is null.
        val dimenThumbSize = context.resources?.getDimensionPixelSize(R.dimen.thumbSize) ?: 0
        // Loads into this ImageView using the unit's image URL, with the unit name and the size
        // computed above also passed along.
        MedicineScheduler.loadThumbImage(
            context,
            this,
            medicineUnit.imageUrl,
            medicineUnit.unitName,
            dimenThumbSize
        )
    }
}
