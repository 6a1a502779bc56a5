/*
 * Shows booking slots as single-choice radio rows and tracks which one the user picked.
 * onBindViewHolder fills each row's time text and styles the row from selectedPosition. It also
 * tags the row container with its position and holder. onClick reads those tags back to move the
 * selection, restyling the old and new holders directly instead of rebinding. selectedPosition and
 * selectedHolder are shared by bind and click and have to point at the same row.
 */
package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RadioButtonBinding2
import com.obvivio.basic.R
import com.obvivio.basic.models.BookingCustomSlot
import com.obvivio.basic.utils.BookingUtils

/**
 * The adapter only reads preferences, and each row's position is an index into it.
 */
class CustomSlotsAdapter(context: Context,
                         private val preferences: List<BookingCustomSlot>) :
        RecyclerView.Adapter<CustomSlotsAdapter.SlotTimingViewHolder>(), View.OnClickListener {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Applied to both texts of the chosen row; resetSlot goes back to the view's default family in
     * normal style by passing null.
     */
    private val selectedTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val textColor: Int = ContextCompat.getColor(context, R.color.slotText)
    private val highlightColor: Int = ContextCompat.getColor(context, R.color.slotHighlight)

    /**
     * The holder currently drawn as chosen, or null when none is chosen or its row was rebound to
     * another slot; onClick resets it without a rebind.
     */
    private var selectedHolder: SlotTimingViewHolder? = null

    /**
     * -1 means nothing is chosen; only onClick changes it, so callers can read it but not set it.
     */
    var selectedPosition: Int = -1
        private set
    /**
     * Null when nothing is chosen, and getOrNull also gives null if the position is past the end
     * of preferences.
     */
    val selectedSlot: BookingCustomSlot?
        get() = if (selectedPosition < 0) null else preferences.getOrNull(selectedPosition)

    private fun resetSlot(viewHolder: SlotTimingViewHolder) {
        viewHolder.timingText.setTextColor(textColor)
        viewHolder.nameText.setTypeface(null, Typeface.NORMAL)
        viewHolder.timingText.setTypeface(null, Typeface.NORMAL)
        viewHolder.radioButton.isChecked = false
    }

    private fun selectSlot(viewHolder: SlotTimingViewHolder) {
        viewHolder.timingText.setTextColor(textColor)
        viewHolder.nameText.setTypeface(selectedTypeface)
        viewHolder.timingText.setTypeface(selectedTypeface)
        viewHolder.radioButton.isChecked = true
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): SlotTimingViewHolder {
        val binding = RadioButtonBinding2.inflate(inflater, parent, false)
        return SlotTimingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return preferences.size
    }

    override fun onBindViewHolder(viewHolder: SlotTimingViewHolder, position: Int) {
        val slot = preferences[position]

        val displayStartTime = slot.displayStartTime
        val displayEndTime = slot.displayEndTime
        // The time text needs both ends; if either is null the row gets an empty string, so it
        // does not keep text left over from another slot.
        val slotTiming = if (displayStartTime != null && displayEndTime != null) {
            BookingUtils.getReadableStartEndTime(displayStartTime, displayEndTime)
        } else {
            null
        }
        viewHolder.timingText.text = slotTiming ?: ""

        // Style follows the chosen position, so a recycled holder never keeps another row's state.
        if (position == selectedPosition) {
            selectSlot(viewHolder)
            selectedHolder = viewHolder
        } else {
            resetSlot(viewHolder)
            // Identity check: the reference is cleared only when this recycled holder was the one
            // drawn as chosen, so onClick won't reset a row that now shows another slot.
            if (selectedHolder === viewHolder) {
                selectedHolder = null
            }
        }

        // The name text is hidden on every row, though selectSlot and resetSlot still change its
        // typeface.
        viewHolder.nameText.visibility = View.GONE

        viewHolder.container.setOnClickListener(this)
        // Both tags are rewritten on every bind, so after recycling they give the row's current
        // position and holder.
        viewHolder.container.setTag(R.id.tagPosition, position)
        viewHolder.container.setTag(R.id.tagViewHolder, viewHolder)
    }

    override fun onClick(v: View) {
        val newSelectedPosition = v.getTag(R.id.tagPosition)
        // Tapping the row that is already chosen does nothing, and a missing or non-Int tag is
        // ignored.
        if (newSelectedPosition is Int && newSelectedPosition != selectedPosition) {
            val holder = v.getTag(R.id.tagViewHolder)
            if (holder is SlotTimingViewHolder) {
                // Example: with row 0 chosen and row 3 tapped, row 0's holder is reset, row 3's
                // holder is styled and selectedPosition becomes 3. If row 0's holder had been
                // rebound elsewhere, bind already cleared the reference and nothing is reset.
                if (selectedHolder != null) {
                    resetSlot(selectedHolder as SlotTimingViewHolder)
                }
                selectSlot(holder)
                selectedHolder = holder
                selectedPosition = newSelectedPosition
            }
        }
    }

    class SlotTimingViewHolder(binding: RadioButtonBinding2) : RecyclerView.ViewHolder(binding.root) {
        val container: LinearLayout = binding.llContainer
        val timingText: TextView = binding.tvSlotTimings
        val nameText: TextView = binding.tvSlotName
        val radioButton: RadioButton = binding.rbTiming
    }
}
