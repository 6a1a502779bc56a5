/*
 * Shows a dialog of seven chips, one per three-letter day code, and reports which days are
 * checked. show() stores the default selection and the listener, then commits the fragment.
 * onViewReady() then labels each chip with its code and checks the defaults. Tapping the title
 * closes the dialog; tapping the summary collects the checked chip texts and hands them to the
 * listener.
 */
package dayselect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.google.android.material.chip.Chip
import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import app.binding3.ChipGroupBinding

/**
 * Dialog for selecting days of the week
 * */
class DaySelectionDialog : BaseBindingDialogFragment<ChipGroupBinding>(), View.OnClickListener {

    /**
     * Links each day code to its chip. It is lateinit and only assigned in onViewReady(), so
     * reading it before the view exists throws.
     */
    private lateinit var chipDayResMap: Map<String, Chip>
    private var listener: DaySelectionListener? = null
    /**
     * Set by show() before the view exists and read once in onViewReady(). Codes outside the seven
     * keys find no chip and are silently ignored.
     */
    private var selectedDays: List<String> = listOf()

    interface DaySelectionListener {
        fun onDaysSelected(days: List<String>)
    }

    override fun onViewReady() {
        val days =
            hashMapOf(
                "MON" to binding.chipSecond,
                "TUE" to binding.chipSixth,
                "WED" to binding.chipSeventh,
                "THU" to binding.chipFifth,
                "FRI" to binding.chipFirst,
                "SAT" to binding.chipThird,
                "SUN" to binding.chipFourth
            )
        chipDayResMap = days
        // The chip text is the day code itself, and onClick() reads this text back as the value it
        // reports.
        chipDayResMap.forEach { (key, chip) ->
            chip.text = key
        }
        for (selectedDay in selectedDays) {
            chipDayResMap[selectedDay]?.isChecked = true
        }

        binding.titleText.setOnClickListener(this)
        binding.summaryText.setOnClickListener(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChipGroupBinding {
        return ChipGroupBinding.inflate(inflater, container, false)
    }

    fun show(
        fragmentManager: FragmentManager,
        defaultSelection: List<String>,
        listener: DaySelectionListener
    ) {
        // Both fields must be set before the commit, because onViewReady() reads selectedDays when
        // the view is created later.
        this.selectedDays = defaultSelection
        this.listener = listener
        FragmentUtils.showDialogFragmentCommit(
            fragmentManager,
            this,
            this::class.java.name,
            true
        )
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        when (v.id) {
            binding.titleText.id -> {
                dismissAllowingStateLoss()
            }
            binding.summaryText.id -> {
                // Walks chipGroup's children in layout order, not Monday-to-Sunday order, so the
                // reported list follows that order. Every child is cast to Chip, so any other view
                // type in the group throws ClassCastException.
                val selectedDays = binding.chipGroup.children
                    .map {
                        it as Chip
                    }
                    .filter {
                        it.isChecked
                    }
                    .map {
                        it.text.toString()
                    }
                    .toList()
                // With no day checked, a toast is shown, the listener is not called and the dialog
                // stays open.
                if (selectedDays.isEmpty()) {
                    ToastUtils.showMessage(getString(R.string.selectDaysError))
                    return
                }
                listener?.onDaysSelected(selectedDays)
                dismissAllowingStateLoss()
            }
        }
    }

}
