/*
 * Shows a feet-and-inches height entry that swaps between a collapsed placeholder
 * (clWithoutMainCoreUI) and the two input fields. The layout is inflated into this view in
 * onFinishInflate, so every method that uses binding needs that call to have run first. Focus on
 * either field reaches childDrawableStateChanged, which picks the visible layout. The listener
 * from setFocusListener is called only when one field's focus flips. Callers read and write both
 * fields as raw strings and can attach one text watcher to both.
 */
package com.obvivio.common_ui.widgets

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.inputfilter.RangeInputFilter
import app.inputfilter.TextWatcherAdapter2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import databinding.FeetInchLayoutBinding

class BasicInfoFeetInchCustomView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {


    /**
     * Set in onFinishInflate; because it is lateinit, any access before that throws.
     */
    private lateinit var binding: FeetInchLayoutBinding
    /**
     * Guards childDrawableStateChanged against nested calls while it switches layouts.
     */
    private var isUpdatingFocus = false
    private var focusChangeListener: OnFocusChangeListener? = null
    /**
     * Focus of each field at the last handled callback, used to tell whether focus changed.
     */
    private var feetFocused = false
    private var inchFocused = false
    fun isFeetEmpty(): Boolean = binding.tieFeetInput?.text.isNullOrEmpty()
    /**
     * Reports the focus of the two fields, not of this container.
     */
    override fun isFocused() = binding.tieFeetInput.isFocused || binding.tieInchInput.isFocused
    fun isFeetFocused() = binding.tieFeetInput.isFocused

    fun setFeetValue(feet: String) {
        binding.tieFeetInput.setText(feet)
    }

    fun setInchValue(inch: String) {
        binding.tieInchInput.setText(inch)
    }

    fun isInchFocused() = binding.tieInchInput.isFocused

    fun getFeetValue() = binding.tieFeetInput.text.toString()
    fun getInchValue() = binding.tieInchInput.text.toString()

    fun focusFeetInput() {
        // Expands to the main layout if the feet field is hidden, then puts the cursor after the
        // last character before focusing.
        if (binding.tieFeetInput?.visibility == GONE) showMainLayout()
        binding.tieFeetInput?.apply {
            setSelection(this.text.length)
            requestFocus()
        }

        ViewUtils2.showKeyboard(binding.tieFeetInput)
    }

    /**
     * Same steps as focusFeetInput for the inch field, but the keyboard opens only when
     * showKeyboard is true, which is the default.
     */
    fun setInchFocusAndSelection(showKeyboard: Boolean = true) {
        if (binding.tieInchInput?.visibility == GONE) showMainLayout()
        binding.tieInchInput?.apply {
            setSelection(this.text.length)
            requestFocus()
        }

        if(showKeyboard)
            ViewUtils2.showKeyboard(binding.tieInchInput)
    }
    
    override fun childDrawableStateChanged(child: View) {
        super.childDrawableStateChanged(child)
        // Returns at once for calls made while this method is still switching layouts.
        if (isUpdatingFocus) return

        if (child == binding.tieFeetInput || child == binding.tieInchInput) {
            isUpdatingFocus = true
            // Holds only the feet field's focus, despite its name.
            val someChildHasFocus = binding.tieFeetInput.isFocused
            val inchIsFocused = binding.tieInchInput.isFocused

            // Either field being focused or holding text keeps the main layout shown.
            if (someChildHasFocus || binding.tieFeetInput?.text?.isNotEmpty() == true) {
                showMainLayout()
            } else if (inchIsFocused || binding.tieInchInput?.text?.isNotEmpty() == true) {
                showMainLayout()
            } else {
                // Nothing focused and nothing entered: keep the current layout as it is
                if (binding.clWithoutMainCoreUI?.visibility == GONE) showAlternateLayout() else showMainLayout()
            }

            // Only trigger focus change listener if focus actually changed
            if (feetFocused != someChildHasFocus || inchFocused != inchIsFocused) {
                // Passes true when either field has focus; the stored states change only after
                // this check, so the next call compares against them.
                focusChangeListener?.onFocusChange(this, someChildHasFocus || inchIsFocused)
            }

            feetFocused = someChildHasFocus
            inchFocused = inchIsFocused
            isUpdatingFocus = false
        }
    }
    
    private fun showMainLayout() {
        try {
            // The exact inverse of showAlternateLayout over the same six views; a failure is
            // logged, not thrown.
            binding.clWithoutMainCoreUI?.visibility = GONE
            binding.tieFeetInput?.visibility = VISIBLE
            binding.llMainTextPlaceInput?.visibility = VISIBLE
            binding.tieInchInput?.visibility = VISIBLE
            binding.llFeetInches?.visibility = VISIBLE
            binding.tvFeetInchesTxt?.visibility = VISIBLE
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun showAlternateLayout() {
        try {
            binding.clWithoutMainCoreUI?.visibility = VISIBLE
            binding.tieFeetInput?.visibility = GONE
            binding.llMainTextPlaceInput?.visibility = GONE
            binding.tieInchInput?.visibility = GONE
            binding.llFeetInches?.visibility = GONE
            binding.tvFeetInchesTxt?.visibility = GONE
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflates with this view as the parent, so the inflated views become its children.
        binding = FeetInchLayoutBinding.inflate(LayoutInflater.from(context), this)
        // Tapping the placeholder expands the inputs and focuses the feet field with the keyboard
        // open.
        binding.clWithoutMainCoreUI.setOnClickListener {
            showMainLayout()
            focusFeetInput()
        }
        binding.tieInchInput.apply {
            // Assigning the filters replaces any filters the inch field already had, leaving only
            // the 0 to 11 range filter.
            filters = arrayOf<InputFilter>(InchLengthFilter())
        }
    }

    fun setFocusListener(focusChangeListener: OnFocusChangeListener) {
        this.focusChangeListener = focusChangeListener
    }

    fun setLabelColor(@ColorInt labelColor: Int) {
        binding.tvFeetInchesTxt.setTextColor(labelColor)
    }

    fun setTextWatcherAdapter(textWatcherAdapter: TextWatcherAdapter2) {
        // Adds rather than replaces, so each call registers the watcher again on both fields.
        binding.tieFeetInput.addTextChangedListener(textWatcherAdapter)
        binding.tieInchInput.addTextChangedListener(textWatcherAdapter)
    }

    /**
     * Range filter built with bounds 0 and 11, used for the inch field.
     */
    class InchLengthFilter : RangeInputFilter(0, 11)
}
