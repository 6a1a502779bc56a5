/*
 * Shows a weight entry form under an assistant message, with a text field, a kg/lbs spinner, step
 * buttons and a submit button. bindMessage fills the field from the profile weight, installs a
 * fresh spinner adapter and resets ignoreNextSelection. onItemSelected then converts the shown
 * value when the unit changes. onClick reads the field and spinner on each tap to step the value
 * or to save it through WeightTrackerUtils; a successful save calls the listener's showRetry with
 * the bound message, and the keyboard's Done action takes the same submit path.
 */
package assistant.bookingslots

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import app.binding3.FormInputBinding

import chat.ChatView

import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.renmeNex.data.model.SourceType
import com.obvivio.profile_units.WeightUnit
import java.util.Locale

class WeightLogViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) :
    BaseMessageViewHolder<FormInputBinding>(
        FormInputBinding.inflate(
            layoutInflater,
            parent,
            false
        ), linkMovement
    ), View.OnClickListener, AdapterView.OnItemSelectedListener {

    private var currentMessage: MessageUIModel? = null
    /**
     * False right after a bind. The first spinner callback only sets it, so the selection that
     * follows installing the adapter does not convert the weight.
     */
    private var ignoreNextSelection: Boolean = false

    /**
     * Returning true marks Done as handled after forwarding it to the submit branch of onClick.
     */
    private val actionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClick(binding.submitButton)
            true
        } else {
            false
        }
    }

    private fun setWeightText(weight: Float) {
        binding.etWeight.setText(String.format(Locale.US, "%.1f", weight))
    }

    override fun onClick(v: View?) {
        v ?: return
        // Computed on every click, though only the submit branch uses it: the current date in
        // storage format.
        val log_date = ObvivioUtils.getStorageDateStringFromDate(DateUtils2.getCalendar())
        val weightString = binding.etWeight.text.toString()
        // Empty or non-numeric input falls back to 25, so a step from an empty field shows 24.5 or
        // 25.5.
        var weight = weightString.toFloatOrNull() ?: 25f
        // Position 0 is kg, matching the order of the list built in bindMessage.
        val unit =
            if (binding.spinner.selectedItemPosition == 0) WeightUnit.KG else WeightUnit.POUNDS
        when (v.id) {
            binding.rightIcon.id -> {
                // decrement the value
                val newWeight: Float =
                    (weight - 0.5).toFloat()
                // E.g. 70.0 becomes 69.5, and formatting keeps one decimal.
                setWeightText(newWeight)
            }
            binding.leftIcon.id -> {
                // increment the value
                val newWeight: Float =
                    (weight + 0.5).toFloat()
                setWeightText(newWeight)
            }
            // The raw field text, not the parsed or fallback value, is handed to
            // addWeightFromInput; only a true result leads to showRetry.
            binding.submitButton.id -> {
                //  update the weight and notify
                if (WeightTrackerUtils.addWeightFromInput(
                        context,
                        weightString,
                        log_date,
                        unit,
                        null,
                        null,
                        SourceType.MANUAL.value
                    )
                ) {
                    currentMessage?.let {
                        listener.showRetry(it)
                    }
                }
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner already shows the new unit. A shown lbs means the field held kg and is
        // converted to pounds; a shown kg means the reverse.
        if (ignoreNextSelection) {
            val unit =
                if (binding.spinner.selectedItemPosition == 0) WeightUnit.KG else WeightUnit.POUNDS
            // Text that is not a number leaves the field untouched.
            val weight = binding.etWeight.text.toString().toDoubleOrNull() ?: return
            val newWieight = if (unit == WeightUnit.POUNDS) {
                AppUtils2.convertKgToPound(weight)
            } else {
                AppUtils2.convertPoundToKg(weight)
            }
            val editText = binding.etWeight
            setWeightText(newWieight.toFloat())
            // Moves the cursor to the end of the rewritten text so further typing appends.
            editText.setSelection(editText.text.toString().length)
        } else {
            ignoreNextSelection = true
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        // An action result of 1 hides the form; otherwise the whole form is rebuilt from the
        // profile and the message.
        if (message.actionResult != 1) {
            val pref: AppPreferences = ObvivioApp.getInstance().profile
            currentMessage = message
            binding.inputLayout?.visibility = View.VISIBLE
            setWeightText(pref.weight)
            val weights = listOf(context.getString(R.string.unit_kg), context.getString(R.string.unit_lbs))
            val adapter: ArrayAdapter<String> = ArrayAdapter<String>(context, R.layout.spinner_item, weights)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner.adapter = adapter
            binding.spinner.onItemSelectedListener = this
            binding.rightIcon.setOnClickListener(this)
            binding.leftIcon.setOnClickListener(this)
            binding.submitButton.setOnClickListener(this)
            binding.etWeight.setOnEditorActionListener(actionListener)
            // Reset after the adapter and listener are set, so the callback caused by this bind is
            // the one that gets ignored.
            ignoreNextSelection = false
        } else {
            binding.inputLayout?.visibility = View.GONE
        }
    }

    override fun setRootVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.viewAssistantMsg.header.root.visibility = visibility
    }
}
