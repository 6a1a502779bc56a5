/*
 * Shows a single-choice list of booking time slots followed by one phone-number input row, and
 * tracks which slot is chosen. onCreateViewHolder picks the row type from getItemViewType.
 * onBindViewHolder fills each slot row and tags its container with its position and holder, and
 * onClick reads those tags to move the highlight. selectedPosition and selectedHolder are shared
 * state: the position survives recycling, while the holder reference is dropped whenever that
 * holder is rebound. The phone field's EditText is captured at bind time so inputText can read it
 * later.
 */
package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RadioButtonBinding2 as RadioButtonBinding
import app.binding3.TextInputBinding
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.BookingUserPreference
import com.obvivio.basic.utils.Profile

class BookingPreferenceAdapter(context: Context, private val preferences: List<BookingUserPreference>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts at -1, meaning no slot is chosen. Only onClick changes it, so a preference flagged
     * isSelected is applied only while this is still -1.
     */
    var selectedPosition: Int = -1
        private set
    /**
     * The view holder currently drawn as selected, kept so onClick can restore its default style
     * without a full rebind. It is null when the selected row has been rebound to another
     * position.
     */
    private var selectedHolder: TimingViewHolder? = null

    private val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    private val defaultTextColor = ContextCompat.getColor(context, R.color.timing_text_default)
    private val selectedTextColor = ContextCompat.getColor(context, R.color.timing_text_selected)

    private fun resetRowStyle(holder: TimingViewHolder) {
        holder.slotNameView.setTextColor(defaultTextColor)
        holder.slotTimingsView.setTextColor(defaultTextColor)
        holder.slotNameView.setTypeface(null, Typeface.NORMAL)
        holder.slotTimingsView.setTypeface(null, Typeface.NORMAL)
        holder.radioButton.isChecked = false
    }

    private fun applySelectedStyle(holder: TimingViewHolder) {
        holder.slotNameView.setTextColor(selectedTextColor)
        holder.slotTimingsView.setTextColor(selectedTextColor)
        holder.slotNameView.setTypeface(mediumTypeface)
        holder.slotTimingsView.setTypeface(mediumTypeface)
        holder.radioButton.isChecked = true
    }

    /**
     * Set only when the phone row is bound; until then inputText returns an empty string.
     */
    private var phoneInput: EditText? = null
    val inputText: String
        get() = (phoneInput?.getText() ?: "").toString()

    val userProfile: Profile
        get() {
            return ObvivioApp.getInstance().getProfile()
        }

    override fun getItemCount(): Int {
        // Counts the preferences plus the phone row at position size.
        return preferences.size + 1
    }

    /**
     * Type 1 is the trailing phone row at index size and type 0 is every slot row;
     * onCreateViewHolder branches on these same values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == preferences.size) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bind writes the profile's stored phone number into the field and keeps the EditText
        // so inputText reads the live text.
        if (holder is app.adapters.PhoneInputViewHolder) {
            phoneInput = holder.input
            holder.input.setText(this.userProfile.phoneNumber)
            return
        }

        // position < size, and otherwise already checked before
        if (holder is TimingViewHolder) {
            val pref = preferences.get(position)

            holder.slotNameView.setText(pref.displayName)
            holder.slotTimingsView.setText(pref.displayTime)

            // setting up the click listener

            holder.container.setOnClickListener(this)

            // Adding holder and position data in the container so that it can be used in the click listener
            holder.container.setTag(R.id.tag_position, position)
            holder.container.setTag(R.id.tag_holder, holder)

            // The reset comes first because a recycled holder may still carry another row's
            // selected style. If this holder was the tracked selection, it no longer shows that
            // row, so the reference is cleared.
            resetRowStyle(holder)
            if (selectedHolder === holder) selectedHolder = null
            // A preselected preference is honoured only while nothing is selected, and
            // performClick goes through onClick so position and holder are set in one place.
            // Example: with prefs [A, B(isSelected)], binding B at 1 moves selectedPosition from
            // -1 to 1.
            if (pref.isSelected && selectedPosition == -1) {
                holder.container.performClick()
            } else if (position == selectedPosition) {
                applySelectedStyle(holder)
                selectedHolder = holder
            }
        }
    }

    override fun onClick(v: View) {
        // These tags are set in onBindViewHolder; a view without them, or with a non-Int position,
        // is ignored.
        val newPosition = v.getTag(R.id.tag_position) ?: return
        if (newPosition !is Int) return
        // Clicking the row that is already selected changes neither style nor state.
        if (newPosition == selectedPosition) {
            // no need to process
            return
        }
        val newHolder = v.getTag(R.id.tag_holder) ?: return
        if (newHolder is TimingViewHolder) {
            // The previous holder, if still tracked, is reset before the new one is styled, so
            // only one visible row appears checked.
            selectedHolder?.let(::resetRowStyle)
            applySelectedStyle(newHolder)
            selectedHolder = newHolder
            selectedPosition = newPosition
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val binding = RadioButtonBinding.inflate(inflater, parent, false)
            return TimingViewHolder(binding)
        }

        val binding = TextInputBinding.inflate(inflater, parent, false)
        return PhoneInputViewHolder(binding)
    }
}
