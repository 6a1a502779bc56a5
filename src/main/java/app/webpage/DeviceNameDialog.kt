/*
 * Lets the user name a device in a bottom sheet, either by choosing a radio option or, with
 * secondRadio checked, by typing a name, and publishes the result as a DeviceNameShare event.
 * Checking secondRadio reveals editText. secondText reads and validates the name, posts it and
 * closes the sheet, while firstText only closes it.
 */
package app.webpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import app.binding3.RadioFormBinding2
import events.DeviceRequestEvent as DeviceNameShare
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils

@StabilityInferred(parameters = 0)
class DeviceNameDialog : BaseBindingBottomSheetFragment<RadioFormBinding2>(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the name read at the last confirm click; it is null when the checked radio yields no
     * text.
     */
    private var selectedDeviceName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet style is set in onCreate so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.device_name_sheet_style)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RadioFormBinding2 {
        return RadioFormBinding2.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    private fun bindListeners() {
        binding.let {
            it.secondText.setOnClickListener(this)
            it.firstText.setOnClickListener(this)
            // Only secondRadio gets the checked-change listener, so onCheckedChanged tracks that
            // button alone.
            it.secondRadio.setOnCheckedChangeListener(this)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.editText?.let {
            // editText is shown while secondRadio is checked and hidden when another radio takes
            // the check.
            if (isChecked) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return

        if (v.id == binding.secondText.id) {
            // checkedRadioButtonId is -1 when nothing is checked; findViewById then finds no view
            // and the name stays null.
            val id = binding.radioGroup.checkedRadioButtonId
            // For secondRadio the typed text is the name; for any other radio, its own label is.
            selectedDeviceName = if (id == binding.secondRadio.id) {
                binding.editText.text.toString()
            } else {
                val selectedDevice: RadioButton? = binding.radioGroup.findViewById(id)
                selectedDevice?.text?.toString()
            }

            // An empty name keeps the sheet open and shows a toast.
            if (ObvivioUtils.isEmpty(selectedDeviceName)) {
                ToastUtils.showMessage(getString(R.string.alert_select_device_name))
                return
            }

            selectedDeviceName?.let {
                shareDeviceName(it)
            }

            try {
                // Dismissal happens only after the event has been posted, and any throwable from
                // dismiss is logged.
                dismiss()
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        } else if (v.id == binding.firstText.id) {
            try {
                dismiss()
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    private fun shareDeviceName(deviceName: String) {
        // The name leaves the sheet only as a posted event, not through a listener.
        DeviceNameShare(deviceName).post()
    }
}
