/*
 * A numeric stepper view: an inflated layout whose text field holds a decimal value and whose two
 * icons step it up or down by one. Typing and stepping both reach the value listener; the text
 * watcher reports every text change, and setValue also notifies after writing the stepped value.
 * The field is set to 1 once inflation from XML finishes, and configureInput sets the input type,
 * length limit and optional upper bound. Unparsable text is logged and read as 0 by getValue, or
 * as 1 when stepping.
 */
package com.obvivio.trackers.medicine.presentation.helper

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import com.obvivio.base.utils.CrashReporter
import app.binding.SearchBarBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class CustomValueChangerEditText constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), View.OnClickListener {
    private lateinit var binding: SearchBarBinding
    private var valueChangeListener: ValueChangeListener? = null
    /**
     * Upper bound checked only when stepping up; null means no bound.
     */
    private var maxValue: Double? = null

    init {
        binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    private fun initView() {
        binding.run {
            clearIcon.setOnClickListener(this@CustomValueChangerEditText)
            searchIcon.setOnClickListener(this@CustomValueChangerEditText)

            searchInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs for typed input and also for every setText call, so programmatic
                    // updates reach the listener too.
                    valueChangeListener?.onValueChanged(getValue())
                }
            })
        }

    }

    private fun setValue(shouldIncrease: Boolean) {
        // An empty field is set to 1 and not stepped; the text watcher still reports the change.
        if(binding.searchInput.text.isNullOrEmpty()) {
            binding.searchInput.setText("1.0")
            return
        }
        var currentValue: Double
        try{
            currentValue = binding.searchInput.text.toString().toDouble()
        }catch (t: Exception) {
            CrashReporter.logException(t)
            currentValue = 1.0
        }
        // Values below 1 are reset to 1; decreasing stops at 1
        currentValue = if (currentValue < 1) {
            1.0
        } else if (shouldIncrease) {
            currentValue + 1.0
        } else if(currentValue == 1.0) {
            return
        } else {
            currentValue - 1.0
        }
        // The bound rejects the step rather than clamping: with a max of 5 and a value of 4.5,
        // increasing gives 5.5, which is above 5, so the field stays at 4.5.
        if(maxValue != null && shouldIncrease && currentValue > maxValue!!) {
            return
        }

        setValueToEt(currentValue)
        binding.searchInput.setSelection(binding.searchInput.text.length)
        valueChangeListener?.onValueChanged(getValue())
    }

    fun configureInput(inputType: Int, maxLength: Int, maxValue: Double?) {
        this.maxValue = maxValue
        binding.searchInput.inputType = inputType
        binding.searchInput.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    fun getEditText(): EditText = binding.searchInput

    /**
     * Returns 0 for empty or unparsable text, so a listener sees the same value for an empty field
     * as for a typed zero.
     */
    fun getValue(): Double {
        var value: Double
        value = if (!binding.searchInput.text.isNullOrEmpty()) {
            try {
                binding.searchInput.text.toString().toDouble()
            } catch (t: Exception) {
                CrashReporter.logException(t)
                0.0
            }
        } else {
            0.0
        }
        return value
    }

    override fun onClick(v: View?) {
        v?.let {
            // The search icon increments and the clear icon decrements; clicks on other views do
            // nothing.
            when(it.id){
                binding.searchIcon.id -> {
                    setValue(true)
                }
                binding.clearIcon.id -> {
                    setValue(false)
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Shows the starting value of 1 once the layout has been built from XML.
        setValueToEt(1.0)
    }

    fun setEtTextColor(@ColorInt color: Int) {
        binding.searchInput.setTextColor(color)
    }

    interface ValueChangeListener {
        fun onValueChanged(value: Double)
    }

    fun setValueChangeListener(valueChangeListener: ValueChangeListener) {
        this.valueChangeListener = valueChangeListener
    }

    fun setValueToEt(value: Double) {
        val decimalFormat: NumberFormat = DecimalFormat("0.#", DecimalFormatSymbols.getInstance(
            Locale.US)
        )
        binding.searchInput.setText(decimalFormat.format(value).toString())
        binding.searchInput.setSelection(binding.searchInput.length())
    }


}
