/*
 * Lists BookingSlot items as checkable time rows whose selection is held in BookingSlotViewModel,
 * not in the adapter. setSlots replaces the list and rebinds it. Binding checks a row when its
 * slot equals the view model's current bookingSlot value and disables unavailable slots. A tap
 * stores the tapped slot in the view model and rebinds every row so only the new choice stays
 * checked.
 */
package pelmetor.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import bookingslot.BookingSlotViewModel
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.rest.models.BookingSlot

class SlotsAdapter(
        private val context: Context,
        private val slotsListViewModel: BookingSlotViewModel
) : RecyclerView.Adapter<SlotViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Empty until setSlots is called, so no rows appear before then.
     */
    private var slots = listOf<BookingSlot>()

    @SuppressLint("NotifyDataSetChanged")
    private val clickListener = View.OnClickListener { v: View? ->
        val slot = v?.tag as? BookingSlot ?: run {
            try {
                Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            return@OnClickListener
        }
        slotsListViewModel.setBookingSlot(slot)
        // A full rebind is needed so the previously checked row is unchecked as well.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        // Out-of-range positions leave the row unbound. The view is cast to
        // AppCompatCheckedTextView, so the inflated layout must be one.
        val slot = slots.getOrNull(position) ?: return

        (holder.view as AppCompatCheckedTextView).text = slot.displayStartTime
        (holder.view as AppCompatCheckedTextView).tag = slot
        (holder.view as AppCompatCheckedTextView).isChecked = slot == slotsListViewModel.bookingSlot.value
        (holder.view as AppCompatCheckedTextView).isEnabled = slot.isAvailable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        return SlotViewHolder.create(inflater, parent, clickListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSlots(data: List<BookingSlot>) {
        slots = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return slots.size
    }
}
