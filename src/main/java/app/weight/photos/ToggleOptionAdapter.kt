/*
 * Shows a row of selectable toggle chips and tracks which one is selected. `setOptions` replaces
 * the list and starting index and rebinds everything. Each bound chip carries its option and
 * position as view tags. One shared click listener reads those tags, moves the selection and
 * reports the chosen option to `OnToggleOptionListener`, but only when the network is available.
 * `getSelectedOptionId` turns the current index into a measure id, or -1.
 */
package app.weight.photos

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding6.TextViewBinding
import app.weight.response.WeightToggle
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils

class ToggleOptionAdapter(
        private val context: Context,
        private val listener: OnToggleOptionListener
) : RecyclerView.Adapter<ToggleOptionAdapter.ToggleOptionViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val options = mutableListOf<WeightToggle.ToggleOption>()
    /**
     * An index into `options`. `setOptions` does not check its range against the list, so it may
     * point past the end.
     */
    private var selectedPosition = 0

    interface OnToggleOptionListener {
        fun onToggleOptionSelected(toggleOption: WeightToggle.ToggleOption)
    }

    class ToggleOptionViewHolder(val binding: TextViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(data: List<WeightToggle.ToggleOption>, selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        options.clear()
        options.addAll(data)
        notifyDataSetChanged()
    }

    fun getSelectedOptionId(): Int {
        return try {
            // An empty list or an out-of-range index throws here, which is logged and yields -1. A
            // null `measureId` also yields -1.
            options[selectedPosition].measureId ?: -1
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
            -1
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: ToggleOptionViewHolder, position: Int) {
        val option = options[position]
        // Options with a blank name are hidden with `GONE` but still take a position, so indices
        // stay aligned with `options`.
        if (!option.name.isNullOrBlank()) {
            holder.binding.root.apply {
                visibility = View.VISIBLE
                setOnClickListener(chipViewClickListener)
                // These tags are how the shared click listener knows which option and index a
                // tapped chip stands for.
                setTag(R.id.tv_toggle_option_data, option)
                setTag(R.id.tv_toggle_option_position, position)
            }

            holder.binding.textView.apply {
                text = option.name
                isSelected = position == selectedPosition
            }
        } else {
            holder.binding.root.apply {
                visibility = View.GONE
                // Clears the option tag so a reused view holds no stale option.
                setTag(R.id.tv_toggle_option_data, null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleOptionViewHolder {
        val binding = TextViewBinding.inflate(inflater, parent, false)
        return ToggleOptionViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    private val chipViewClickListener = View.OnClickListener clickListener@ { view: View ->
        val option = view.getTag(R.id.tv_toggle_option_data)
        val toggleOption = if (option is WeightToggle.ToggleOption) option else null
        val position = view.getTag(R.id.tv_toggle_option_position)
        val pos = if (position is Int) position else null
        val currentPosition =  selectedPosition

        // Tapping the chip that is already selected does nothing and does not notify the listener.
        if (pos != null && currentPosition == pos) {
            return@clickListener
        }

        if (toggleOption != null) {
            if (BaseUtils.isNetworkAvailable()) {
                selectedPosition = pos ?: 0
                listener.onToggleOptionSelected(toggleOption)
                // Rebinds every chip so that `isSelected` moves from the old chip to the new one.
                notifyDataSetChanged()
            } else {
                // Offline taps leave the selection and the listener untouched.
                ObvivioUtils.showNoInternetMessage()
            }
            return@clickListener
        }

        // Reached only when the tapped view has no valid option tag. The case is logged and a
        // generic error toast is shown.
        val ex = Exception("toggleOption is null on chipViewClickListener")
        ErrorLogger.logException(ex)
        try {
            Toast.makeText(
                context,
                StringResourceIds.toast_error_message,
                Toast.LENGTH_SHORT
            ).show()
            // This check runs after the toast is shown and only adds a debug log.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Any failure while showing the toast is reported instead of being thrown from the
            // click handler.
            ErrorLogger.reportException(e, true)
        }
    }
}
