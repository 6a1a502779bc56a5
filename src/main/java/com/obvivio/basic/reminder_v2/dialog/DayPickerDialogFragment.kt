/*
 * Shows a dialog of weekday chips, pre-checks the days passed to show, and on Done hands the
 * checked chip labels to a listener before closing. show must run before the view is built,
 * because onViewReady reads the stored selection when it checks chips. onClick then reads the
 * chips back on Done, or just closes on Cancel.
 */
package com.obvivio.basic.reminder_v2.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.google.android.material.chip.Chip
import com.obvivio.base.BaseBindingDialogFragment as BaseBindingFragment
import com.obvivio.base.utils.FragmentUtils as FragmentNavUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import mk.DialogDayPickerBinding

class DayPickerDialogFragment : BaseBindingFragment<DialogDayPickerBinding>(), View.OnClickListener {

    /**
     * Keys double as chip labels, so the labels returned on Done are these same keys, such as
     * "MON".
     */
    private lateinit var chipDayResMap: Map<String, Chip>
    private var listener: DaysSelectedListener? = null
    /**
     * Defaults to empty, so no chip starts checked unless show supplied days.
     */
    private var selectedDays: List<String> = listOf()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDayPickerBinding = DialogDayPickerBinding.inflate(inflater, container, false)

    fun show(fragmentManager: FragmentManager, defaultSelection: List<String>, listener: DaysSelectedListener) {
        this.selectedDays = defaultSelection
        this.listener = listener
        FragmentNavUtils.showDialogFragmentCommit(fragmentManager, this, DayPickerDialogFragment::class.java.name, true)
    }

    override fun onViewReady() {
        chipDayResMap = mapOf(
            "MON" to binding.monChip,
            "TUE" to binding.tueChip,
            "WED" to binding.wedChip,
            "THU" to binding.thuChip,
            "FRI" to binding.friChip,
            "SAT" to binding.satChip,
            "SUN" to binding.sunChip
        )
        chipDayResMap.forEach {
            it.value.text = it.key
        }
        selectedDays.forEach {
            // Labels with no matching key are ignored, so the chip is left unchecked.
            chipDayResMap[it]?.isChecked = true
        }

        binding.cancelButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val view = v ?: return
        if (view.id == binding.cancelButton.id) {
            this.dismissAllowingStateLoss()
        } else if (view.id == binding.doneButton.id) {
            // Labels come back in the chip group's child order, not the order of the default
            // selection; every child is cast to Chip.
            val selectedDays = binding.chipGroupDays.children.map { it as Chip }
                    .filter { it.isChecked }
                    .map { it.text.toString() }.toList()
            // With nothing checked the dialog stays open and only a toast is shown.
            if (selectedDays.isEmpty()) {
                ToastUtils.showMessage(getString(R.string.selectAtLeastOneDay))
                return
            }
            // With no listener the choice is dropped, but the dialog still closes.
            listener?.onDaysSelected(selectedDays)
            this.dismissAllowingStateLoss()
        }
    }

    interface DaysSelectedListener {
        fun onDaysSelected(days: List<String>)
    }
}
