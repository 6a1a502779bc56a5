/*
 * A phone-number row that switches between a placeholder state, where only text2 shows, and an
 * input state that shows the label text3, the optional country code text1 and the input EditText.
 * The phone-number and country-code setters pick a state, and drawable-state changes of the input
 * or placeholder re-run the same choice through updateLabelState. Clicks on the view or the
 * placeholder switch to the input state and focus the input with the cursor at the end. Focus
 * queries and focus listeners are redirected to the inner input. binding is assigned in
 * onFinishInflate, so the other methods work only after XML inflation has finished.
 */
package com.obvivio.basic.onboarding.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import app.binding3.EditTextRowBinding
import android.text.TextWatcher

class BasicInfoPhoneNumberCustomView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: EditTextRowBinding
    private var showCountryCode : Boolean = false
    /**
     * Set while childDrawableStateChanged runs updateLabelState, because the visibility changes
     * made there can fire further child state callbacks.
     */
    private var isChildStateUpdating = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        isFocusable = true
        isFocusableInTouchMode = true
        // Passing this as root attaches the inflated row to this layout; until this line runs, any
        // access to binding throws.
        binding = EditTextRowBinding.inflate(LayoutInflater.from(context), this)
        binding.text2.setOnClickListener(::onPlaceholderClick)
        setOnClickListener(::onViewClick)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Any window focus change hides the keyboard while the input is focused; when the window
        // loses focus, focus moves to this container, which was made focusable above.
        if (binding.input.isFocused) {
            ViewUtils.hideKeyboard(binding.input)
            if (!hasWindowFocus) {
                requestFocus()
            }
        }
    }

    /**
     * Callers receive focus changes of the inner input, not of this container.
     */
    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        binding.input.onFocusChangeListener = onFocusChangeListener
    }

    override fun isFocused(): Boolean = binding.input.isFocused

    fun dismissKeyboard() {
        ViewUtils.hideKeyboard(binding.input)
    }

    fun setLabelColor(@ColorInt labelColor: Int) {
        binding.text3.setTextColor(labelColor)
    }

    fun setCountryCode(countryCode: String) {
        binding.text1.text = countryCode
        // Jumps straight to the input state only when the code is shown and non-blank; otherwise
        // updateLabelState decides.
        if (showCountryCode && (hasCountryCode() || countryCode.isNotBlank())) {
            showInputFields(false)
        } else {
            updateLabelState()
        }
    }

    fun setTextWatcherAdapter(textWatcherAdapter: TextWatcher) {
        binding.input.addTextChangedListener(textWatcherAdapter)
    }

    fun setPhoneNumber(phoneNumber: String) {
        binding.input.setText(phoneNumber)
        if (phoneNumber.isNotEmpty()) {
            showInputFields(false)
        } else {
            updateLabelState()
        }
    }

    fun showFocused() {
        showInputFields(true)
    }

    fun setCountryCodeClickListener(onClickListener: OnClickListener) {
        binding.text1.setOnClickListener(onClickListener)
    }

    fun setCountryCodeVisible(show: Boolean) {
        // Also read by showInputFields, so the flag affects later switches to the input state.
        showCountryCode = show
        if (show) {
            binding.text1.visibility = View.VISIBLE
        } else {
            binding.text1.visibility = View.GONE
        }
    }

    fun getPhoneNumber(): String = binding.input.text.toString()

    /**
     * Returns true when the code is hidden, so a hidden code counts as present.
     */
    fun hasCountryCode(): Boolean {
        if (!this.showCountryCode) {
            return true
        }
        val countryCode = binding.text1.text
        return !countryCode.isNullOrBlank()
    }

    fun disableEditing() {
        binding.input.apply {
            isEnabled = false
            // The int focusable property needs API 26; older devices only change enabled and
            // touch-mode focus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusable = View.NOT_FOCUSABLE
            }
            isFocusableInTouchMode = false
        }
    }

    fun setInputEnabled(enabled: Boolean) {
        binding.input.apply {
            isEnabled = enabled
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusable = if (enabled) View.FOCUSABLE_AUTO else View.NOT_FOCUSABLE
            }
            isFocusableInTouchMode = enabled
        }
    }

    fun isCountryCodeVisible(): Boolean = binding.text1.isVisible

    /**
     * @return true if entered phone number is empty.
     */
    fun isPhoneNumberEmpty(): Boolean = binding.input.text.isNullOrBlank()

    fun getCountryIsdCode(): String {
        // Returns "" whenever the code is hidden, whatever text it holds.
        return if (binding.text1.isVisible) binding.text1.text.toString() else ""
    }

    private fun updateLabelState() {
        // The placeholder appears only if the input is unfocused and blank, the placeholder is
        // currently gone and the code is blank; when the placeholder is already showing, this
        // condition fails and the input state is shown instead.
        if (!binding.input.isFocused && binding.input.text.isNullOrBlank() && binding.text2.isGone && binding.text1.text.isNullOrBlank()) {
            showHintView()
        } else {
            showInputFields(false)
        }
    }

    private fun showHintView() {
        // A gone input means the placeholder state is already showing.
        if (binding.input.isGone) {
            return
        }
        binding.text3.visibility = View.GONE
        binding.text1.visibility = View.GONE
        binding.input.visibility = View.GONE
        binding.text2.visibility = View.VISIBLE
    }

    override fun childDrawableStateChanged(child: View) {
        super.childDrawableStateChanged(child)
        // Guards against re-entry while the label state is being updated
        if (isChildStateUpdating) {
            return
        }
        // Only the input and placeholder trigger a re-check; the flag makes nested callbacks
        // return early.
        if (child == binding.input || child == binding.text2) {
            isChildStateUpdating = true
            updateLabelState()
            isChildStateUpdating = false
        }
    }

    private fun onPlaceholderClick(view: View) {
        showInputFields(true)
    }

    private fun onViewClick(view: View) {
        showInputFields(true)
    }

    private fun showInputFields(focus: Boolean) {
        // Already in the input state, so visibilities are not reapplied and only focus is handled.
        if (binding.input.isVisible) {
            focusInput(focus)
            return
        }
        binding.text3.visibility = View.VISIBLE
        if (showCountryCode) {
            binding.text1.visibility = View.VISIBLE
        } else {
            binding.text1.visibility = View.GONE
        }
        binding.input.visibility = View.VISIBLE
        binding.text2.visibility = View.GONE

        focusInput(focus)
    }

    private fun focusInput(focus: Boolean) {
        if (focus) {
            // An already focused input keeps its current cursor position.
            if (binding.input.isFocused) {
                return
            }

            if (binding.input.isVisible) {
                binding.input.apply {
                    setSelection(text.length)
                    requestFocus()
                }
            } else {
                // When the input isn't visible yet, moving the cursor and requesting focus are
                // posted to run later on the input's message queue.
                binding.input.post(SelectEndAndFocusTask(binding.input))
            }
        }
    }

    /**
     * Moves the cursor to the end and focuses the EditText; does nothing for null and swallows any
     * exception.
     */
    class SelectEndAndFocusTask(private val editText: EditText?) : Runnable {

        override fun run() {
            try {
                editText?.apply {
                    setSelection(text.length)
                    requestFocus()
                }
            } catch (_: Exception) {
            }
        }
    }

}
